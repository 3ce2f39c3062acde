/*
 * Implementers get the style list once it is loaded, then the unlock result through onResult.
 */
package unnamed

/**
 * 耳机弹窗页：样式列表与解锁结果
 */
interface AirpodsListener {
    fun onAirpodsLoaded(list: ArrayList<AirpodsWidget>)

    fun onResult(from: Int)
}
