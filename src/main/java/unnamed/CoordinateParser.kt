package unnamed

/**
 * 经纬度文本解析：合法数字返回其值，否则返回 null
 */
object CoordinateParser {
    fun parseCoordinate(text: String?): Double? = text?.trim()?.toDoubleOrNull()
}
