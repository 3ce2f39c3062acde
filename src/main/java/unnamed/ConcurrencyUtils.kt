/*
 * Small concurrency helpers: a lock wrapper, factories for copy-on-write lists and identity sets,
 * and a reflective switch that turns on remove-on-cancel for a ScheduledThreadPoolExecutor. The
 * reflective Method is looked up once, at file load, and reused by setRemoveOnCancelPolicy.
 */
package unnamed

import java.lang.reflect.Method
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.locks.ReentrantLock

/**
 * Null when the lookup throws, which makes setRemoveOnCancelPolicy return false.
 */
private val removeOnCancelMethod: Method? = runCatching {
    ScheduledThreadPoolExecutor::class.java.getMethod(
        "setRemoveOnCancelPolicy",
        Boolean::class.javaPrimitiveType!!,
    )
}.getOrNull()

/**
 * lock() runs before the try, so unlock() runs only once the lock is held; the action's result or
 * exception passes through unchanged.
 */
inline fun <T> ReentrantLock.withLock(action: () -> T) =
    lock().run {
        try {
            action()
        } finally {
            unlock()
        }
    }

fun <E : Any> newCopyOnWriteList(): MutableList<E> = CopyOnWriteArrayList()

fun setRemoveOnCancelPolicy(executor: Executor): Boolean {
    // Returns false for a non-scheduled executor, a missing method, or any exception from invoke.
    return runCatching {
        val stpe = (executor as? ScheduledThreadPoolExecutor) ?: return@runCatching false
        val method = removeOnCancelMethod ?: return@runCatching false
        method.invoke(stpe, true)
        return@runCatching true
    }.getOrDefault(false)
}

/**
 * Membership uses reference identity, so distinct but equal objects are both kept.
 */
fun <E : Any> newIdentitySet(size: Int): MutableSet<E> =
    Collections.newSetFromMap(IdentityHashMap(size))

fun initialize() {
    // calling this forces the static fields of this file to load
}
