package unnamed;

/**
 * 启动公告检查回调：{@link #onResult(boolean)} 告知是否有阻断弹窗，
 * 等待中的检查被取消（弹窗关闭）时回调 {@link #onCancel()}。
 */
public interface LaunchCallback {

    void onResult(boolean block);

    default void onCancel() {
    }
}
