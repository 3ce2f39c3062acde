/*
 * Reads an Android raw resource fully into a String, decoding UTF-8 chunk by chunk. Read or lookup
 * failures are rethrown as a RuntimeException that carries the resource id.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import java.io.DataInputStream
import java.io.IOException

object ResourceReader {
    fun readRawResource(context: Context, resId: Int): String {
        val body = StringBuilder()
        try {
            val inputStream = context.resources.openRawResource(resId)
            val dataInputStream = DataInputStream(inputStream)
            val buffer = ByteArray(4096)
            var read: Int
            // Each pass reads up to 4096 bytes until read returns -1, and only the first `read`
            // bytes of the buffer are decoded.
            while (dataInputStream.read(buffer).also { read = it } != -1) {
                body.append(String(buffer, 0, read, Charsets.UTF_8))
            }
        } catch (e: IOException) {
            throw RuntimeException(StringDecryptor.decrypt("")+resId, e)
        } catch (notFound: Resources.NotFoundException) {
            throw RuntimeException(StringDecryptor.decrypt("")+resId, notFound)
        }
        return body.toString()
    }
}
