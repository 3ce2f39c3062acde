// Stand-in for the ad SDK com.yao.guang (YGServerError): the SDK server's error answer, its code and message; only the members
// its callers use.
package com.yao.guang.base.net;

public class YGServerError extends com.android.volley.VolleyError {
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    @Override
    public String getMessage() {
        return message;
    }
    public int getErrorCode() {
        return errorCode;
    }
    protected int errorCode;
    protected String message;
}
