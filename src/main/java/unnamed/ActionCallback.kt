/*
 * One-method callback; implementors put the confirmed work in onAction.
 */
package unnamed

/**
 * 确认后执行的动作
 */
interface ActionCallback {
    fun onAction()
}
