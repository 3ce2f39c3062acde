/*
 * Data class holding one mutable Int, with a custom string form.
 */
package unnamed

data class TagHolder2(
    var value: Int = 0
) {
    override fun toString(): String = StringDecoder.decode("") + value + ")"
}
