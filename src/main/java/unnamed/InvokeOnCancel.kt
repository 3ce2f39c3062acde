/*
 * Cancel handler that passes the cancellation cause, which may be null, to a wrapped function. Its
 * string form shows that function's class name and a hex address.
 */
package unnamed

public class InvokeOnCancel(
    private val handler: Function1<in Throwable?, Unit>
) : CancelHandler() {
    override fun invoke(cause: Throwable?): Unit {
        handle(cause)
        return Unit
    }

    override fun handle(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString() = "InvokeOnCancel[${handler.getClassSimpleName()}@${getHexAddress()}]"
}
