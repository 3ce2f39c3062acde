package unnamed

interface ValueCallback2<T> {
    fun call(value: T)
}
