/*
 * Tracks which content items a user may use for free, from two sources. One is an in-memory
 * unlockMap keyed "type_configId", filled from server responses in watchAdThen or by markUnlocked.
 * The other is ad-watch counts stored as one JSON map in SPUtils under recordsKey. Each save
 * method reloads the whole map with loadRecords, replaces one entry and writes the map back, so
 * entries for other ids survive. Checks compare a stored playVideoCount with getAdUnlockThreshold,
 * and unlockMap is never written to storage here.
 */
package com.dalritro.pipi.wallpaper.vip

import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.internal.LinkedTreeMap
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.HttpCallbacks
import unnamed.ReportSender
import unnamed.StringDecryptor

object FreeVipHelper {
    /**
     * One stored entry: the item id, the number of ads watched, and isFree, which only
     * saveVideoRecord can set to true.
     */
    @Keep
    data class RecordBean(var id: String, var playVideoCount: Int = 0, var isFree: Boolean = false)

    @Keep
    data class UnlockBean(var configId: String?, var type: Int)

    /**
     * Shape of the server JSON that watchAdThen parses; the list may be null.
     */
    @Keep
    data class UnlockPostBean(//{"userUnlockList":[{"type":0,"configId":""}]}
        var userUnlockList: ArrayList<UnlockBean>?
    )

    /**
     * Key为 "type_configId" 解锁了的记录
     */
    private val unlockMap = LinkedHashMap<String, UnlockBean>()
    private val recordsKey = StringDecryptor.decrypt("")


    /**
     * Falls back to 3 when AdManager.adConfig or its adUnlockVipContent is null.
     */
    fun getAdUnlockThreshold(): Int {
        return AdManager.adConfig?.adUnlockVipContent ?: 3
    }

    /**
     * Wallpapers, dynamic or static, are purchasable only while a pending product exists, and
     * themes only while a single product exists; every other type returns false.
     */
    fun isBeanPurchasable(bean: BaseBean): Boolean {
        return ((bean.beanType == BeanType.WALLPAPER_DYNAMIC || bean.beanType == BeanType.WALLPAPER_STATIC)
                && PayManager.getPendingProduct() != null)
                || (bean.beanType == BeanType.THEME && PayManager.getSingleProduct() != null)
    }

    /**
     * Uses the bean's execId and type code, matching the keys built by markUnlocked and
     * addUnlocks.
     */
    fun isBeanUnlocked(bean: BaseBean): Boolean {
        return isUnlocked(bean.execId, bean.beanType.code)
    }

    private fun buildPlayKey(configId: String): String {
        return StringDecryptor.decrypt("") + configId
    }

    /**
     * A missing record counts as 0 ads, so with threshold 3 a stored count of 2 gives false and 3
     * gives true.
     */
    fun isPlayLimitReachedForId(configId: String): Boolean {
        val record = loadRecords()[buildPlayKey(configId)]
        return (record?.playVideoCount ?: 0) >= getAdUnlockThreshold()
    }

