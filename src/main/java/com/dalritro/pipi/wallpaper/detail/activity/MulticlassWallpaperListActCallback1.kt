/*
 * Callback that reads one string field of a successful HTTP response as a JSON list of
 * WallPaperBean and hands the parsed list to onResult. A null response or a failure produces no
 * call to onResult.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.HttpCallbacks
import unnamed.StringDecryptor

class MulticlassWallpaperListActCallback1(val onResult: (ArrayList<WallPaperBean>)->Unit): HttpCallbacks.DefaultResponseCallback {

    override fun onSuccess(json: JSONObject?) {
        json?.also {
            // optString yields a string even when the key is absent, so parsing is attempted on
            // whatever it returns.
            GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(
                WallPaperBean::class.java)).also { beans ->
                onResult(beans)
            }
        }
    }

    /**
     * Failures are swallowed, so the caller gets no result and no error.
     */
    override fun onFailure(json: JSONObject?) {

    }
}
