/*
 * Holds paging and playback flags alongside internal and external storage sizes, and fills those
 * sizes from SDCardUtils. refreshStorage records the page index, sums every reported SD card into
 * internalStorage, reads the external totals directly, then logs the new state. StorageSpace
 * computes used bytes and percentages from its two sizes on each read.
 */
package unnamed

import com.blankj.utilcode.util.SDCardUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag

data class StorageConfig(
    @JvmField var pageIndex: Int = 0,
    @JvmField var pageSize: Int = 0,
    @JvmField var autoPlay: Boolean = false,
    @JvmField var visible: Boolean = false,
    @JvmField var locked: Boolean = false,
    @JvmField var internalStorage: StorageSpace = StorageSpace(),
    @JvmField var externalStorage: StorageSpace = StorageSpace()
) {
    data class StorageSpace(
        val total: Long = 0L,
        val available: Long = 0L
    ) {
        val used: Long get() = total - available
        /**
         * The result is a float percentage of total, for example total 200 and available 50 gives
         * 100 - 25 = 75.
         */
        val usedPercent: Float get() = 100f - (available * 100f / total)
        val availablePercent: Float get() = available * 100f / total
        /**
         * toInt truncates toward zero, so 74.9 becomes 74.
         */
        val usedPercentInt: Int get() = usedPercent.toInt()
        val availablePercentInt: Int get() = availablePercent.toInt()
    }

    /**
     * Replaces both storage objects rather than mutating them, since StorageSpace is immutable.
     */
    fun refreshStorage(index: Int) {
        pageIndex = index

        var totalInternal = 0L
        var availableInternal = 0L

        // 从SDCardUtils获取SD卡信息
        val sdCardInfoList = SDCardUtils.getSDCardInfo()

        // 计算总容量和可用空间
        for (sdCardInfo in sdCardInfoList) {
            // Totals accumulate across all SD card entries, so several volumes are reported as one
            // combined space.
            totalInternal += sdCardInfo.totalSize
            availableInternal += sdCardInfo.availableSize
        }

        // 如果没有获取到数据，使用默认值
        if (sdCardInfoList.isEmpty() || totalInternal == 0L) {
            // When no entries or a zero total come back, the fallback gives used 50 and
            // usedPercent 50, and keeps the percentage divisions off a zero total.
            totalInternal = 100L
            availableInternal = 50L
        }

        internalStorage = StorageSpace(totalInternal, availableInternal)

        // 获取外部存储空间
        val applicationContext = MainApplication.getCurrentInstance().applicationContext
        // External sizes get no fallback, so a zero total reaches the percentage getters as is.
        externalStorage = StorageSpace(
            total = SDCardUtils.getExternalTotalSize(),
            available = SDCardUtils.getExternalAvailableSize()
        )

        Tag.logTag(StringDecryptor.decrypt("") + pageIndex + StringDecryptor.decrypt("") + internalStorage + StringDecryptor.decrypt("") + externalStorage, StringDecryptor.decrypt(""))
    }





    fun getPageIndex() = pageIndex
    fun getPageSize() = pageSize
    fun getAutoPlay() = autoPlay
    fun getVisible() = visible
    fun getLocked() = locked
    fun getInternalStorage() = internalStorage
    fun getExternalStorage() = externalStorage

    fun setPageIndex(value: Int) { pageIndex = value }
    /**
     * Each Logged setter assigns the field and then writes a log line with the new value, while
     * its plain twin only assigns.
     */
    fun setPageSizeLogged(value: Int) {
        pageSize = value
        Tag.logTag(StringDecryptor.decrypt("") + pageSize, StringDecryptor.decrypt(""))
    }
    fun setPageSize(value: Int) { pageSize = value }
    fun setAutoPlayLogged(value: Boolean) {
        autoPlay = value
        Tag.logTag(StringDecryptor.decrypt("") + autoPlay, StringDecryptor.decrypt(""))
    }
    fun setAutoPlay(value: Boolean) { autoPlay = value }
    fun setVisibleLogged(value: Boolean) {
        visible = value
        Tag.logTag(StringDecryptor.decrypt("") + visible, StringDecryptor.decrypt(""))
    }
    fun setVisible(value: Boolean) { visible = value }
    fun setLockedLogged(value: Boolean) {
        locked = value
        Tag.logTag(StringDecryptor.decrypt("") + locked, StringDecryptor.decrypt(""))
    }
    fun setLocked(value: Boolean) { locked = value }
    fun setInternalStorage(value: StorageSpace) { internalStorage = value }
    fun setExternalStorage(value: StorageSpace) { externalStorage = value }
}
