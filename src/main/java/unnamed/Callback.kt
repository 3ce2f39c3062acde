package unnamed

/** Answer of an [ApiRequester] request: the answer's text, or the error. */
interface Callback {
    fun onSuccess(result: String?)

    fun onFail(error: ApiError)
}
