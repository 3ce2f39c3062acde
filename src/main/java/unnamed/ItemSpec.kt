/*
 * Carries the size code of a changed widget.
 */
package unnamed

/**
 * 已添加的组件发生变化，code 为组件尺寸标识
 */
class ItemSpec(private val code: String) {

    fun getCode(): String = code
}
