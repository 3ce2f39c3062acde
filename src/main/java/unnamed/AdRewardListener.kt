package unnamed

/**
 * Outcome of a rewarded ad, a payment or a load: [onSuccess] with its result, or [onFailure] with its error.
 */
interface AdRewardListener<T, E> {
    fun onSuccess(value: T)

    fun onFailure(error: E)
}
