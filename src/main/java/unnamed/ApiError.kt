package unnamed

/** A failed [ApiRequester] request: the HTTP status (-1 when no answer came) and the answer's text. */
class ApiError(val code: Int, val message: String?)
