/*
 * One Int position, written through setPosition and read back through getPosition.
 */
package unnamed

/**
 * Description: 读写位置的接口
 *
 */
interface PositionHolder {
	fun setPosition(position: Int)
	fun getPosition(): Int
}
