/*
 * Receives log output as a level and a message.
 */
package unnamed

/** 日志输出回调 */
interface LogCallback {
    fun onLog(level: Int, message: String?)
}
