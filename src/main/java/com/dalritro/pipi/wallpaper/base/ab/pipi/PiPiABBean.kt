/*
 * Holds one AB experiment record from the config response; abValue parses configData as JSON on
 * every read and returns the string under a decrypted key, or empty.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import androidx.annotation.Keep
import org.json.JSONObject
import unnamed.StringDecryptor

@Keep
class PiPiABBean {
    // ID
    var id: Int = 0
    // 投放渠道
    var prdSeries: Int = 0
    // 状态
    var status: Int = 0
    // AB配置编码
    var code: String = ""
    // AB配置数据（JSON）
    var configData: String = ""
    // 实验描述
    var desc: String = ""
    // 产品ID
    var prdId: String = ""

    // AB值
    val abValue: String
        get() = JSONObject(configData).optString(StringDecryptor.decrypt(""), "")
}
