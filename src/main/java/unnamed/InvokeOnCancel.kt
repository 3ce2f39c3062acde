package unnamed

public class InvokeOnCancel(
    private val handler: Action1<in Throwable?, UnitValue>
) : CancelHandler() {
    override fun invoke(cause: Throwable?): UnitValue {
        handle(cause)
        return UnitValue
    }

    override fun handle(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString() = "InvokeOnCancel[${handler.getClassSimpleName()}@${getHexAddress()}]"
}
