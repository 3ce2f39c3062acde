package unnamed

/** 缓冲区大小常量。 */
object BufferSizes {
    /** 默认缓冲区大小。 */
    const val DEFAULT_BUFFER_SIZE: Int = 8192

    /** 小缓冲区大小。 */
    const val SMALL_BUFFER_SIZE: Int = 512

    /** 页面大小缓冲区。 */
    const val PAGE_BUFFER_SIZE: Int = 4096
}
