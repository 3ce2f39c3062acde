/*
 * Holds a mutable tag; toString wraps it in a decrypted prefix and closing parenthesis.
 */
package unnamed

data class TagHolder(
    var tag:String = ""
){
    override fun toString(): String {
        return StringDecryptor.decrypt("") + tag + ")"
    }
}
