/*
 * Runs an account login and a payment through the Alipay SDK and a backend client, reporting
 * results to a LoginCallback or FailListener and logging events along the way. Login checks
 * UserService first. Otherwise it fetches a login URL through AlipayClient and runs AuthTask on a
 * worker thread. Back on the UI thread it either starts the payment request directly or first
 * queries auth info, and on payment success it stores the returned id in UserService. Payment runs
 * PayTask on a worker thread and posts the status back to the UI thread. init must run before
 * login or pay, since every request path uses mAlipayClient.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayService extends BaseService implements AccountService {

    /**
     * Created in init and null until then, so any request made before init fails on this field.
     */
    private AlipayClient mAlipayClient;
    /**
     * Tag passed to AdLogger for this class's log lines.
     */
    private static final String MOD = StringDecryptor.getStringBAUM("");


    /**
     * Error callback for the login-info request; the VolleyError is not read, so the caller gets a
     * fixed message and a type 3 event.
     */
    private void onRequestError(final LoginCallback callback, final VolleyError error) {
        String message = StringDecryptor.getStringBAUM("");
        reportFailure(message, callback);
    }

    /**
     * Reads a nested object from the SDK's JSON string and saves the whole string with packageName
     * unless its flag matches a fixed value; empty input is skipped, and malformed JSON or a
     * missing key only prints the stack trace.
     */
    private void parseAuthResponse(String from, String packageName){
        if (!TextUtils.isEmpty(from)) {
            try {
                JSONObject root = new JSONObject(from);
                JSONObject memo = root.getJSONObject(StringDecryptor.getStringBAUM(""));
                String flag = memo.getString(StringDecryptor.getStringBAUM(""));

                if (!StringDecryptor.getStringBAUM("").equals(flag)) {
                    mAlipayClient.saveAuthResponse(from, packageName);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The callback hears the failure before the type 3 event is sent.
     */
    private void reportFailure(String message, LoginCallback callback) {
        callback.onFailure(message);
        reportEvent(3, message, null, null);
    }

    /**
     * Builds one event with the type, the message and a fixed pair; detail and extra are added
     * only when non-empty. On a JSONException the partly filled object is still sent.
     */
    private void reportEvent(int type, String message, String detail, String extra) {
        JSONObject event = new JSONObject();
        try {
            event.put(StringDecryptor.getStringBAUM(""), type);
            event.put(StringDecryptor.getStringBAUM(""), message);
            event.put(StringDecryptor.getStringBAUM(""),
                    StringDecryptor.getStringBAUM(""));
            if (!TextUtils.isEmpty(detail)) {
                event.put(StringDecryptor.getStringBAUM(""), detail);
            }
            if (!TextUtils.isEmpty(extra)) {
                event.put(StringDecryptor.getStringBAUM(""), extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker3.INSTANCE.trackEvent(StringDecryptor.getStringBAUM(""), event);
    }

    /**
     * Same shape as reportEvent, but records a success flag instead of a type, omits the fixed
     * pair, and is sent under its own event name.
     */
    private void trackAuthEvent(boolean success, String message, String detail, String extra) {
        JSONObject event = new JSONObject();
        try {
            event.put(StringDecryptor.getStringBAUM(""), success);
            event.put(StringDecryptor.getStringBAUM(""), message);
            if (!TextUtils.isEmpty(detail)) {
                event.put(StringDecryptor.getStringBAUM(""), detail);
            }
            if (!TextUtils.isEmpty(extra)) {
                event.put(StringDecryptor.getStringBAUM(""), extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker3.INSTANCE.trackEvent(StringDecryptor.getStringBAUM(""), event);
    }

    /**
     * Ends a login once payment succeeds: the fallbackUrl value is stored as the user id and
     * returned as the ali user id, then logged and tracked; the response body is not read.
     */
    private void onLoginSuccess(final String fallbackUrl, final LoginCallback callback, final String callUrl, JSONObject response) {
        UserService userService = ServiceLocator2.get(UserService.class);
        userService.setUserId(fallbackUrl);
        LoginResult result = new LoginResult();
        result.setAliUserId(fallbackUrl);
        callback.onSuccess(result);
        String message = StringDecryptor.getStringBAUM("");
        AdLogger.log(MOD, message);
        trackAuthEvent(true, message, fallbackUrl, callUrl);
    }


    /**
     * The message is a fixed prefix followed by error.toString(), and the same text goes to the
     * log, the callback and the event.
     */
    private void onPaymentError(final LoginCallback callback, final String fallbackUrl, final String callUrl, final VolleyError error) {
        String string = StringDecryptor.getStringBAUM("");
        String message = string + error.toString();
        AdLogger.log(MOD, message);
        callback.onFailure(message);
        trackAuthEvent(false, message, fallbackUrl, callUrl);
    }

    /**
     * A null response fails the login; otherwise both values are read with optString, so absent
     * keys give empty values and startPayment still runs.
     */
    private void handleAuthInfo(final LoginCallback callback, JSONObject response){
        if(response != null){
            String callUrl = response.optString(StringDecryptor.getStringBAUM(""));
            String fallbackUrl = response.optString(StringDecryptor.getStringBAUM(""));
            startPayment(callUrl, fallbackUrl, callback);
        } else {
            String message = StringDecryptor.getStringBAUM("");
            callback.onFailure(message);
            reportEvent(3, message, null, null);
        }
    }

    /**
     * isAuthorize chooses which fixed suffix is appended when the parsed URL lacks a marker; a URL
     * that already contains it is used unchanged.
     */
    private void handleAuthJson(boolean isAuthorize, final Activity activity, final LoginCallback callback, JSONObject response) {
        try {
            if (response == null || !response.has(StringDecryptor.getStringBAUM(""))) {
                String message = StringDecryptor.getStringBAUM("");
                reportFailure(message, callback);
            } else {
                String authzUrl = response.getString(StringDecryptor.getStringBAUM(""));
                String authRedirectUrl = UrlParser.parseUrl(authzUrl);

                if (!authRedirectUrl.contains(StringDecryptor.getStringBAUM(""))) {
                    if (isAuthorize) {
                        authRedirectUrl += StringDecryptor.getStringBAUM("");
                    } else {
                        authRedirectUrl += StringDecryptor.getStringBAUM("");
                    }
                }

                // The optString value becomes launchAuth's packageName argument, and an absent key
                // yields an empty value rather than an exception.
                launchAuth(activity, authRedirectUrl, response.optString(StringDecryptor.getStringBAUM("")), callback);
            }
        } catch (JSONException e) {
            // A JSONException from getString is turned into a reported failure instead of being
            // thrown to the caller.
            e.printStackTrace();
            String message = StringDecryptor.getStringBAUM("");
            reportFailure(message, callback);
        }
    }

    /**
     * Time of the last accepted login request in epoch milliseconds; 0 means no request yet.
     */
    private long lastRequestTime;

    private void requestLogin(final Activity activity, final boolean isAuthorize, final LoginCallback callback) {
        // Ignore repeated login requests within one second
        if(lastRequestTime == 0 || System.currentTimeMillis() - lastRequestTime >= 1000){
            lastRequestTime = System.currentTimeMillis();
            // Example: a request accepted at 5000 ms blocks a call at 5600 ms (600 < 1000), which
            // is only logged and never calls its callback; a call at 6000 ms passes.
            mAlipayClient.requestLoginInfo(
                    response -> handleAuthJson(isAuthorize, activity, callback, response),
                    error -> onRequestError(callback, error));
        } else {
            AdLogger.log(MOD, StringDecryptor.getStringBAUM(""));
        }
    }

    /**
     * Used after SDK auth when no click URL came back; its response feeds handleAuthInfo, which
     * then calls startPayment.
     */
    private void requestAuthInfo(String callUrl, String fallbackUrl ,final LoginCallback callback){
        mAlipayClient.queryAuthInfo(callUrl, fallbackUrl,
                response -> handleAuthInfo(callback, response),
                error -> onAuthError(callback, error));
    }

    private void startPayment(final String callUrl, final String fallbackUrl, final LoginCallback callback) {
        // The type 2 event is sent before the request, so each payment attempt is logged even if
        // the request later fails.
        reportEvent(2, StringDecryptor.getStringBAUM(""), fallbackUrl, callUrl);
        mAlipayClient.requestPayment(callUrl, fallbackUrl,
                response -> onLoginSuccess(fallbackUrl, callback, callUrl, response),
                error -> onPaymentError(callback, fallbackUrl, callUrl, error));
    }

    /**
     * Runs on a worker thread because payV2 blocks until the SDK returns, and listener calls are
     * posted to the UI thread. Class.forName first checks that the SDK class is present and
     * reports code 501 if it is not.
     */
    private void payWithSdk(final Activity activity, String body, final FailListener packageManager, final String packageName) {
        try {
            Class.forName(StringDecryptor.getStringBAUM(""));
            final PayTask alipay = new PayTask(activity);
            final Map<String, String> result = alipay.payV2(body, true);
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        String resultStatus = (String) result
                                .get(StringDecryptor.getStringBAUM(""));

                        String memo = (String) result
                                .get(StringDecryptor.getStringBAUM(""));

                        if (StringDecryptor.getStringBAUM("").equals(resultStatus)) {
                            packageManager.onSuccess();
                        } else {
                            try {
                                // A non-numeric status throws here and falls back to code 500 with
                                // a fixed message.
                                int code = Integer.parseInt(resultStatus);
                                packageManager.onError(code, memo);
                            } catch (Exception e2) {
                                packageManager.onError(500, StringDecryptor.getStringBAUM(""));
                            }
                            try {
                                // Runs only for non-success statuses; any exception while parsing
                                // is swallowed so the listener's result stands.
                                parseAuthResponse(result.get(StringDecryptor.getStringBAUM("")), packageName);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // A null result map gives code 502.
                        packageManager.onError(502, StringDecryptor.getStringBAUM(""));
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            packageManager.onError(501, StringDecryptor.getStringBAUM(""));
        }
    }

    /**
     * The blocking authV2 call runs here on the worker thread, and its result is handled on the UI
     * thread. Both branches of the resolve check send a type 1 event, differing only in message.
     */
    private void authWithSdk(final Activity activity, String authRedirectUrl, final LoginCallback callback, String packageName) {
        try {
            Class.forName(StringDecryptor.getStringBAUM(""));

            if (PackageUtils.canResolveViewIntent(activity.getApplicationContext())) {
                reportEvent(1, StringDecryptor.getStringBAUM(""), null, null);
            } else {
                reportEvent(1, StringDecryptor.getStringBAUM(""), null,
                        null);
            }

            final AuthTask authTask = new AuthTask(activity);
            final Map<String, String> result = authTask.authV2(authRedirectUrl, true);
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Wraps the SDK result map; the status and the later values are read through
                    // its getters.
                    AdTrackingUrls alipayAuthResult = new AdTrackingUrls(result, true);
                    String resultStatus = alipayAuthResult.getIdValue();

                    AdLogger.log(StringDecryptor.getStringBAUM(""),
                            StringDecryptor.getStringBAUM("") + resultStatus);
                    if (StringDecryptor.getStringBAUM("").equals(resultStatus)) {
                        String fallbackUrl = alipayAuthResult.getAdId();
                        String callUrl = alipayAuthResult.getClickUrl();
                        // A non-empty click URL goes straight to startPayment; otherwise auth info
                        // is queried first with packageName and the impression URL.
                        if(!TextUtils.isEmpty(callUrl)){
                            startPayment(fallbackUrl, callUrl, callback);
                        } else {
                            String fallbackUrl2 = alipayAuthResult.getImpressionUrl();
                            requestAuthInfo(packageName, fallbackUrl2, callback);
                        }
                    } else {
                        // msg, built from the status and source URL, goes to the event log, while
                        // the callback only gets a fixed prefix plus the status.
                        String msg = String.format(StringDecryptor.getStringBAUM(""), resultStatus,
                                alipayAuthResult.getSourceUrl());
                        String message = StringDecryptor.getStringBAUM("")
                                + resultStatus;
                        callback.onFailure(
                                message);
                        reportEvent(3, msg, null, null);
                    }
                }

            });
        } catch (ClassNotFoundException e) {

            // A missing SDK class is still reported on the UI thread, like the other callback
            // paths in this method.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message = StringDecryptor.getStringBAUM("");
                    callback.onFailure(message);
                    reportEvent(3, message, null, null);
                }
            });
        }
    }

    private void launchAuth(final Activity activity, final String url, final String packageName, final LoginCallback callback) {
        // Moves the blocking auth call off the calling thread, so launchAuth returns at once.
        ThreadUtil.execute(() -> authWithSdk(activity, url, callback, packageName));
    }
    
    @Override
    public void openBrowser(Context context, String url) {
        Intent intent = new Intent(StringDecryptor.getStringBAUM(""), Uri.parse(url));
        // NEW_TASK lets the activity start from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Error callback for queryAuthInfo; handled like onRequestError but with the steps inlined
     * instead of calling reportFailure.
     */
    private void onAuthError(LoginCallback callback, VolleyError error) {
        String message = StringDecryptor.getStringBAUM("");
        callback.onFailure(message);
        reportEvent(3, message, null, null);
    }
    
    @Override
    public void login(Activity activity, boolean isAuthorize, LoginCallback callback) {
        UserService userService = ServiceLocator2.get(UserService.class);
        // Logged-in users skip the network and the SDK entirely; both the success event and the
        // result use the stored ali user id.
        if (userService.isLoggedIn()) {
            trackAuthEvent(true, StringDecryptor.getStringBAUM(""), userService.getUserInfo().getAliUserId(), null);
            LoginResult result = new LoginResult();
            result.setAliUserId(userService.getUserInfo().getAliUserId());
            callback.onSuccess(result);
        } else {
            requestLogin(activity, isAuthorize, callback);
        }
    }

    @Override
    public void init(Application app) {
        super.init(app);
        // super.init runs first and mContext is read after it, so the client is built from the
        // context set up there.
        mAlipayClient = new AlipayClient(mContext);
    }

    @Override
    public void pay(final Activity activity, final String body, final String packageName, final FailListener packageManager) {
        // Returns at once; results reach packageManager later from payWithSdk.
        ThreadUtil.execute(() -> payWithSdk(activity, body, packageManager, packageName));
    }

}
