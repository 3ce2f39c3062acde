/*
 * After delayMs, it tells AppNoticeManager the config arrived with null, which releases any check
 * that was waiting.
 */
package unnamed;

/**
 * 启动等待上限：隐私政策弹窗在等服务端公告时，最多等 delayMs 毫秒，
 * 之后按服务端无应答处理，让等待中的检查继续。
 */
public final class LaunchDelay {

    private LaunchDelay() {
    }

    public static void delay(long delayMs) {
        ThreadUtil.postDelayed(() -> AppNoticeManager.getInstance().onConfigUpdated(null), delayMs);
    }
}
