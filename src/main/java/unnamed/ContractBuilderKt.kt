/*
 * Declares a private inline-only contract function that takes a ContractBuilder lambda; its empty
 * body never calls the lambda.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl
import kotlin.internal.InlineOnly

@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
@InlineOnly
private inline fun contract(builder: ContractBuilder.() -> Unit) {}
