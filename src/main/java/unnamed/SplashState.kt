/*
 * The flag lives only in memory, so it starts out false again in every new process.
 */
package unnamed

/** 本次进程内开屏 VIP 页是否已展示 */
object SplashState {
    private var shown = false

    fun isShown(): Boolean = shown

    fun markShown() {
        shown = true
    }
}
