// InlineOnly and WasExperimental are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.time.Duration
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.InlineOnly
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

/**
 * Converts this duration value to a [java.time.Duration].
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalTime::class)
@InlineOnly
private inline fun Long.toJavaDuration(): Duration =
    Duration.ofSeconds(DurationValues.wholeSeconds(this), DurationValues.nanosPart(this).toLong())

/** Converts this [java.time.Duration] to a duration value. */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalTime::class)
@InlineOnly
private inline fun Duration.toKotlinDuration(): Long =
    DurationValues.add(
        DurationConverters.fromLong(seconds, DurationUnit.SECONDS),
        DurationConverters.fromInt(nano, DurationUnit.NANOSECONDS)
    )
