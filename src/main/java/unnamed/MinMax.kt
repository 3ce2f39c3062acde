/*
 * Gives minOf and maxOf overloads for Double, Float, Long, Int, Short, Byte and any Comparable
 * type. For each type, private inline two- and three-argument forms serve calls inside this file,
 * and a public vararg form takes one fixed value plus any number of others. The three-argument
 * forms nest two two-argument calls. Short and Byte are compared as Int and converted back. The
 * generic forms rely only on compareTo, so the order in which ties resolve is fixed by which side
 * wins on equality.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.1")
private inline fun minOf(a: Double, b: Double): Double {
    // Math.min returns NaN when either argument is NaN and ranks -0.0 below 0.0, so minOf(0.0,
    // -0.0) is -0.0.
    return Math.min(a, b)
}

@SinceKotlin("1.1")
private inline fun minOf(a: Double, b: Double, c: Double): Double {
    return minOf(a, minOf(b, c))
}

/**
 * With no extra arguments the loop does not run and a is returned; a NaN anywhere among the values
 * makes the result NaN.
 */
@SinceKotlin("1.4")
public fun minOf(a: Double, vararg other: Double): Double {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}

@SinceKotlin("1.1")
private inline fun minOf(a: Float, b: Float): Float {
    return Math.min(a, b)
}

@SinceKotlin("1.1")
private inline fun minOf(a: Float, b: Float, c: Float): Float {
    return minOf(a, minOf(b, c))
}

@SinceKotlin("1.4")
public fun minOf(a: Float, vararg other: Float): Float {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}

@SinceKotlin("1.1")
private inline fun minOf(a: Long, b: Long): Long {
    return Math.min(a, b)
}

@SinceKotlin("1.1")
private inline fun minOf(a: Long, b: Long, c: Long): Long {
    return minOf(a, minOf(b, c))
}

@SinceKotlin("1.4")
public fun minOf(a: Long, vararg other: Long): Long {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}

@SinceKotlin("1.1")
private inline fun minOf(a: Int, b: Int): Int {
    return Math.min(a, b)
}

@SinceKotlin("1.1")
private inline fun minOf(a: Int, b: Int, c: Int): Int {
    return minOf(a, minOf(b, c))
}

@SinceKotlin("1.4")
public fun minOf(a: Int, vararg other: Int): Int {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}

@SinceKotlin("1.1")
private inline fun minOf(a: Short, b: Short): Short {
    // Widening to Int and narrowing back cannot change the value, because the result is always one
    // of the two inputs.
    return Math.min(a.toInt(), b.toInt()).toShort()
}

@SinceKotlin("1.1")
private inline fun minOf(a: Short, b: Short, c: Short): Short {
    return minOf(a, minOf(b, c))
}

@SinceKotlin("1.4")
public fun minOf(a: Short, vararg other: Short): Short {
    var min = a
    for (e in other) min = Math.min(min.toInt(), e.toInt()).toShort()
    return min
}

@SinceKotlin("1.1")
private inline fun minOf(a: Byte, b: Byte): Byte {
    return Math.min(a.toInt(), b.toInt()).toByte()
}

@SinceKotlin("1.1")
private inline fun minOf(a: Byte, b: Byte, c: Byte): Byte {
    return minOf(a, minOf(b, c))
}

@SinceKotlin("1.4")
public fun minOf(a: Byte, vararg other: Byte): Byte {
    var min = a
    // Example: bytes -5 and 3 compare as Ints, and -5 comes back unchanged through toByte.
    for (e in other) min = Math.min(min.toInt(), e.toInt()).toByte()
    return min
}

@SinceKotlin("1.1")
public inline fun <T: Comparable<T>> minOf(a: T, b: T): T {
    // b is chosen only when a is strictly greater, so on a tie the first argument's instance is
    // returned.
    return if(a > b) b else a
}

@SinceKotlin("1.1")
public inline fun <T: Comparable<T>> minOf(a: T, b: T, c: T): T {
    // b and c are compared first, then the smaller one against a; if all three are equal, a is
    // returned.
    return minOf(a, minOf(b, c))
}

@SinceKotlin("1.4")
public fun <T: Comparable<T>> minOf(a: T, vararg other: T): T {
    var min = a
    // Each step goes through the two-argument form, so among equal minima the earliest element is
    // kept.
    for (e in other) min = minOf(min, e)
    return min
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Double, b: Double): Double {
    return Math.max(a, b)
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Double, b: Double, c: Double): Double {
    return maxOf(a, maxOf(b, c))
}

@SinceKotlin("1.4")
public fun maxOf(a: Double, vararg other: Double): Double {
    var max = a
    // Math.max returns NaN if any value is NaN and ranks 0.0 above -0.0.
    for (e in other) max = Math.max(max, e)
    return max
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Float, b: Float): Float {
    return Math.max(a, b)
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Float, b: Float, c: Float): Float {
    return maxOf(a, maxOf(b, c))
}

@SinceKotlin("1.4")
public fun maxOf(a: Float, vararg other: Float): Float {
    var max = a
    for (e in other) max = Math.max(max, e)
    return max
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Long, b: Long): Long {
    return Math.max(a, b)
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Long, b: Long, c: Long): Long {
    return maxOf(a, maxOf(b, c))
}

@SinceKotlin("1.4")
public fun maxOf(a: Long, vararg other: Long): Long {
    var max = a
    for (e in other) max = Math.max(max, e)
    return max
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Int, b: Int): Int {
    return Math.max(a, b)
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Int, b: Int, c: Int): Int {
    return maxOf(a, maxOf(b, c))
}

@SinceKotlin("1.4")
public fun maxOf(a: Int, vararg other: Int): Int {
    var max = a
    for (e in other) max = Math.max(max, e)
    return max
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Short, b: Short): Short {
    return Math.max(a.toInt(), b.toInt()).toShort()
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Short, b: Short, c: Short): Short {
    return maxOf(a, maxOf(b, c))
}

@SinceKotlin("1.4")
public fun maxOf(a: Short, vararg other: Short): Short {
    var max = a
    // Same Int round trip as minOf for Short; for example, values 7 and -2 yield 7.
    for (e in other) max = Math.max(max.toInt(), e.toInt()).toShort()
    return max
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Byte, b: Byte): Byte {
    return Math.max(a.toInt(), b.toInt()).toByte()
}

@SinceKotlin("1.1")
private inline fun maxOf(a: Byte, b: Byte, c: Byte): Byte {
    return maxOf(a, maxOf(b, c))
}

@SinceKotlin("1.4")
public fun maxOf(a: Byte, vararg other: Byte): Byte {
    var max = a
    for (e in other) max = Math.max(max.toInt(), e.toInt()).toByte()
    return max
}

@SinceKotlin("1.1")
public inline fun <T: Comparable<T>> maxOf(a: T, b: T): T {
    // Mirrors minOf: b wins only when it is strictly greater, so ties keep a.
    return if(a < b) b else a
}

@SinceKotlin("1.1")
public inline fun <T: Comparable<T>> maxOf(a: T, b: T, c: T): T {
    return maxOf(a, maxOf(b, c))
}

@SinceKotlin("1.4")
public fun <T: Comparable<T>> maxOf(a: T, vararg other: T): T {
    var max = a
    // Because ties keep the current max, the earliest of equal maxima is returned.
    for (e in other) max = maxOf(max, e)
    return max
}
