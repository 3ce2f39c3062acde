/*
 * Decides, for each launch request, whether the app must be blocked by an unusable notice or a
 * logout tip, and holds requests until the server config can answer. requestNotice checks the
 * cached flags in a fixed order and either answers the LaunchCallback at once or parks it in
 * pendingCallbacks. onConfigUpdated stores the server payload, persists and refreshes the flags,
 * shows a notice if one is needed and releases the parked callbacks. Callbacks kept in
 * waitingCallbacks while the logout tip is up are settled later by reset, which can hand the
 * Activity bound by bindActivity to PrivacyPolicyManager.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.pack.activity.AppUnusableNoticeActivity;
import com.yao.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppNoticeManager {
    /**
     * Tag passed to every AdLogger.log call in this class.
     */
    private static final String logTag = StringDecryptor.decrypt("");

    // 单例模式相关
    private static AppNoticeManager instance;
    // 状态标记
    private boolean appUnusable = false;
    /**
     * Loaded from preferences at construction; afterwards changed only by updateFlags.
     */
    private boolean loggedOut;
    /**
     * When true, requests arriving while logged out are kept for reset, and bindActivity accepts
     * an Activity; when false, bindActivity ignores the call.
     */
    private boolean allowShowing;
    /**
     * Set true by either show method; only setNoticeShown can clear it again.
     */
    private boolean noticeShown = false;
    // 服务器返回的弹窗信息
    private ConfigPayload2 noticeInfo;
    // 待处理的回调列表
    private List<LaunchCallback> pendingCallbacks;
    // 需要在弹窗关闭后重新尝试的回调队列
    private List<LaunchCallback> waitingCallbacks;
    // 用于显示弹窗的上下文
    private Activity activity;
    // 隐私政策监听器
    private NoticeListener noticeListener;

    /**
     * Restores appUnusable, loggedOut and allowShowing from DialogPreferences, each defaulting to
     * false, so the very first requestNotice can block before any server reply;
     * AppBootstrap.getApp() must already be usable when the first getInstance runs.
     */
    private AppNoticeManager() {
        // 初始化应用不可用状态
        this.appUnusable = new DialogPreferences(AppBootstrap.getApp(), StringDecryptor.decrypt(""))
                .getBoolean(StringDecryptor.decrypt(""), false);
        DialogPreferences wa = new DialogPreferences(AppBootstrap.getApp(), StringDecryptor.decrypt(""));
        this.loggedOut = wa.getBoolean(StringDecryptor.decrypt(""), false);
        this.allowShowing = wa.getBoolean(StringDecryptor.decrypt(""), false);
        // Each single add or clear on these synchronized lists is atomic.
        this.pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        this.waitingCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    public static AppNoticeManager getInstance() {
        long startTime = System.currentTimeMillis();

        // 双重检查锁定实现单例模式
        if (instance == null) {
            // The instance is created lazily on first call under the class lock, and the second
            // null check means only one construction happens when threads race past the first
            // check.
            synchronized (AppNoticeManager.class) {
                if (instance == null) {
                    instance = new AppNoticeManager();
                }
            }
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }

        return instance;
    }

    /**
     * 请求弹窗，处理逻辑包括检查应用不可用、账户登出等状态
     */
    public void requestNotice(LaunchCallback request) {
        long startTime = System.currentTimeMillis();

        // 日志记录 appUnusable 状态
        AdLogger.log(logTag, StringDecryptor.decrypt("") + this.appUnusable);

        // 优先判断应用不可用
        if (appUnusable) {
            // App-unusable takes priority over every other state: the notice is launched and the
            // caller is told to block with true.
            showAppUnusableNotice(); // 显示应用不可用的弹窗
            request.onResult(true);

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1742283429146L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }

        // 账户已登出，处理弹窗显示逻辑
        if (loggedOut) {
            // 如果允许显示，添加到等待队列
            if (allowShowing) {
                // The request is kept here and also answered true below, so a later reset(true)
                // with no bound Activity can still call onCancel on it.
                waitingCallbacks.add(request);
            }
            showLogoutTip(); // 显示登出弹窗
            request.onResult(true);

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1742283429146L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }

        // SDK 已启用时直接返回结果
        if (ConfigManager.getInstanceLazy().isSdkEnabled()) {
            // With the SDK enabled the request passes straight through as non-blocking, before any
            // network or privacy check is made.
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            request.onResult(false);
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1742283429146L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }

        // 网络已连接、尚无弹窗信息且隐私政策未同意时，等待服务器返回
        if (DeviceInfo2.isNetworkConnected(AppBootstrap.getApp().getApplicationContext()) &&
                noticeInfo == null && !PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {

            // 添加到等待队列，稍后处理
            pendingCallbacks.add(request);
            // Nothing is answered here; the request waits until onConfigUpdated calls
            // notifyPending.
            AdLogger.log(logTag, StringDecryptor.decrypt(""));

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1742283429146L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }

        // 默认情况
        AdLogger.log(logTag, StringDecryptor.decrypt(""));
        // Reached when offline, when a payload is already stored, or when privacy is agreed; the
        // request is released as non-blocking.
        request.onResult(false);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 处理弹窗的响应数据，包括弹窗信息、账户状态等
     */
    public void onConfigUpdated(ConfigPayload2 response) {
        long startTime = System.currentTimeMillis();

        // 记录日志
        AdLogger.log(logTag, StringDecryptor.decrypt(""));

        // 检查服务器返回的数据是否有效
        if (response == null || response.code != 200) {
            // A null payload or any code other than 200 releases every pending request as
            // non-blocking and leaves noticeInfo and all flags as they were.
            notifyPending(false); // 服务器返回异常，跳过弹窗

            AdLogger.log(logTag, StringDecryptor.decrypt("") + (response != null ? response.code : "null"));

            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1742283429146L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }

        // 存储服务器返回的数据
        this.noticeInfo = response;

        // 根据返回的数据更新应用状态
        setAppUnusable(response.appUnusable);
        // noticeInfo is stored before setAppUnusable because that method reads its title and
        // content; processNoticeInfo then updates loggedOut and allowShowing from the same payload
        // before the branch below reads allowShowing.
        processNoticeInfo(response);

        // 如果有待处理的回调，根据返回的状态决定显示弹窗
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            // Notices are shown only when requests are waiting; with an empty queue the new flags
            // are just stored for the next requestNotice. Example: appUnusable false, loggedOut
            // true and allowShowing true with two parked requests copies both into
            // waitingCallbacks, shows the logout tip and answers both true.
            boolean shouldShowBlockingDialog = false;

            // appUnusable is checked first, so a payload with both flags set shows only the
            // unusable notice.
            if (response.appUnusable) {
                // 显示应用不可用的弹窗
                shouldShowBlockingDialog = true;
                showAppUnusableNotice();
            } else if (response.loggedOut) {
                // 显示需要登出的弹窗
                shouldShowBlockingDialog = true;
                if (allowShowing) {
                    // 如果允许显示，将回调加入到等待队列
                    for (LaunchCallback callback : pendingCallbacks) {
                        waitingCallbacks.add(callback);
                    }
                }
                showLogoutTip();
            }

            // 通知回调是否阻塞后续操作
            notifyPending(shouldShowBlockingDialog);
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 更新弹窗的显示状态及相关标志位
     */
    public void updateFlags(boolean loggedOut, boolean allowShow, long logoutTime) {
        long startTime = System.currentTimeMillis();

        // 更新状态标志位
        this.loggedOut = loggedOut;
        // Only the in-memory fields change here and no DialogPreferences write happens in this
        // method; LoginManager receives the same values plus logoutTime.
        this.allowShowing = allowShow;

        // 更新登录管理器中的登出状态
        LoginManager.getInstance(AppBootstrap.getApp())
                .updateStatus(loggedOut, allowShow, logoutTime);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 设置标志，表示应用是否不可用
     */
    private void setAppUnusable(boolean appUnusable) {
        long startTime = System.currentTimeMillis();

        this.appUnusable = appUnusable;

        // 将应用不可用的状态保存到偏好设置中
        DialogPreferences wa = new DialogPreferences(AppBootstrap.getApp(), StringDecryptor.decrypt(""));
        // Persists the flag together with the title and content of noticeInfo, so noticeInfo must
        // be non-null before this call, which onConfigUpdated ensures.
        wa.putBoolean(StringDecryptor.decrypt(""), appUnusable);
        wa.putString(StringDecryptor.decrypt(""), this.noticeInfo.noticeTitle);
        wa.putString(StringDecryptor.decrypt(""), this.noticeInfo.noticeContent);

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 通知所有待处理的回调，包括是否需要阻止应用继续执行
     */
    private void notifyPending(boolean shouldBlock) {
        long startTime = System.currentTimeMillis();

        // Every queued callback gets the same answer, and the queue is then emptied so a later
        // payload cannot answer it a second time.
        for (LaunchCallback callback : pendingCallbacks) {
            callback.onResult(shouldBlock);
        }
        pendingCallbacks.clear();

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 处理服务器返回的弹窗信息，提取出关键状态并进行通知
     */
    private void processNoticeInfo(ConfigPayload2 response) {
        // A missing logoutTime is passed on as 0L; for example, a payload with logoutTime null
        // reaches LoginManager.updateStatus with 0.
        long startTime = System.currentTimeMillis();

        // 提取服务器返回的标志位，更新状态
        updateFlags(
                response.loggedOut,
                response.allowShowing,
                response.logoutTime != null ? response.logoutTime : 0L
        );

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 标记弹窗是否已经显示过
     */
    public boolean isNoticeShown() {
        long startTime = System.currentTimeMillis();

        boolean result = this.noticeShown;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }

        return result;
    }

    /**
     * 设置弹窗的显示状态
     */
    public void setNoticeShown(boolean shown) {
        long startTime = System.currentTimeMillis();

        this.noticeShown = shown;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 显示应用不可用的弹窗
     */
    private void showAppUnusableNotice() {
        // Marks noticeShown, then starts AppUnusableNoticeActivity from the application object,
        // not from the bound Activity.
        long startTime = System.currentTimeMillis();

        // 记录日志，表示应用不可用的弹窗显示操作
        AdLogger.log(logTag, StringDecryptor.decrypt(""));

        // 标记弹窗已显示
        this.noticeShown = true;

        // 启动显示应用不可用弹窗的方法
        AppUnusableNoticeActivity.start(AppBootstrap.getApp());

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 显示登出相关的弹窗
     */
    private void showLogoutTip() {
        // Same sequence as showAppUnusableNotice, but LogoutTipActivity is started.
        long startTime = System.currentTimeMillis();

        // 记录日志，表示账号登出的弹窗显示操作
        AdLogger.log(logTag, StringDecryptor.decrypt(""));

        // 标记弹窗已显示
        this.noticeShown = true;

        // 启动显示登出弹窗的方法
        LogoutTipActivity.start(AppBootstrap.getApp());

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 处理等待中的回调，并清除绑定的 Activity 和监听器
     */
    public void reset(boolean addToQueue) {
        long startTime = System.currentTimeMillis();

        // With addToQueue false the waiting callbacks are dropped without any notification.
        if (addToQueue) {
            // 已绑定 Activity 时进行隐私政策检查
            if (activity != null) {
                // With a bound Activity the privacy check takes over, and the waiting callbacks
                // are cleared below without onCancel.
                PrivacyPolicyManager.getInstance().requestPrivacyCheck(activity, noticeListener);
            } else {
                // 否则，取消所有等待的回调
                for (LaunchCallback callback : waitingCallbacks) {
                    // With no Activity to show the privacy check on, each waiting request is
                    // cancelled.
                    callback.onCancel();
                }
            }
        }

        // 清空等待的回调和相关资源
        waitingCallbacks.clear();
        // The binding is cleared on every path, so bindActivity must run again before the next
        // reset(true) can reach the privacy check.
        activity = null;
        noticeListener = null;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 绑定活动和隐私政策监听器到管理器
     */
    public void bindActivity(Activity activity, NoticeListener listener) {
        long startTime = System.currentTimeMillis();

        // While the app is unusable, or below while allowShowing is false, the call is ignored and
        // any earlier binding stays in place.
        if (appUnusable) {
            // 如果应用不可用，则不处理隐私政策检查
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1742283429146L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }

        if (!allowShowing) {
            // 如果不允许显示，则不绑定活动
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1742283429146L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }

        this.activity = activity;
        this.noticeListener = listener;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 检查是否处于阻止状态（应用不可用或账户已登出）
     */
    public boolean isBlocked() {
        long startTime = System.currentTimeMillis();

        // allowShowing plays no part here; either state flag alone is enough to block.
        boolean result = this.appUnusable || this.loggedOut;

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1742283429146L) {
            System.out.println(elapsedTime + "");
        }

        return result;
    }

}
