/*
 * Escapes strings one character at a time. Subclasses supply escapeChar, which returns a
 * replacement array for a character or null to keep it as is. escape scans for the first character
 * that needs replacing and returns the input itself if there is none. Otherwise escapeFrom builds
 * the result in a buffer taken from CharBufferPool, copying each run of unchanged characters in
 * bulk and growing the buffer when needed.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.escape.ElementTypesAreNonnullByDefault;

import javax.annotation.CheckForNull;

/**
 * 字符转义器
 *
 */
@ElementTypesAreNonnullByDefault
@Beta
@GwtCompatible
public abstract class CharEscaper extends StringEscaper {

    // 填充数组的乘数大小
    private static final int PAD_MULTIPLIER = 2;

    /**
     * Returns a new array of the given size holding the first index characters of dest. A negative
     * size means the computed size overflowed int, and that is reported as an AssertionError.
     */
    private static char[] growBuffer(char[] dest, int index, int size) {
        if (size < 0) {
            throw new AssertionError("Cannot increase internal buffer any further");
        }
        char[] copy = new char[size];
        if (index > 0) {
            System.arraycopy(dest, 0, copy, 0, index);
        }
        return copy;
    }

    /**
     * 返回替换指定字符的字符串输入
     *
     * @param c 字符
     */
    @CheckForNull
    public abstract char[] escapeChar(char c);

    /**
     * 字符转义转换具体实现
     *
     * @param s     输入值
     * @param index 起始位置
     * @return 转义值
     */
    public final String escapeFrom(String s, int index) {
        int slen = s.length();
        char[] dest = CharBufferPool.obtain();
        int destSize = dest.length;
        int destIndex = 0;
        // Marks the start of the pending run of unchanged characters that has not yet been copied.
        int lastEscape = 0;

        for (; index < slen; index++) {
            char[] r = escapeChar(s.charAt(index));

            if (r == null) {
                continue;
            }

            int rlen = r.length;
            // For example, with s = "a&b" and a replacement of length 5 for '&': at index 1,
            // charsSkipped = 1 and sizeNeeded = 0 + 1 + 5 = 6.
            int charsSkipped = index - lastEscape;
            int sizeNeeded = destIndex + charsSkipped + rlen;

            if (destSize < sizeNeeded) {
                // extra padding to minimize chances of another resize
                destSize = sizeNeeded + (slen - index) * PAD_MULTIPLIER;
                dest = growBuffer(dest, destIndex, destSize);
            }
            if (charsSkipped > 0) {
                s.getChars(lastEscape, index, dest, destIndex);
                destIndex += charsSkipped;
            }
            // A zero-length replacement deletes the character.
            if (rlen > 0) {
                System.arraycopy(r, 0, dest, destIndex, rlen);
                destIndex += rlen;
            }
            // The next unchanged run begins after the replaced character.
            lastEscape = index + 1;
        }

        // Copies the tail after the last replacement; in the "a&b" example this is the single 'b',
        // for a total of 7 characters.
        int charsLeft = slen - lastEscape;
        if (charsLeft > 0) {
            int sizeNeeded = destIndex + charsLeft;
            if (destSize < sizeNeeded) {
                // no extra padding, this is the final output
                dest = growBuffer(dest, destIndex, sizeNeeded);
            }
            s.getChars(lastEscape, slen, dest, destIndex);
            // Valid because sizeNeeded equals destIndex + charsLeft.
            destIndex = sizeNeeded;
        }
        return new String(dest, 0, destIndex);
    }

    @Override
    public String escape(String string) {
        Preconditions.checkNotNull(string);
        int length = string.length();
        for (int index = 0; index < length; index++) {
            if (escapeChar(string.charAt(index)) != null) {
                // escapeFrom starts at this index, so the unchanged prefix is treated as its first
                // skipped run.
                return escapeFrom(string, index);
            }
        }
        return string;
    }
}
