/*
 * Three public functions that take no arguments and do nothing, each tagged with a Kotlin version.
 */
package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.WasExperimental

@SinceKotlin("1.1")
public fun asyncStub(): Unit {}

@SinceKotlin("1.1")
public fun awaitStub(): Unit {}

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
public fun compatStub(): Unit {}
