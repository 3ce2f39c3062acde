/*
 * Declares a BaseUtil subclass whose private constructor allows no instance to be created
 * elsewhere.
 */
package unnamed

class NonInstantiableUtil private constructor() : BaseUtil() {
}
