package unnamed;

/**
 * 隐私政策 / 公告弹窗的结果监听：同意后回调 {@link #onAccepted()}，
 * 弹窗状态以 {@link #onStatus(int)} 通知（0 展示、1 同意、2 拒绝）。
 */
public interface NoticeListener {

    void onAccepted();

    void onStatus(int status);
}
