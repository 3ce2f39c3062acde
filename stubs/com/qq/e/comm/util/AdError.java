// Stand-in for the GDT (Tencent) ad SDK com.qq.e (AdError): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.comm.util;

public class AdError {
    public int getErrorCode() {
        return errorCode;
    }
    public String getErrorMsg() {
        return errorMsg;
    }
    protected int errorCode;
    protected String errorMsg;
    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
