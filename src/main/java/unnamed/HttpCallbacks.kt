package unnamed

import org.json.JSONObject

/** Callbacks of the app's request layer ([ReportSender]). */
object HttpCallbacks {

    /** [onSuccess] gets the whole JSON answer; [onFailure] the error answer, or null when none came. */
    interface DefaultResponseCallback {
        fun onSuccess(data: JSONObject?)

        fun onFailure(data: JSONObject?) {}
    }
}
