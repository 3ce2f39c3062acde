package unnamed;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * SDK 宿主配置：由宿主通过 {@link ServiceLocator2}（ServiceLoader）提供实现，SDK 从中读取环境、渠道、设备号等。
 */
public interface AppConfig3 {

    Application getApplication();

    Context getContext();

    /** 0 正式，2、3 为测试环境 */
    int getEnvironment();

    boolean isDebug();

    boolean isSkipDeviceInfo();

    /** 为真时统计事件先留在内存队列，不写入事件缓存 */
    boolean isRemoteEnabled();

    boolean isPhoneStateDisabled();

    boolean useFixedDeviceId();

    String getAppKey();

    String getSdkDeviceId();

    String getPrimaryDeviceId();

    String getProviderKey();

    List<String> getRetryEvents();

    String getProductId();

    String getChannel();

    String getSubChannel();

    String getCurrentChannel();

    String getSdkVersionName();

    int getSDKVersionCode();

    String getAppId();

    int getAppVersionCode();

    String getAccessToken();

    String getAdvertisingId();

    String getGameVersion();

    void report(JSONObject payload);

    void logEvent(String event, JSONObject params);
}
