/*
 * Pads numbers below 10 with a leading zero: 5 becomes 05, and 12 stays 12.
 */
package unnamed

/**
 * 日期数字格式化：不足两位补 0
 */
object DateFormatter {
    fun formatNumber(number: Int): String = if (number < 10) "0$number" else number.toString()
}
