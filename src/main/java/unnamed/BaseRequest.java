/*
 * Base for SDK requests that holds the caller's Context. buildUrl passes the channel from
 * getChannel, the subclass's getBaseUrl and the given path to DeviceInfoUtils.buildSignedToken. A
 * subclass can override getChannel to replace the default from DeviceInfoUtils.
 */
package unnamed;

import android.content.Context;

/**
 * SDK 接口请求的基类：子类给出服务名（{@link #getBaseUrl()}），
 * 请求地址由主机（{@link #getChannel()}，按环境选取）、服务名与路径拼成。
 */
public abstract class BaseRequest {

    protected final Context context;

    public BaseRequest(Context context) {
        this.context = context;
    }

    /** 服务名 */
    public abstract String getBaseUrl();

    /** 请求主机 */
    public String getChannel() {
        return DeviceInfoUtils.getEncodedDefaultId();
    }

    public String buildUrl(String path) {
        return DeviceInfoUtils.buildSignedToken(getChannel(), getBaseUrl(), path);
    }
}
