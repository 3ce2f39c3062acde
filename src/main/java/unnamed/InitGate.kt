/*
 * Holds callbacks until the gate opens. start sets the flag and then runs every callback queued
 * before it. From then on, addCallback runs a callback at once. Every callback gets the value 1.
 */
package unnamed

/**
 * 初始化闸门：应用进程启动时打开，之后注册的回调立即执行，打开前注册的回调在打开时执行。
 */
object InitGate {

    private var started = false
    private val callbacks = ArrayList<ResultCallback2<Int>>()

    fun start() {
        started = true
        // Copying and clearing before the calls means a callback that registers another during
        // start sees started set, so the new one runs at once instead of being lost in the cleared
        // list.
        val pending = ArrayList(callbacks)
        callbacks.clear()
        pending.forEach { it.call(1) }
    }

    fun isReady(): Boolean = started

    /** 已打开且用户已同意隐私政策 */
    fun isEnabled(): Boolean = started && PrivacyPolicyManager.getInstance().isInitialized()

    /** 已打开且非调试构建时允许广告 */
    fun isAdAllowed(): Boolean = started && !AppConfig.isDebug()

    fun addCallback(callback: ResultCallback2<Int>) {
        if (started) callback.call(1) else callbacks.add(callback)
    }
}
