/*
 * Wraps a mutable offset whose equality and hash depend on it alone, so changing it alters the
 * hash of a stored key.
 */
package unnamed

data class Position(var offset: Int = 0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Position) return false

        return offset == other.offset
    }

    override fun hashCode(): Int {
        return offset
    }

    override fun toString(): String {
        return StringDecoder.decrypt("") + offset + ")"
    }
}
