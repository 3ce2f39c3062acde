package unnamed

/** 将{@link ZeroArgFunction}转换成{@link Runnable}. */
fun ZeroArgFunction<UnitValue>.toRunnable(): Runnable = object : Runnable {
    override fun run() {
        this@toRunnable.invoke()
    }
}
