/*
 * Provides private inline conversions to ULong from the signed integer and floating types. Byte,
 * Short and Int widen to Long and keep their two's-complement bits, while Float and Double go
 * through doubleToULong. The file-level suppression lets the code reference the internal
 * InlineOnly annotation and the ULong constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.InlineOnly

/**
 * Sign extension happens first, so byte -1 becomes 18446744073709551615, not 255.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
private inline fun Byte.toULong(): ULong = toLong().toULong()

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
private inline fun Short.toULong(): ULong = toLong().toULong()

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
private inline fun Int.toULong(): ULong = toLong().toULong()

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
private inline fun Float.toULong(): ULong = doubleToULong(toDouble())

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
private inline fun Double.toULong(): ULong = doubleToULong(this)

/**
 * Reinterprets the Long's bits directly, so -1L gives ULong.MAX_VALUE.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
private inline fun Long.toULong(): ULong = ULong(this)
