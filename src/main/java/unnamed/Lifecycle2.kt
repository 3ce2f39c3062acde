package unnamed

interface Lifecycle2 {
    fun prepare() // 运行前准备
    fun run() // 运行
    fun afterRun() // 运行后
    fun finish() // 结束

    // 运行函数
    fun execute() {
        prepare()
        run()
        afterRun()
        finish()
    }
}
