/*
 * Builds a four-field JSON body and sends it fire-and-forget through ReportSender.enqueue; the
 * result callback ignores both status and text.
 */
package unnamed

import org.json.JSONObject

/** 支付弹窗的事件上报：渠道、商品、事件与动作，发往路径 reportEvent */
object ReportManager {
    fun reportEvent(channel: String, goodsId: String, event: String, action: String) {
        val body = JSONObject()
            .put("channel", channel)
            .put("goodsId", goodsId)
            .put("event", event)
            .put("action", action)
        ReportSender.enqueue("reportEvent", body) { _, _ -> }
    }
}
