/*
 * Tells the caller whether setting the sound worked, with an error message.
 */
package unnamed

/** 设置提示音 / 铃声的结果回调（主线程） */
interface SoundSetCallback {
    fun onResult(success: Boolean, errMsg: String)
}
