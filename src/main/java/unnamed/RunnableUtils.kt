/*
 * Wraps a no-argument function as a Runnable that calls it on each run.
 */
package unnamed

/** 将{@link Function0}转换成{@link Runnable}. */
fun Function0<Unit>.toRunnable(): Runnable = object : Runnable {
    override fun run() {
        this@toRunnable.invoke()
    }
}
