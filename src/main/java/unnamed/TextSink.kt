/*
 * Contract for a receiver that accepts a string label and can be closed.
 */
package unnamed

interface TextSink {
    fun setLabel(label: String)
    fun close()
}
