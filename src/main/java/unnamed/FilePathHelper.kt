/*
 * Builds absolute path strings under the app's external files directory. Every builder joins the
 * same base, File.separator, a decrypted folder segment, another separator and a decrypted prefix.
 * Then comes the caller's name, key or category, and a decrypted trailing segment. Nothing is
 * created on disk; the strings only describe locations.
 */
package unnamed

import android.content.Context
import java.io.File
import unnamed.StringDecryptor.decrypt

object FilePathHelper {

    // 外部目录路径的基础
    private fun getExternalDirPath(context: Context): String {
        // If getExternalFilesDir returns null, the string template yields the text "null", so the
        // built paths start with that word instead of throwing.
        return "${context.getExternalFilesDir(decrypt(""))?.absolutePath}"
    }

    fun buildCachePath(context: Context, fileName: String): String {
        return "${getExternalDirPath(context)}${File.separator}${decrypt("")}${File.separator}${decrypt("")}${fileName}${decrypt("")}"
    }

    fun buildCacheDirPath(context: Context, hashKey: String): String {
        return "${getExternalDirPath(context)}${File.separator}${decrypt("")}${File.separator}${decrypt("")}${hashKey}${decrypt("")}"
    }

    fun buildCacheEntryPath(context: Context, category: String): String {
        return "${getExternalDirPath(context)}${File.separator}${decrypt("")}${File.separator}${decrypt("")}$category${decrypt("")}"
    }

    fun buildCacheFilePath(context: Context, fileName: String): String {
        return "${getExternalDirPath(context)}${File.separator}${decrypt("")}${File.separator}${decrypt("")}${fileName}${decrypt("")}"
    }

    /**
     * baseName and suffix are joined with an underscore; for example, "a" and "b" give "a_b"
     * before the trailing segment.
     */
    fun buildSuffixedFilePath(context: Context, baseName: String, suffix: String): String {
        return "${getExternalDirPath(context)}${File.separator}${decrypt("")}${File.separator}${decrypt("")}${baseName}_${suffix}${decrypt("")}"
    }

    fun buildSuffixedFilePathAlt(context: Context, baseName: String, hashedKey: String): String {
        // Same layout as buildSuffixedFilePath, with hashedKey after the underscore.
        return "${getExternalDirPath(context)}${File.separator}${decrypt("")}${File.separator}${decrypt("")}${baseName}_${hashedKey}${decrypt("")}"
    }
}
