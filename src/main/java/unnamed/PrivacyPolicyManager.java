package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.yao.guang.pack.activity.LogoutTipActivity;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;
import com.yao.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.yao.guang.pack.dialog.RevokePrivacyPolicyDialog;
import com.yao.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

public class PrivacyPolicyManager {
    private static volatile PrivacyPolicyManager instance;

    private ConfigManager userManager;
    private DialogPreferences spHelper;

    private boolean initialized;
    private String cachedId;
    private String policyUrl;

    private boolean agreed = false;

    private PrivacyPolicyManager() {
        this.userManager = ConfigManager.getInstanceLazy();
        Application app = AppBootstrap.getApp();
        spHelper = new DialogPreferences(app, StringDecryptor.decrypt(""));
        initialized = spHelper.getBoolean(StringDecryptor.decrypt(""), false);
        policyUrl = spHelper.getString(StringDecryptor.decrypt(""));
    }

    private void persistAgreement() {
        initialized = true;
        spHelper.putBoolean(StringDecryptor.decrypt(""), true);
    }

    public static PrivacyPolicyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyPolicyManager.class) {
                if (instance == null) {
                    instance = new PrivacyPolicyManager();
                }
            }
        }
        return instance;
    }

    public boolean canProceed(ConfigResponse config) {
        if (initialized) {
            return false;
        }
        if (isAccountValid()) {
            return config.isAllowed();
        }
        return true;
    }

    public int getPrivacyCode() {
        return 0;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private void parsePolicyConfig(Activity activity, JSONObject json) {
        boolean updated = json.optBoolean(StringDecryptor.decrypt(""), false);
        String url = json.optString(StringDecryptor.decrypt(""));
        String desc = json.optString(StringDecryptor.decrypt(""));

        policyUrl = url;

        if (updated) {
            PrivacyPolicyVChangeDialog.show(activity, desc);
        }
        spHelper.putString(StringDecryptor.decrypt(""), url);
    }

    public void setPrivacyAgreed(boolean agreed, boolean verify) {
        boolean needFlush = this.agreed && !agreed;
        this.agreed = agreed;
        if (needFlush) {
            AnalyticsManager.getInstance().flush(agreed);
            StatReporter.getInstance(AppBootstrap.getApp()).flushPending(agreed);
            if (verify && !ConfigManager.getInstanceLazy().isUserInfoLoaded()) {
                ConfigManager.getInstanceLazy().fetchUserInfoIfNeeded();
            }
        }
    }

    public boolean isAccountValid() {
        AdConfig5 cfg = AppBootstrap.getAppConfig();
        if (cfg == null) {
            return true;
        }

        if (cfg.getBlockedTokens() != null && !TextUtils.isEmpty(userManager.getToken())) {
            for (String token : cfg.getBlockedTokens()) {
                if (userManager.getToken().equals(token)) {
                    return false;
                }
            }
        }
        return cfg.getLoginMode() == 0;
    }

    public void requestPrivacyCheck(Activity activity, NoticeListener listener) {
        if (AppNoticeManager.getInstance().isNoticeShown()) {
            AppNoticeManager.getInstance().showNotice(activity, listener);
            return;
        }

        if (initialized) {
            listener.onAccepted();
            return;
        }

        if (AppBootstrap.getAppConfig().isPrivacyRequired()) {
            showPrivacyPolicy(activity, listener);
            LaunchDelay.delay(2000L);
            return;
        }

        if (!TextUtils.isEmpty(userManager.getToken())) {
            if (isAccountValid()) {
                if (!userManager.isSdkEnabled()) {
                    persistAgreement();
                    listener.onAccepted();
                    return;
                }
                showPrivacyPolicy(activity, listener);
            } else {
                showPrivacyPolicy(activity, listener);
            }
        } else {
            userManager.getConfigAsync(new ResultCallback4() {
                @Override
                public void onResult(ConfigResponse result) {
                    if (isAccountValid()) {
                        if (result.isAllowed()) {
                            showPrivacyPolicy(activity, listener);
                        } else {
                            persistAgreement();
                            listener.onAccepted();
                        }
                    } else {
                        showPrivacyPolicy(activity, listener);
                    }
                }
            });
        }
    }

    public String getCachedId() {
        cachedId = spHelper.getString(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = IdGenerator.generate();
            spHelper.putString(StringDecryptor.decrypt(""), cachedId);
        }
        return cachedId;
    }

    public void fetchPolicy(Activity activity) {
        Diagnostics.recordCheckpoint(1);
        RevokeConfig.getInstance().fetch(policyUrl,
                response -> parsePolicyConfig(activity, response),
                error -> {
                });
    }

    public void showRevokeDialog(Activity activity) {
        RevokePrivacyPolicyDialog.show(activity, () -> {

        }, new Runnable() {
            @Override
            public void run() {
                AdConfig5 cfg = AppBootstrap.getAppConfig();
                if (cfg != null && cfg.getPrivacyHandler() != null) {
                    cfg.getPrivacyHandler().onRevoke();
                }
                logout(activity);
            }
        });
    }

    public boolean isPrivacyAgreed() {
        return agreed;
    }

    private void showPrivacyPolicy(Activity activity, NoticeListener listener) {
        AppNoticeManager.getInstance().requestNotice(new LaunchCallback() {
            @Override
            public void onResult(boolean hasNotices) {
                if (hasNotices) {
                    AppNoticeManager.getInstance().showNotice(activity, listener);
                    return;
                }
                PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
                listener.onStatus(0);
                dialog.setCallbacks(new Runnable() {
                    @Override
                    public void run() {
                        persistAgreement();
                        setPrivacyAgreed(false, true);
                        listener.onStatus(1);
                        listener.onAccepted();
                        StatCacheManager.getInstance(activity).flushCache();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStatus(2);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void logout(Activity current) {
        spHelper.putBoolean(StringDecryptor.decrypt(""), false);
        spHelper.putString(StringDecryptor.decrypt(""), null);
        LogoutTipActivity.start(current);

        AppNoticeManager.getInstance().setNoticeShown(false);
        AppNoticeManager.getInstance().reset(false);
        ActivityUtils.finishAllActivities();
        ThreadUtil.execute(() -> {
            System.exit(0);
        }, 100L);
    }
}