    /**
     * The callback runs after both success and failure, so the caller always goes on; only a
     * successful response can add unlocks.
     */
    fun watchAdThen(callback: Function0<Unit>) {
        ReportSender().send(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null json leaves resp null, so no unlocks are added.
                val resp = json?.let {
                    GsonUtils.fromJson(
                        it.optString(
                            StringDecryptor.decrypt(
                                "VVREWQ=="
                            )
                        ), UnlockPostBean::class.java
                    )
                }
                resp?.let { addUnlocks(it.userUnlockList) }
                callback.invoke()
            }

            override fun onFailure(json: JSONObject?) {
                callback.invoke()
            }
        })
    }

    fun isPlayLimitReached(beanId: String): Boolean {
        val record = loadRecords()[buildRecordKey(beanId)]
        return (record?.playVideoCount ?: 0) >= getAdUnlockThreshold()
    }

    private fun buildRecordKey(beanId: String): String {
        return StringDecryptor.decrypt("") + beanId
    }

    /**
     * Only type 1 reads a record; any other type returns null without reading storage.
     */
    fun getRecordByType(beanId: String, type: Int): RecordBean? {
        return if (type == 1) {
            loadRecords()[buildLimitKey(beanId)]
        } else {
            null
        }
    }

    private fun isUnlocked(configId: String, type: Int): Boolean {
        Tag.logTag(StringDecryptor.decrypt("") + configId + StringDecryptor.decrypt("") + type + StringDecryptor.decrypt("") + unlockMap.keys)
        // Keys are the type, an underscore, then configId, e.g. type 2 and id "a" give "2_a".
        return unlockMap.containsKey("${type}_${configId}")
    }

    fun isVideoUnlocked(beanId: String): Boolean {
        val record = loadRecords()[buildLimitKey(beanId)]
        val count = record?.playVideoCount ?: 0
        val isSerializableFree = record?.isFree ?: false
        Tag.logTag(StringDecryptor.decrypt("") + beanId + StringDecryptor.decrypt("") + count + StringDecryptor.decrypt(
            "") + isSerializableFree)
        // Either condition unlocks: the isFree flag stored at save time, or the count measured
        // against the current threshold, so a lower threshold can unlock records saved with isFree
        // false.
        return isSerializableFree || count >= getAdUnlockThreshold()
    }

    private fun buildLimitKey(beanId: String): String {
        return StringDecryptor.decrypt("") + beanId
    }

    /**
     * Writes under the play key with isFree left false, replacing any earlier entry for that key.
     */
    fun saveRecord(beanId: String, count: Int) {
        val map = loadRecords()
        map[buildPlayKey(beanId)] = RecordBean(beanId, count)
        SPUtils.getInstance().put(recordsKey, GsonUtils.toJson(map))
    }

    /**
     * Same read-modify-write as saveRecord, but under the record key read by isPlayLimitReached.
     */
    fun saveRecordCount(beanId: String, count: Int) {
        val map = loadRecords()
        map[buildRecordKey(beanId)] = RecordBean(beanId, count)
        SPUtils.getInstance().put(recordsKey, GsonUtils.toJson(map))
    }

    /**
     * Only updates memory; a duplicate type and id replaces the earlier entry.
     */
    fun markUnlocked(configId: String, type: BeanType) {
        val markUnlocked = UnlockBean(configId, type.code)
        unlockMap["${markUnlocked.type}_${markUnlocked.configId}"] = markUnlocked
    }

    /**
     * A missing or empty stored string yields a new empty map; otherwise Gson parses it into a map
     * that callers may change and save back.
     */
    private fun loadRecords(): LinkedTreeMap<String, RecordBean> {
        val raw = SPUtils.getInstance().getString(recordsKey)
        return if (TextUtils.isEmpty(raw)) LinkedTreeMap() else GsonUtils.fromJson(
            raw, GsonUtils.getMapType(String::class.java, RecordBean::class.java)
        )
    }

    /**
     * Only the codes 0, 1, 2 and 5 are accepted.
     */
    fun isSupportedPayType(payType: Int): Boolean {
        return when (payType) {
            0, 1, 2, 5 -> true
            else -> false
        }
    }

    /**
     * A null list adds nothing; entries with an existing type and configId overwrite the earlier
     * ones.
     */
    private fun addUnlocks(list: ArrayList<UnlockBean>?) {
        list?.forEach {
            unlockMap["${it.type}_${it.configId}"] = it
        }
    }

    fun saveVideoRecord(beanId: String, count: Int) {
        val map = loadRecords()
        // With threshold 3, a count of 3 stores isFree true, while a count of 2 stores false and
        // replaces any earlier true.
        val isLimitReached = count >= getAdUnlockThreshold()
        map[buildLimitKey(beanId)] = RecordBean(beanId, count, isLimitReached)
        val json = GsonUtils.toJson(map)
        Tag.logTag(StringDecryptor.decrypt("") + beanId + StringDecryptor.decrypt("") + json)
        SPUtils.getInstance().put(recordsKey, json)
    }
}
