package unnamed;

/** 会话配置（{@link ConfigPayload2}）的结果回调；失败时 status 非 200。 */
public interface ConfigCallback {
    void onConfig(ConfigPayload2 config);
}
