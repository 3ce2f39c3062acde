/*
 * Finds the last value a progression actually reaches from start toward end, comparing the bounds
 * as unsigned numbers. The helper mod returns the difference of x and y modulo step in unsigned
 * arithmetic, and the end bound is pulled back by that remainder.
 */
package unnamed

/**
 * Adds step when xMod is below yMod, so the result stays in 0 until step.
 */
private fun mod(x: Int, y: Int, step: Int): Int {
    val xMod = UnsignedOps.remainderUnsigned(x, step)
    val yMod = UnsignedOps.remainderUnsigned(y, step)
    val m = UnsignedOps.compareUnsigned(xMod, yMod)
    val signedMod = UIntValue.wrap(xMod - yMod)
    return if (m < 0) UIntValue.wrap(signedMod + step) else signedMod
}

private fun mod(x: Long, y: Long, step: Long): Long {
    val xMod = UnsignedOps.remainderUnsignedLong(x, step)
    val yMod = UnsignedOps.remainderUnsignedLong(y, step)
    val m = UnsignedOps.compareUnsignedLong(xMod, yMod)
    val signedMod = ULongValue.wrap(xMod - yMod)
    return if (m < 0) ULongValue.wrap(signedMod + step) else signedMod
}

@PublishedApi
@SinceKotlin("1.3")
internal fun lastElement(start: Int, end: Int, step: Int): Int = when {
    // For start 0, end 10 and step 3, mod(10, 0, 3) is 1, so the last element is 9; if start is
    // not below end, end itself is returned.
    step > 0 -> if (UnsignedOps.compareUnsigned(start, end) >= 0) end else end - mod(end, start, step).toInt()
    step < 0 -> if (UnsignedOps.compareUnsigned(start, end) <= 0) end else end + mod(start, end, -step).toInt()
    else -> throw IllegalArgumentException("Step is zero.")
}

@PublishedApi
@SinceKotlin("1.3")
internal fun lastElement(start: Long, end: Long, step: Long): Long = when {
    step > 0 -> if (UnsignedOps.compareUnsignedLong(start, end) >= 0) end else end - mod(end, start, step)
    step < 0 -> if (UnsignedOps.compareUnsignedLong(start, end) <= 0) end else end + mod(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}
