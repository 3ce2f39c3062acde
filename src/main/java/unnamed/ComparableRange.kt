/*
 * Closed range over any Comparable type whose equality and hash treat every empty range as one
 * value, whatever its bounds.
 */
package unnamed

public open class ComparableRange<T : Comparable<T>>(
        public override val start: T,
        endInclusive: T
) : ClosedRange<T> {
    override val endInclusive: T = endInclusive

    override operator fun contains(value: T): Boolean = super.contains(value)

    override fun equals(other: Any?): Boolean {
        if (other is ComparableRange<*>) {
            // Two empty ranges are equal, e.g. 5..1 and 9..2; otherwise both bounds must match.
            return isEmpty() && other.isEmpty() || start == other.start && endInclusive == other.endInclusive
        }
        return false
    }

    override fun isEmpty(): Boolean = super.isEmpty()
    override fun hashCode(): Int = if (isEmpty()) -1 else  (31 * start.hashCode() + endInclusive.hashCode())
    override fun toString(): String = "$start..$endInclusive"
}
