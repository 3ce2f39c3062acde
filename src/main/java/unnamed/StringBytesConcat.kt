/*
 * Joins the strings into one byte array, one byte per char, keeping each char's low eight bits.
 */
package unnamed

object StringBytesConcat {
  @JvmStatic
  fun concatToBytes(strings: Array<String>): ByteArray {
    val totalSize = strings.sumOf { it.length }
    val result = ByteArray(totalSize)
    var pos = 0
    for (str in strings) {
      for (i in str.indices) {
        result[pos++] = str[i].code.toByte()
      }
    }
    return result
  }
}
