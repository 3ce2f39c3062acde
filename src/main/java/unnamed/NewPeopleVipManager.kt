/*
 * Keeps the last loaded new-user VIP bean in a process-wide singleton and fetches it through
 * ReportSender. requestVip reads a string field from the response JSON, parses it with Gson,
 * stores the result in bean, then reports success or failure to an optional callback. Two boolean
 * flags persist through SPUtils, each reading false until its setter runs. shouldShowVip reads
 * only the cached bean, so it reflects the latest requestVip response.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.HttpCallbacks.DefaultResponseCallback

object NewPeopleVipManager {
    var bean: NewPeopleVipBean? = null

    // 权益接口加载完成回调
    interface ResultCallback {
        fun onSuccess(bean: Any)
        fun onFailed()
    }

    fun requestVip(callback: ResultCallback? = null) {
        ReportSender().loadVipInfo(object : DefaultResponseCallback {
            override fun onFailure(json: JSONObject?) {
                callback?.onFailed()
            }

            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringDecryptor.decrypt(""))
                val vipBean = data?.let { GsonUtils.fromJson(it, NewPeopleVipBean::class.java) }
                Tag.logTag(StringDecryptor.decrypt("") + vipBean)
                // A null json gives a null vipBean, which still overwrites any earlier bean before
                // failure is reported.
                bean = vipBean
                if (vipBean != null) callback?.onSuccess(vipBean) else callback?.onFailed()
            }

        })
    }

    fun isFirstFlagSet(): Boolean {
        return SPUtils.getInstance()
            .getBoolean(StringDecryptor.decrypt(""), false)
    }

    fun setFirstFlag() {
        SPUtils.getInstance()
            .put(StringDecryptor.decrypt(""), true)
    }

    fun isSecondFlagSet(): Boolean {
        return SPUtils.getInstance()
            .getBoolean(StringDecryptor.decrypt(""), false)
    }

    fun setSecondFlag() {
        SPUtils.getInstance().put(StringDecryptor.decrypt(""), true)
    }

    fun shouldShowVip(): Boolean {
        // Returns true while no bean is loaded, because null is not 3; only status 3 hides the
        // offer.
        return  bean?.freeVipStatus != 3
    }

    fun loadVipStatus() {
        ReportSender().loadVipStatus(object : DefaultResponseCallback {
            override fun onFailure(json: JSONObject?) {

            }

            override fun onSuccess(json: JSONObject?) {

            }

        })
    }
}
