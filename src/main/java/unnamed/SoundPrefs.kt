/*
 * Reads and writes string and boolean sound settings straight through one MMKV store, with nothing
 * cached in between.
 */
package unnamed

import com.tencent.mmkv.MMKV

/** 提示音设置存储（MMKV） */
object SoundPrefs {
    private val store: MMKV
        get() = MmkvProvider.getMmkv("mmkv.default") // MMKV's default store, opened through the provider that initializes MMKV

    fun putString(key: String, value: String) {
        store.encode(key, value)
    }

    /**
     * decodeString can return null, so the elvis hands back the caller's default, which is empty
     * text if none is given.
     */
    fun getString(key: String, default: String = ""): String = store.decodeString(key, default) ?: default

    fun putBoolean(key: String, value: Boolean) {
        store.encode(key, value)
    }

    fun getBoolean(key: String, default: Boolean): Boolean = store.decodeBool(key, default)

    fun remove(key: String) {
        store.remove(key)
    }
}
