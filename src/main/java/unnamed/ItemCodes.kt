/*
 * Holds numeric string codes as compile-time constants; each constant's name is "code" followed by
 * its own value, so callers can refer to them by name.
 */
package unnamed

object ItemCodes {
    const val code1010176: String = "1010176"
    const val code1010174: String = "1010174"
    const val code1010178: String = "1010178"
    const val code1010181: String = "1010181"
    const val code1010162: String = "1010162"
    const val code1010179: String = "1010179"
    const val code1010177: String = "1010177"
    const val code1010161: String = "1010161"
    const val code1010175: String = "1010175"
    const val code1010182: String = "1010182"
}
