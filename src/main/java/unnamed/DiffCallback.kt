/*
 * Item-comparison hooks defaulting to equals for identity and content with no change payload; the
 * companion object is a ready default instance.
 */
package unnamed

/**
 * 列表项差异比较回调，默认按 equals 比较
 */
interface DiffCallback {
    fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return null
    }

    companion object DefaultDiffCallback : DiffCallback
}
