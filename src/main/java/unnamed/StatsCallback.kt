package unnamed

/** Result of a report or an action: [onSuccess] with its answer (may be null), [onFailed] when it failed. */
fun interface StatsCallback {
    fun onSuccess(response: Any?)

    fun onFailed() {}
}
