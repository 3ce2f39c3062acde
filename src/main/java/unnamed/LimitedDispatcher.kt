/*
 * Caps how many submitted blocks run at once on an underlying dispatcher. Every block joins one
 * shared queue; while fewer than parallelism workers are counted, a dispatch claims a slot under
 * the lock and schedules this object itself as the Runnable on the underlying dispatcher. Each
 * worker drains the queue, so one slot serves many blocks.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Delay handling goes to the wrapped dispatcher when it implements DelaySupport, otherwise to
 * DefaultDelays' default.
 */
internal class LimitedDispatcher(
  private val dispatcher: CoroutineDispatcher,
  private val parallelism: Int
) : CoroutineDispatcher(), Runnable, DelaySupport by (dispatcher as? DelaySupport) ?: DefaultDelays.getDefaultDelay() {
  private fun enqueueOrRun(runnable: Runnable, dispatch: () -> Unit) {
    if (enqueueTask(runnable)) {
      return
    }

    if (!tryAcquireWorker()) {
      return
    }

    dispatch.invoke()
  }

  @Volatile
  private var runningWorkers = 0
  private val queue = TaskQueue<Runnable>(false)
  private val lock = Any()

  private fun tryAcquireWorker(): Boolean {
    synchronized(lock) {
      if (runningWorkers >= parallelism) return false
      ++runningWorkers
      return true
    }
  }

  private fun enqueueTask(runnable: Runnable): Boolean {
    queue.addLast(runnable)
    // True means every slot is taken, so the caller starts no worker and a running one picks the
    // block up.
    return runningWorkers >= parallelism
  }

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    if (!enqueueTask(block) && tryAcquireWorker()) {
      dispatcher.dispatch(this, this)
    }
  }

  @InternalCoroutinesApi
  override fun dispatchYield(context: CoroutineContext, block: Runnable) {
    if (!enqueueTask(block) && tryAcquireWorker()) {
      dispatcher.dispatchYield(this, this)
    }
  }

  @ExperimentalCoroutinesApi
  override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
    ParallelismChecks.checkParallelism(parallelism)
    // A wrapper with parallelism 4 asked for 8 returns itself, since its own cap is already
    // tighter.
    if (parallelism >= this.parallelism) {
      return this
    }
    return super.limitedParallelism(parallelism)
  }

  override fun run() {
    while (true) {
      var fairnessCounter = 0
      while (true) {
        val task = queue.removeFirstOrNull() ?: break
        try {
          task.run()
        } catch (e: Throwable) {
          CoroutineExceptions.handleCoroutineException(EmptyCoroutineContext, e)
        }
        ++fairnessCounter
        // After 16 tasks the worker re-dispatches itself and returns without decrementing
        // runningWorkers, so its slot carries over to the new run.
        if (fairnessCounter >= 16 && dispatcher.isDispatchNeeded(this)) {
          // Do "yield" to let other tasks on the underlying dispatcher run as well
          dispatcher.dispatch(this, this)
          return
        }
      }
      synchronized(lock) {
        --runningWorkers
        // The slot is released first; if the queue still holds work, the worker reclaims the slot
        // and loops instead of exiting.
        if (queue.size() == 0) {
          return
        }
        ++runningWorkers
      }
    }
  }
}
