/*
 * Cannot be created from outside and adds nothing to CoroutineBase.
 */
package unnamed

class CoroutineHelper private constructor(): CoroutineBase()
