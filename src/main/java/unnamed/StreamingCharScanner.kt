/*
 * Scans text read from a Reader in chunks, keeping a sliding window in one char array that the
 * inherited token methods index through position. Once 128 or fewer chars remain past position,
 * the unread tail moves to the front, the rest is refilled and position returns to 0. At end of
 * input the array is cut to the chars actually read, and refilling stops. fillUntil maps an index
 * that ran past the window onto the refilled one.
 */
package unnamed

import java.io.InputStream
import java.io.Reader
import java.nio.charset.Charset

// 从 Reader 分块读入字符缓冲区的扫描器，也可直接由 InputStream 构造。
public class StreamingCharScanner(
    private val reader: Reader,
    private var buffer: CharArray = CharArray(16 * 1024)
) : CharScanner() {
    private var sequence: CharSequence = CharArraySequence(buffer)

    // 剩余未读字符不超过该值时重新填充缓冲区；读到输入末尾后为 -1
    private var threshold: Int = 128

    /**
     * Decodes the stream with the given charset through a reader buffered at 1 shl 18, which is
     * 262144 chars.
     */
    constructor(
        stream: InputStream,
        charset: Charset = uk5.转想玩畅想
    ) : this(stream.reader(charset).buffered(1 shl 18))


    init {
        // Fills the whole window up front; input shorter than the buffer reaches its end here and
        // shrinks the array.
        fillBuffer(0)
    }

    override fun hasMoreTokens(): Boolean {
        fillIfNeeded()
        var i = position
        while (true) {
            i = fillUntil(i)
            // At end of input, position is left at -1 and no more tokens are reported.
            if (i == -1) {
                position = i
                return false
            }
            val current = getSequence()[i]
            if (current == ' ' || current == '\n' || current == '\r' || current == '\t') {
                ++i
                continue
            }
            position = i
            return isTokenStart(current)
        }
    }

    override fun nextTokenType(): Byte {
        fillIfNeeded()
        var i = position
        val array = getSequence()
        while (true) {
            i = fillUntil(i)
            if (i == -1) {
                position = i
                // 已到输入末尾
                return 10
            }
            val token = JsonConstants.charToToken(array[i++])
            // 类型 3 的字符被跳过
            if (token == 3.toByte()) continue
            position = i
            return token
        }
    }

    fun setSequence(sequence: CharSequence) {
        this.sequence = sequence
    }

    /**
     * An index inside the window is returned unchanged. An index at the window's end triggers a
     * refill that puts the next unread char at 0; -1 means the input is exhausted.
     */
    override fun fillUntil(i: Int): Int {
        if (i < getSequence().length)
            return i

        position = i
        fillIfNeeded()
        if (position == 0 && getSequence().isNotEmpty())
            return 0

        return -1
    }

    /**
     * Example: with a 16384-char buffer and position 16300, 84 chars remain, which is at most 128.
     * Those 84 chars move to the front and up to 16300 new chars are read behind them.
     */
    override fun fillIfNeeded() {
        val position = position
        val remaining = buffer.size - position
        if (remaining > threshold) return
        fillBuffer(remaining)
    }

    /**
     * Searches the raw buffer without refilling, so a match beyond the loaded window is not found
     * and -1 is returned.
     */
    override fun indexOfChar(ch: Char, startPos: Int): Int {
        val array = buffer
        val size = array.size

        if (startPos < size) {
            var pos = startPos
            do {
                val current = array[pos++]
                if (current == ch) return pos - 1
            } while (pos < size)
        }
        return -1
    }

    override fun getSequence(): CharSequence = sequence

    /**
     * endPos is exclusive.
     */
    override fun substringFrom(startPos: Int, endPos: Int): String =
        String(buffer, startPos, endPos - startPos)

    override fun appendRange(fromIndex: Int, toIndex: Int) {
        builder().append(buffer, fromIndex, toIndex - fromIndex)
    }

    /**
     * True only when the next non-whitespace char is a comma, in which case position is advanced
     * by one.
     */
    override fun consumeComma(): Boolean {
        val nextChar = peekNonWhitespace()
        return (nextChar < getSequence().length && nextChar != -1 && getSequence()[nextChar] == ',')
                .also { if (it) ++position }
    }

    override fun nextQuotedString(): String {
        expectChar('"')
        var current = position

        // Fast path: the closing quote is searched for only in the loaded window. If it is absent,
        // the text goes to sliceString after fillUntil, or reading fails when the input is
        // exhausted.
        val end = indexOfChar('"', current)

        if (end == -1) {
            current = fillUntil(current)
            if (current != -1) {
                return sliceString(getSequence(), position, current)
            }
            throwError(1)
        }

        // A backslash before the closing quote sends the text to sliceString, ending at the
        // backslash index.
        if (current < end) {
            var pos = current
            do {
                val ch = getSequence()[pos++]
                if (ch == '\\') {
                    return sliceString(getSequence(), position, pos - 1)
                }
            } while (pos < end)
        }

        // Example: for a window holding "abc", with position 1, end is 4; position moves to 5,
        // past the quote, and abc is returned.
        position = end + 1
        return substringFrom(current, end)
    }

    private fun fillBuffer(remaining: Int) {
        val buffer = buffer

        // Moves the unread tail, the remaining chars starting at position, to the front before
        // reading behind it.
        System.arraycopy(buffer, position, buffer, 0, remaining)
        val originalSize = buffer.size
        var position = remaining
        while (position != originalSize) {
            val read = reader.read(buffer, position, originalSize - position)
            if (read == -1) {
                // At end of input the array is trimmed to the chars held and rewrapped, and
                // threshold is set to -1 so that fillIfNeeded never refills again.
                val newBuffer = java.util.Arrays.copyOf(this.buffer, position)
                this.buffer = newBuffer
                setSequence(CharArraySequence(newBuffer))
                threshold = -1
                break
            }
            position += read
        }
        this.position = 0
    }
}
