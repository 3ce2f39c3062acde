package unnamed

/** 酷音开通结果：已开通过 / 开通成功 / 开通失败 */
interface KuYinCallback {
    fun complete()
    fun success()
    fun fail()
}
