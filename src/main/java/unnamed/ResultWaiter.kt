/*
 * Lets a thread block until a coroutine completes. resumeWith stores the result under the object's
 * lock and wakes waiters. awaitResult waits until a result exists, then returns or rethrows its
 * failure.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 等待结果的对象，若线程被中断则抛出[InterruptedException]。
 */
class ResultWaiter : Continuation<Unit> {
    var result: Result<Unit>? = null

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Unit>) {
        synchronized(this) {
            this.result = result
            (this as Object).notifyAll()
        }
    }

    @Throws(InterruptedException::class)
    fun awaitResult() {
        synchronized(this) {
            // The loop rechecks under the same lock, covering spurious wakeups and results stored
            // before waiting began.
            while (true) {
                val r = result
                if (r != null) {
                    r.getOrThrow()
                    return
                }
                (this as Object).wait()
            }
        }
    }
}
