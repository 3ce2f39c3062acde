package unnamed

interface ResultCallback2<T> {
    fun call(value: T)
}
