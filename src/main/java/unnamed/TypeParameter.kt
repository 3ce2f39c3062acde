/*
 * Describes a type parameter by its name, upper bounds, variance and whether it is reified.
 */
package unnamed

import kotlin.reflect.KVariance

/**
 * Represents a type parameter.
 */
@SinceKotlin("1.1")
interface TypeParameter : Classifier {
    val name: String
    val upperBounds: List<TypeReference2>
    val variance: KVariance
    val isReified: Boolean
}
