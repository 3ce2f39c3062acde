/*
 * Event whose only state is a read-only flag telling whether adding the widget succeeded.
 */
package unnamed

/**
 * 添加小组件的结果
 */
class WidgetAddEvent(private val success: Boolean) {

    fun isSuccess(): Boolean = success
}
