/*
 * Mutable holder of a label, a count and an optional ExecCardSource parent.
 */
package unnamed

data class Entry(
    var parent: ExecCardSource? = null,
    var label: String = "",
    var count: Int = 0
)
