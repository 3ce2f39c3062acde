/*
 * Parses a JSON action string, checks that its key names the web-page action, copies fields from
 * its parameter object into an Intent, and starts the web activity with it. A parse failure, a
 * different key or a missing parameter object makes it return false without starting anything. Any
 * exception while building or starting the intent is caught and also yields false. The call time
 * is measured on every path and printed only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yao.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

/**
 * 处理跳转网页的 Action，打开 {@link YGSdkWebActivity}。
 */
public class WebPageOpener extends ActionHandler {

    /**
     * 处理跳转网页的 Action。
     *
     * @param context   Activity上下文
     * @param actionStr 接收到的 Action 字符串
     * @return 是否成功处理
     */
    @Override
    public boolean openWebPage(Context context, String actionStr) {
        // Captured before parsing so the finally block measures the whole call, including the
        // early returns.
        long startTime = System.currentTimeMillis();
        try {
            // Malformed JSON throws here and is handled by the catch below, which returns false.
            JSONObject paramJson = new JSONObject(actionStr);
            String actionKey = paramJson.optString(StringDecryptor.decrypt(""));
            JSONObject actionParam = paramJson.optJSONObject(StringDecryptor.decrypt(""));
            // Only the one expected action key is handled; an empty or different key is declined
            // with false.
            if (TextUtils.isEmpty(actionKey) || !actionKey.equals(StringDecryptor.decrypt(""))) {
                return false;
            }
            if (actionParam == null) {
                return false;
            }

            // Missing fields fall back to opt defaults: 0 for the int, an empty string for each
            // string, and the stated default for each boolean, so a sparse parameter object still
            // produces a full set of extras.
            int type = actionParam.optInt(StringDecryptor.decrypt(""));
            String msg = actionParam.optString(StringDecryptor.decrypt(""));
            String url = actionParam.optString(StringDecryptor.decrypt(""));
            boolean hideTitle = actionParam.optBoolean(StringDecryptor.decrypt(""), true);
            boolean notSupportBack = actionParam.optBoolean(StringDecryptor.decrypt(""), false);
            boolean notifyClose = actionParam.optBoolean(StringDecryptor.decrypt(""), false);
            String noWeChat = actionParam.optString(StringDecryptor.decrypt(""));
            boolean isDownload = actionParam.optBoolean(StringDecryptor.decrypt(""), false);
            boolean disableWebviewWeChat = actionParam.optBoolean(StringDecryptor.decrypt(""), false);

            boolean supportDeeplink = actionParam.optBoolean(StringDecryptor.decrypt(""), false);
            boolean supportAlign = actionParam.optBoolean(StringDecryptor.decrypt(""), true);
            String avaPng = actionParam.optString(StringDecryptor.decrypt(""));
            boolean supportHttp = actionParam.optBoolean(StringDecryptor.decrypt(""), false);
            String uaWhiteList = actionParam.optString(StringDecryptor.decrypt(""));
            String prohibitedHostLists = actionParam.optString(StringDecryptor.decrypt(""));
            String forbiddenUrlList = actionParam.optString(StringDecryptor.decrypt(""));
            String prohibitedHttpList = actionParam.optString(StringDecryptor.decrypt(""));
            String blockSchemeList = actionParam.optString(StringDecryptor.decrypt(""));
            String whiteLists = actionParam.optString(StringDecryptor.decrypt(""));
            boolean supportBackCloseWebview = actionParam.optBoolean(StringDecryptor.decrypt(""), true);
            boolean webviewAllowAllSSL = actionParam.optBoolean(StringDecryptor.decrypt(""), false);
            String allowScheme = actionParam.optString(StringDecryptor.decrypt(""));
            String userAgent = actionParam.optString(StringDecryptor.decrypt(""));

            // With no default given, a missing or non-boolean value reads as false.
            boolean noFloatWindow = actionParam.optBoolean(StringDecryptor.decrypt(""));

            Intent intent = new Intent();
            intent.putExtra(StringDecryptor.decrypt(""), type);
            intent.putExtra(StringDecryptor.decrypt(""), msg);
            intent.putExtra(StringDecryptor.decrypt(""), url);
            intent.putExtra(StringDecryptor.decrypt(""), hideTitle);
            intent.putExtra(StringDecryptor.decrypt(""), notSupportBack);
            intent.putExtra(StringDecryptor.decrypt(""), notifyClose);
            intent.putExtra(StringDecryptor.decrypt(""), noWeChat);
            intent.putExtra(StringDecryptor.decrypt(""), disableWebviewWeChat);
            intent.putExtra(StringDecryptor.decrypt(""), isDownload);
            intent.putExtra(StringDecryptor.decrypt(""), supportDeeplink);
            intent.putExtra(StringDecryptor.decrypt(""), supportAlign);
            intent.putExtra(StringDecryptor.decrypt(""), avaPng);
            intent.putExtra(StringDecryptor.decrypt(""), supportHttp);
            intent.putExtra(StringDecryptor.decrypt(""), uaWhiteList);
            intent.putExtra(StringDecryptor.decrypt(""), prohibitedHostLists);
            intent.putExtra(StringDecryptor.decrypt(""), forbiddenUrlList);
            intent.putExtra(StringDecryptor.decrypt(""), prohibitedHttpList);
            intent.putExtra(StringDecryptor.decrypt(""), blockSchemeList);
            intent.putExtra(StringDecryptor.decrypt(""), whiteLists);
            intent.putExtra(StringDecryptor.decrypt(""), supportBackCloseWebview);
            intent.putExtra(StringDecryptor.decrypt(""), webviewAllowAllSSL);
            intent.putExtra(StringDecryptor.decrypt(""), allowScheme);
            intent.putExtra(StringDecryptor.decrypt(""), userAgent);
            // url is stored a second time under another key, and again below through
            // WebNavigator.addExtra.
            intent.putExtra(StringDecryptor.decrypt(""), url);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags set earlier.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(StringDecryptor.decrypt(""), noFloatWindow);
            WebNavigator.addJsonExtras(intent, actionParam);
            WebNavigator.addExtra(intent, StringDecryptor.decrypt(""), url);

            // setClass names the target component explicitly, so Android resolves the intent to
            // the web activity rather than by action.
            intent.setClass(context, YGSdkWebActivity.class);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every return path; elapsed is printed only when it exceeds the fixed
            // threshold.
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283429082L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
