/*
 * A JSON writer that tracks nesting depth, starts each new line with the configured indent once
 * per level, and writes a single space between tokens.
 */
package unnamed

/**
 * Implementation of [JsonWriter] which prints JSON in a human-readable form.
 */
internal class PrettyJsonWriter(sb: JsonOutput, private val json: JsonCodec) : JsonWriter(sb) {
    private var indent: Int = 0

    override fun unindent() {
        indent--
    }

    override fun writeIndent() {
        writeLine(false)
        writeRaw("\n")
        // At depth 2 with a four-space indent, eight spaces follow the newline.
        for (i in 0 until indent) {
            writeRaw(json.getConfiguration().getPrettyPrintIndent())
        }
    }

    override fun indentNext() {
        writeLine(true)
        indent++
    }

    override fun writeSpace() {
        writeChar(' ')
    }
}
