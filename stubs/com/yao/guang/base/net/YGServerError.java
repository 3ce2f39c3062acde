// Stand-in for the ad SDK com.yao.guang (YGServerError): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.base.net;

public class YGServerError extends com.android.volley.VolleyError {
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public int getErrorCode() {
        return errorCode;
    }
    protected int errorCode;
    protected String message;
}
