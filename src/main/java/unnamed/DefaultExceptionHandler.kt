/*
 * A JobImpl subclass that answers false whenever a child reports cancellation.
 */
package unnamed

class DefaultExceptionHandler(parent: Job?) : JobImpl(parent) {

    // 子任务取消时不向上传递
    override fun childCancelled(cause: Throwable): Boolean = false
}
