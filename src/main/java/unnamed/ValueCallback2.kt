package unnamed

interface ResultCallback2<in T> {
    fun call(value: T)
}
