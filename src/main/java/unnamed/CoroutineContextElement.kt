/*
 * Abstract coroutine context element that stores its key and passes fold, get, plus and minusKey
 * to the default CoroutineContext.Element implementations, so a subclass only needs to supply a
 * key.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
public abstract class CoroutineContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        super.fold(initial, operation)

    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        super.get(key)

    public override fun plus(context: CoroutineContext): CoroutineContext =
        super.plus(context)

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        super.minusKey(key)
}
