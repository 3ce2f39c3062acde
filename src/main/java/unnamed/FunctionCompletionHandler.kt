package unnamed

/**
 * Completion handler that wraps a lambda function of one argument.
 */
class FunctionCompletionHandler(
    private val handler: (Throwable?) -> Unit
) : CompletionHandlerBase() {
    override fun invoke(cause: Throwable?) = handler(cause)
}
