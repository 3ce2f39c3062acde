/*
 * Builds readable diagnostic lines about ad display, loading, errors, user state and network
 * state, and passes each one to AdLogger.log. Every public method is static and works on its own.
 * Every method except reportSlotResult times itself, and all of them return without logging while
 * AppBootstrap.isConfigLoaded() is false, so callers may invoke them before startup completes.
 * Messages are put together by concatenating fixed text from StringDecryptor.decrypt with the
 * arguments. The only shared state is reportedIds, which reportAdLoaded uses to log each request
 * name once, while reportNetworkState also schedules two delayed follow-up checks through
 * ThreadUtil.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * 广告日志上报。每个方法只在 {@link AppBootstrap#isConfigLoaded()} 为真时输出日志；
 * 方法末尾的耗时判断阈值极大，实际不会打印。
 */
public class AdReporter2 {

    // 已上报过的请求 id，每个 id 只上报一次
    public static HashSet<String> reportedIds;

    /**
     * Assembles one line from the position id, the strategy id of its cached position config when
     * present, the SDK id and at most one SDK-specific suffix, then logs it. sdkId must be
     * non-null, because contains is called on it further down.
     */
    public static void reportAdShow(String adPositionId, String sdkId) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }

        String sb = StringDecryptor.decrypt("") + adPositionId +
                StringDecryptor.decrypt("");

        // The cache may hold no config for this position; in that case the strategy id segment is
        // simply left out rather than printed as null.
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(adPositionId);
        if (null != positionConfig) {
            sb += StringDecryptor.decrypt("") + positionConfig.getStgId();
        }
        sb += StringDecryptor.decrypt("") + sdkId;

        // The tests form an if/else-if chain, so only the first matching group appends its suffix.
        // For example, an sdkId that matches both the first test and one in the second group gets
        // only the first suffix. An sdkId matching none gets no suffix.
        if (sdkId.contains(StringDecryptor.decrypt(""))) {
            sb += StringDecryptor.decrypt("");
        } else if (sdkId.contains(StringDecryptor.decrypt("")) || sdkId.contains(StringDecryptor.decrypt("")) || sdkId.contains(StringDecryptor.decrypt(""))) {
            sb += StringDecryptor.decrypt("");
        } else if (sdkId.contains(StringDecryptor.decrypt("")) || sdkId.contains(StringDecryptor.decrypt(""))) {
            sb += StringDecryptor.decrypt("");
        } else if (sdkId.contains(StringDecryptor.decrypt(""))) {
            sb += StringDecryptor.decrypt("");
        }

        // Nothing is logged before this point, so the whole message goes out as a single log
        // entry.
        AdLogger.log(StringDecryptor.decrypt(""), sb);

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Logs a loaded request at most once per request name for the life of the process, using
     * reportedIds as the record of names already seen.
     */
    public static void reportAdLoaded(AdRequest request) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        // The set is created lazily on the first call made after the config has loaded, so it
        // stays null until then.
        if (null == reportedIds) {
            reportedIds = new HashSet<>();
        }

        // A null request logs nothing, and its name is not recorded.
        if (null != request) {
            // Deduplication is keyed on getName(). Calling twice with a request named "a" logs on
            // the first call and returns early on the second.
            boolean contains = reportedIds.contains(request.getName());
            if (contains) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1742283429125L) {
                    System.out.println(cost + "");
                }
                return;
            }
            // The name is recorded before the version lookup, so a later call with the same name
            // is skipped whatever the lookup returns.
            reportedIds.add(request.getName());
            // When no version info is found for the name, the request name is printed again in
            // place of the target name.
            AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadVersionInfo(request.getName());
            AdLogger.log(StringDecryptor.decrypt(""), new StringBuilder().append(StringDecryptor.decrypt("")).append(request.getName()).append(StringDecryptor.decrypt(""))
                    .append(versionInfo != null ? versionInfo.getTargetName() : request.getName()).toString());
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Logs the position id followed by the error code and message. A null adError leaves
     * errorContent as the initial value, so only the position part is meaningful.
     */
    public static void reportAdInfo(String adPositionId, AdError2 adError) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        String errorContent = "";
        // The code and message are read only when an error object is supplied.
        if (null != adError) {
            errorContent = StringDecryptor.decrypt("") + adError.getCode() + StringDecryptor.decrypt("") + adError.getMessage();
        }
        AdLogger.log(StringDecryptor.decrypt(""), new StringBuilder().append(StringDecryptor.decrypt("")).append(adPositionId).append(StringDecryptor.decrypt(""))
                .append(errorContent).toString());

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Adds a label to the code only for 5, 6, 7, 10, 10029 and 10030, then picks one of three
     * message templates from the two flags.
     */
    public static void reportErrorCode(int code, String message, boolean fake, boolean fail) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Codes outside the listed ones keep this initial value, so their message has no label.
        String errorCodeLabel = "";
        if (5 == code) {
            errorCodeLabel = StringDecryptor.decrypt("");
        } else if (6 == code) {
            errorCodeLabel = StringDecryptor.decrypt("");
        } else if (7 == code) {
            errorCodeLabel = StringDecryptor.decrypt("");
        } else if (10 == code) {
            errorCodeLabel = StringDecryptor.decrypt("");
        } else if (10029 == code) {
            errorCodeLabel = StringDecryptor.decrypt("");
        } else if (10030 == code) {
            errorCodeLabel = StringDecryptor.decrypt("");
        }

        // fake is tested before fail, so when both are true the fake template wins. For example,
        // code 7 with fake=false and fail=true takes the label from the branch for 7 and is logged
        // by the fail branch.
        if (fake) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code + errorCodeLabel + StringDecryptor.decrypt("") + message + StringDecryptor.decrypt(""));
        } else if (fail) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code + errorCodeLabel + StringDecryptor.decrypt("") + message + StringDecryptor.decrypt(""));
        } else {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code + errorCodeLabel + StringDecryptor.decrypt("") + message + StringDecryptor.decrypt(""));
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * The user service is looked up through ServiceLocator2 only when validMember is true, so that
     * call is never made for non-members.
     */
    public static void reportUserState(boolean validMember) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (validMember) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ServiceLocator2.get(UserService.class).getUserInfo().getUserType());
        } else {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Logs the outcome of a config response and related device details, then schedules two delayed
     * checks. A null response returns before any of that, so no checks are scheduled.
     */
    public static void reportNetworkState(AdConfig5 response) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (null == response) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The status and cache flag each select one of two fixed texts, and both are appended to
        // the same builder.
        StringBuilder msg = new StringBuilder().append(StringDecryptor.decrypt(""))
                .append(StringDecryptor.decrypt(response.getStatus() == 1 ? "" : ""))
                .append(StringDecryptor.decrypt(response.isFromCache() ? "" : ""));
        // Extra text is appended unless the response has status 1 and was not served from cache.
        // For example, status 1 from cache, or status 0 from the network, both get the extra text.
        if (response.getStatus() == 1 && !response.isFromCache()) {
            AdLogger.log(StringDecryptor.decrypt(""), msg.toString());
        } else {
            AdLogger.log(StringDecryptor.decrypt(""), msg.append(StringDecryptor.decrypt("")).toString());
        }

        // The Android id is printed after the uid. Extra text follows it only when the id differs
        // from a fixed value returned by StringDecryptor.
        String androidId = DeviceInfo2.getAndroidId(AppBootstrap.getApp());
        AdLogger.log(StringDecryptor.decrypt(""), new StringBuilder().append(StringDecryptor.decrypt("")).append(response.getUid()).append(StringDecryptor.decrypt("")).append(androidId).append(StringDecryptor.decrypt("").equals(androidId) ? "" : StringDecryptor.decrypt("")).toString());
        AdLogger.log(StringDecryptor.decrypt(""), new StringBuilder().append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(response.isAuditing() ? "" : "")).toString());
        // equals is called on the permission status, so that value must be non-null. When the two
        // values differ, both are printed. When they match, only one is printed.
        String mockLocationPermissionStatus = AppBootstrap.getLocationPermissionStatus(AppBootstrap.getApp());
        String mockLocation = DeviceInfo2.getMockLocation(AppBootstrap.getApp());
        if (!mockLocationPermissionStatus.equals(mockLocation)) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mockLocationPermissionStatus + StringDecryptor.decrypt("") + mockLocation + StringDecryptor.decrypt(""));
        } else {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mockLocationPermissionStatus);
        }
        // The platform list is logged only when it is non-null and has at least one entry. Each
        // entry, including the last, is followed by the separator text.
        if (AppBootstrap.getAppConfig().getPlatforms() != null && AppBootstrap.getAppConfig().getPlatforms().length > 0) {
            StringBuilder appList = new StringBuilder();
            for (String appName : AppBootstrap.getAppConfig().getPlatforms()) {
                appList.append(appName).append(StringDecryptor.decrypt(""));
            }
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + appList.toString());
        }
        // 5 秒后检查上传结果
        ThreadUtil.postDelayed(() -> {
            // This runs on ThreadUtil after the delay, not during this call. Each call to
            // reportNetworkState schedules its own copy, so repeated calls produce repeated
            // checks.
            long lambdaStartTime = System.currentTimeMillis();

            // A false result from LogUploader.upload(0) adds a log line. A true result logs
            // nothing.
            boolean uploaded = LogUploader.upload(0);
            if (!uploaded) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            long lambdaCost = System.currentTimeMillis() - lambdaStartTime;
            if (lambdaCost > 1742283429125L) {
                System.out.println(lambdaCost + "");
            }
        }, 5 * 1000L);
        // 60 秒后检查预加载状态
        ThreadUtil.postDelayed(() -> {
            long lambdaStartTime = System.currentTimeMillis();

            // AdPreloader is a singleton, so this reads the shared preload state as it is 60
            // seconds after the call.
            AdPreloader manager = AdPreloader.getInstance();
            // The notice is logged only when no refresh is in progress at that moment.
            if (!manager.isRefreshing()) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            long lambdaCost = System.currentTimeMillis() - lambdaStartTime;
            if (lambdaCost > 1742283429125L) {
                System.out.println(lambdaCost + "");
            }
        }, 60 * 1000L);

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Wraps the tag between two fixed texts and logs the result as one line.
     */
    public static void reportMessage(String tag) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag + StringDecryptor.decrypt(""));

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Logs a fixed message with no arguments, so it shows only that launch reporting was reached
     * after the config loaded.
     */
    public static void reportLaunch() {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * success chooses between two templates that both embed the path in the same position.
     */
    public static void reportText(String path, boolean success) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (success) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + path + StringDecryptor.decrypt(""));
        } else {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + path + StringDecryptor.decrypt(""));
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Can log zero, one or two lines: one for the error text and one describing the config, each
     * written independently.
     */
    public static void reportFailure(ConfigPayload2 config, String error) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither produces an error line.
        if (!TextUtils.isEmpty(error)) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error);
        }

        if (null != config) {
            // The four config fields are printed in the order name, status, type, value, each
            // preceded by its own fixed text.
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + config.name + StringDecryptor.decrypt("") + config.status + StringDecryptor.decrypt("") + config.type + StringDecryptor.decrypt("") + config.value);
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Unlike the other methods, this one skips the timing wrapper and only checks that the config
     * has loaded. The two booleans are printed as "true" or "false" through string concatenation.
     */
    public static void reportSlotResult(int slot, String extra, boolean filtered, boolean success) {
        if (!AppBootstrap.isConfigLoaded()) {
            return;
        }
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + slot + StringDecryptor.decrypt("") + extra
                + StringDecryptor.decrypt("") + filtered + StringDecryptor.decrypt("") + success);
    }

    /**
     * Logs the position, and appends the loader's source id only when both the loader and its ad
     * source are non-null.
     */
    public static void reportLoader(String position, AdLoader loader) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        // The base message is built first, so the position is logged even when no loader
        // information is available.
        String msg = StringDecryptor.decrypt("") + position + StringDecryptor.decrypt("");
        if (null != loader && null != loader.getAdSource()) {
            msg += StringDecryptor.decrypt("") + loader.getSourceId();
        }
        AdLogger.log(StringDecryptor.decrypt(""), msg);

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Chooses between two fixed messages based on the offline flag and the state of the privacy
     * policy manager.
     */
    public static void reportConnectivity(boolean offline) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        // The first message is logged only when online and the privacy manager is not initialized.
        // offline=true always takes the else branch, without consulting the privacy manager.
        if (!offline && !PrivacyPolicyManager.getInstance().isInitialized()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Places the trace text between two fixed texts and logs it unchanged otherwise.
     */
    public static void reportTrace(String trace) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + trace + StringDecryptor.decrypt(""));

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Logs the code and error text, followed by an extra label for two specific codes.
     */
    public static void reportCode(int code, String error) {
        long startTime = System.currentTimeMillis();

        if (!AppBootstrap.isConfigLoaded()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283429125L) {
                System.out.println(cost + "");
            }
            return;
        }
        String errorCodeLabel = "";
        // For 183002, the middle part of the label depends on whether the app config status equals
        // 1. For 183004, the label is fixed. Any other code appends the initial value of
        // errorCodeLabel.
        if (183002 == code) {
            errorCodeLabel += StringDecryptor.decrypt("") + StringDecryptor.decrypt((AppBootstrap.getAppConfig().getStatus() == 1) ? "" : "") + StringDecryptor.decrypt("");
        } else if (183004 == code) {
            errorCodeLabel += StringDecryptor.decrypt("");
        }
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + error + errorCodeLabel);

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283429125L) {
            System.out.println(cost + "");
        }
    }
}
