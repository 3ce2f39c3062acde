/*
 * Single BuiltIns instance of kind FALLBACK, backed by its own lock-based storage manager and
 * marked initialized on construction.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class FallbackBuiltIns private constructor() : BuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {

    companion object {
        val instance: BuiltIns = FallbackBuiltIns()
    }

    init { isInitialized = true }

    override fun getKind() = BuiltInsKind.FALLBACK
}
