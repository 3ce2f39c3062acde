package unnamed;

/**
 * SDK 远端配置的应答：status 为 200 表示成功（-1 无网络，-2 登录被拒，500 请求失败），
 * 其余字段为服务端下发的 token、缓存开关、广告位与 SDK 就绪状态。
 */
public class ConfigResponse {
    public int status;
    public String token;
    public boolean cacheEnabled;
    public int slotId;
    public boolean sdkReady;
    public long timestamp;
    public boolean ready;
    // 服务端是否要求展示隐私政策弹窗
    public boolean allowed;

    public boolean isAllowed() {
        return allowed;
    }
}
