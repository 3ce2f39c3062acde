package unnamed;

/** 远端配置（{@link ConfigResponse}）的结果回调；失败时 status 非 200。 */
public interface ResultCallback4 {
    void onResult(ConfigResponse result);
}
