/*
 * Implements FunctionInnerBuy on top of ApiClient. It verifies codes, queries purchase lists,
 * hands out a cached token, starts payments and checks order status, and it reports asynchronous
 * results through the caller's success and error callbacks. Token and verification state live both
 * in fields and in MMKV: the constructor restores them, and verifyCode, queryToken and saveCache
 * write them back. queryToken discards the stored state when buildSignature no longer matches the
 * stored fingerprint. Payments run submitRecord, then Convert.decrypt of the returned pay info,
 * then PayService or AccountService according to the pay type, and each outcome is reported
 * through AdReporter2 and reportEvent. setUserId must run before queryUserPurchases,
 * payWithActivity and requestPayment, because they pass userId to the server as is.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.convert.Convert;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyService implements FunctionInnerBuy {

    /**
     * Name of the MMKV store used by saveCache and clearCache. clearCache wipes every key in it.
     */
    private static final String storeKey = StringDecryptor.decrypt("");

    /**
     * saveCache stores the time under this key and the buildSignature result under signatureKey.
     */
    private static final String cacheTimeKey = StringDecryptor.decrypt("");
    private static final String pendingKey = StringDecryptor.decrypt("");
    private static final String lastFetchKey = StringDecryptor.decrypt("");
    private static final String signatureKey = StringDecryptor.decrypt("");
    /**
     * Held only in memory and null until setUserId runs. queryUserPurchases, payWithActivity and
     * requestPayment pass it to the server unchecked.
     */
    private String userId;

    private Application application;

    private ApiClient api;
    /**
     * Time value from the last config fetch or payment response. Any value above zero makes
     * queryToken answer from memory without a network call.
     */
    private long cacheTime;
    /**
     * Shared by verifyCode and queryToken. verifyCode stores an accepted code here and queryToken
     * stores the fetched token, so each one can decide the other's cached answer.
     */
    private String cachedToken; // 缓存的 token
    /**
     * Wall-clock milliseconds of the last successful fetchConfig. Zero means never fetched, and a
     * value from the current day blocks a refetch.
     */
    private long lastFetchTime;
    /**
     * Read only in the constructor. queryToken compares it to a freshly built signature, and an
     * empty or null value skips that check.
     */
    private String cachedFingerprint; // 缓存的 设备信息签名字符串

    /**
     * Restoring here lets a new instance answer verifyCode and queryToken from an earlier session
     * without any request. Missing keys yield 0 for the longs and an empty string or null for the
     * strings, and later code treats both as no cache.
     */
    public InnerBuyService(Application application) {
        this.application = application;
        this.api = new ApiClient(application);

        // 从本地恢复缓存
        MMKV mmkv = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
        this.cacheTime = mmkv.decodeLong(StringDecryptor.decrypt(""), 0);
        this.lastFetchTime = mmkv.decodeLong(StringDecryptor.decrypt(""));
        this.cachedToken = mmkv.decodeString(StringDecryptor.decrypt(""), "");
        this.cachedFingerprint = mmkv.decodeString(StringDecryptor.decrypt(""));
    }

    @Override
    public String getUserId() {
        // Each method and callback wraps its work in this elapsed-time check. It only prints the
        // measured milliseconds and does not change the result or which callbacks run.
        long start = System.currentTimeMillis();

        String id = userId;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    @Override
    public void setUserId(String userId) {
        long start = System.currentTimeMillis();

        // Only an in-memory assignment that nothing persists, so each new instance starts with a
        // null user id until this is called again.
        this.userId = userId;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void verifyCode(String code, SuccessCallback<String> successCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();

        // An empty or null code fails at once with -1 and sends no request. This is the only path
        // that tolerates a null errorCallback.
        if (TextUtils.isEmpty(code)) {
            if (errorCallback != null) {
                errorCallback.onError(new ApiError(-1, StringDecryptor.decrypt("")));
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283425264L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // 有缓存就不用请求接口了
        if (!TextUtils.isEmpty(cachedToken)) {
            // Once a code or token is cached, this method never consults the network. An exact
            // match succeeds, and any other code gets error 2, the same code as a server answer of
            // type 2. For example, after code A was accepted, verifying B fails locally with 2
            // even if the server might accept B.
            if (cachedToken.equals(code)) {
                // 有缓存 且一致  直接返回成功
                successCallback.onSuccess(StringDecryptor.decrypt(""));
            } else {
                errorCallback.onError(new ApiError(2, StringDecryptor.decrypt("")));
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283425264L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // 没有缓存 请求一次网络校验
        api.searchItems(code, new Callbacks.JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                long callbackStart = System.currentTimeMillis();

                int type = response.optInt(StringDecryptor.decrypt(""));
                switch (type) {
                    case 1:
                        // Caching in both memory and MMKV makes later calls, including calls after
                        // a restart, take the local shortcut above.
                        cachedToken = code;
                        MMKV mmkv = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
                        mmkv.encode(StringDecryptor.decrypt(""), code);
                        successCallback.onSuccess(StringDecryptor.decrypt(""));
                        break;
                    case 2:
                        errorCallback.onError(new ApiError(2, StringDecryptor.decrypt("")));
                        break;
                    case 3:
                        errorCallback.onError(new ApiError(3, StringDecryptor.decrypt("")));
                        break;
                    default:
                        errorCallback.onError(new ApiError(0, StringDecryptor.decrypt("")));
                        break;
                }

                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1742283425263L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long callbackStart = System.currentTimeMillis();

                // Transport failures become code 500 with the Volley message, whereas the other
                // methods convert failures through ApiError.from.
                errorCallback.onError(new ApiError(500, error.getMessage()));

                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1742283425263L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void queryPurchases(String code, SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();

        // The response must carry an array under the expected key. An absent or non-array value
        // reports -1 rather than an empty list.
        api.fetchDetails(code, response -> {
            long callbackStart = System.currentTimeMillis();

            JSONArray purchases = response.optJSONArray(StringDecryptor.decrypt(""));
            if (purchases != null) {
                successCallback.onSuccess(purchases);
            } else {
                errorCallback.onError(new ApiError(-1, StringDecryptor.decrypt("")));
            }

            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1742283425264L) {
                System.out.println(callbackElapsed + "");
            }
        }, error -> {
            long callbackStart = System.currentTimeMillis();

            errorCallback.onError(ApiError.from(error));

            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1742283425264L) {
                System.out.println(callbackElapsed + "");
            }
        });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void queryAllPurchases(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();

        // Delegates with a null code, so the success and error handling are exactly those of
        // queryPurchases. What is sent for null is decided inside ApiClient.
        queryPurchases(null, successCallback, errorCallback);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void queryUserPurchases(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();

        // Same array extraction as queryPurchases, but the request is keyed by the current userId,
        // which is null if setUserId was never called.
        api.postAuthenticated(userId, response -> {
            long callbackStart = System.currentTimeMillis();

            JSONArray purchases = response.optJSONArray(StringDecryptor.decrypt(""));
            if (purchases != null) {
                successCallback.onSuccess(purchases);
            } else {
                errorCallback.onError(new ApiError(-1, StringDecryptor.decrypt("")));
            }

            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1742283425264L) {
                System.out.println(callbackElapsed + "");
            }
        }, error -> {
            long callbackStart = System.currentTimeMillis();

            errorCallback.onError(ApiError.from(error));

            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1742283425264L) {
                System.out.println(callbackElapsed + "");
            }
        });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void queryToken(SuccessCallback<TokenInfo> successCallback) {
        long start = System.currentTimeMillis();

        // 设备签名变化时清理旧缓存
        if (!TextUtils.isEmpty(cachedFingerprint) && !buildSignature().equals(cachedFingerprint)) {
            clearCache();
            cacheTime = 0;
            cachedToken = "";
            lastFetchTime = 0;
        }
        // 检查缓存
        if (cacheTime > 0) {
            TokenInfo tokenInfo = new TokenInfo();
            tokenInfo.setTime(cacheTime);
            tokenInfo.setToken(cachedToken);
            successCallback.onSuccess(tokenInfo);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283425264L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Limits fetches to one per calendar day as judged by TimeUtil.isSameDay. With cacheTime 0
        // and a fetch earlier today, the caller gets time 0 and the cached token without a
        // request, and the first call on a later day fetches again.
        if (lastFetchTime > 0 && TimeUtil.isSameDay(System.currentTimeMillis(), lastFetchTime)) {
            TokenInfo tokenInfo = new TokenInfo();
            tokenInfo.setTime(cacheTime);
            tokenInfo.setToken(cachedToken);
            successCallback.onSuccess(tokenInfo);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283425264L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        api.fetchConfig(new Callbacks.JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                long callbackStart = System.currentTimeMillis();

                String token = response.optString(StringDecryptor.decrypt(""));
                long time = response.optLong(StringDecryptor.decrypt(""));

                // A token matching this fixed marker becomes an empty string before caching, so
                // verifyCode then treats the cache as empty and asks the server.
                if (StringDecryptor.decrypt("").equals(token)) {
                    token = "";
                }

                TokenInfo tokenInfo = new TokenInfo();
                tokenInfo.setTime(time);
                tokenInfo.setToken(token);

                // 保存缓存
                cacheTime = time;
                cachedToken = token;
                lastFetchTime = System.currentTimeMillis();
                MMKV mmkv = MmkvProvider.getMmkv(StringDecryptor.decrypt(""));
                mmkv.encode(StringDecryptor.decrypt(""), time);
                mmkv.encode(StringDecryptor.decrypt(""), token);
                mmkv.encode(StringDecryptor.decrypt(""), lastFetchTime);
                mmkv.encode(StringDecryptor.decrypt(""), buildSignature());

                successCallback.onSuccess(tokenInfo);

                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1742283425262L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long callbackStart = System.currentTimeMillis();

                // 默认返回值
                TokenInfo tokenInfo = new TokenInfo();
                tokenInfo.setTime(0);
                tokenInfo.setToken("");
                successCallback.onSuccess(tokenInfo);

                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1742283425263L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Joins three strings with no separator: a field of the device info JSON, the config URL and
     * the app config token. A change in any one of them changes the result, and queryToken treats
     * that as a reason to drop the stored cache.
     */
    private String buildSignature() {
        long start = System.currentTimeMillis();

        JSONObject deviceInfo = DeviceInfoUtils.buildDeviceInfoJson(application);
        String oaid = deviceInfo.optString(StringDecryptor.decrypt(""));
        String url = AppBootstrap.getConfigUrl();
        String seed = AppBootstrap.getAppConfig().getToken();
        String signature = oaid + url + seed;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
        return signature;
    }

    @Override
    public void payWithTopActivity(PayRequest request, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();

        // Uses whatever activity is on top at call time and always pay type 1. The payment
        // therefore goes through PayService, which receives the application rather than that
        // activity.
        payWithActivity(ActivityUtils.getTopActivity(), 1, request, successCallback, errorCallback);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void payWithActivity(Activity activity, int payType, PayRequest request, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();

        // Only types 0, 1 and 2 are accepted, and 0 is treated as 1. So payType 0 and 1 both reach
        // PayService, while 2 reaches AccountService.
        if (payType != 0 && payType != 1 && payType != 2) {
            errorCallback.onError(new ApiError(-1, StringDecryptor.decrypt("")));

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283425264L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (payType == 0) {
            payType = 1;
        }
        // A final copy is needed because payType was reassigned above, and anonymous classes may
        // only capture effectively final locals.
        final int type = payType;
        // submitRecord receives the remapped type, so a request with payType 0 is sent as 1.
        api.submitRecord(userId, request.getProductId(), request.getProductName(), payType, request.getExtra(), new Callbacks.JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                long callbackStart = System.currentTimeMillis();

                if (response == null) {
                    errorCallback.onError(new ApiError(-1, StringDecryptor.decrypt("")));

                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1742283425261L) {
                        System.out.println(callbackElapsed + "");
                    }
                    return;
                }

                String orderId = response.optString(StringDecryptor.decrypt(""));
                String info = response.optString(StringDecryptor.decrypt(""));
                long time = response.optLong(StringDecryptor.decrypt(""));

                // The time is saved before decryption, so it is persisted even when the pay info
                // then fails to decrypt. If the time is positive, queryToken answers from memory
                // from this point on.
                saveCache(time);

                // Any exception from decryption, or from starting either pay call, is reported
                // with code -1. Failures that arrive later through FailListener are handled in its
                // callbacks instead.
                try {
                    String payInfo = Convert.decrypt(info);
                    if (type == 1) {
                        ServiceLocator2.get(PayService.class).pay(application, payInfo, new FailListener() {

                            @Override
                            public void onSuccess() {
                                long resultStart = System.currentTimeMillis();

                                // Success is reported to AdReporter2 first, then to the caller,
                                // then to reportEvent with 200 as the code and an empty message.
                                AdReporter2.reportMessage(orderId);
                                PayResult result = new PayResult();
                                result.setOrderId(orderId);
                                successCallback.onSuccess(result);
                                reportEvent(orderId, type, 200, "");

                                long resultElapsed = System.currentTimeMillis() - resultStart;
                                if (resultElapsed > 1742283425260L) {
                                    System.out.println(resultElapsed + "ms)");
                                }
                            }

                            @Override
                            public void onError(int code, String errorMsg) {
                                long resultStart = System.currentTimeMillis();

                                // Provider failures pass the provider's code and message unchanged
                                // to AdReporter2, the caller and reportEvent.
                                AdReporter2.reportCode(code, errorMsg);
                                errorCallback.onError(new ApiError(code, errorMsg));
                                reportEvent(orderId, type, code, errorMsg);

                                long resultElapsed = System.currentTimeMillis() - resultStart;
                                if (resultElapsed > 1742283425260L) {
                                    System.out.println(resultElapsed + "ms)");
                                }
                            }
                        });
                    } else if (type == 2) {
                        // Unlike type 1, this provider also receives the caller's activity and the
                        // order id.
                        ServiceLocator2.get(AccountService.class).pay(activity, payInfo, orderId, new FailListener() {

                            @Override
                            public void onSuccess() {
                                long resultStart = System.currentTimeMillis();

                                AdReporter2.reportMessage(orderId);
                                PayResult result = new PayResult();
                                result.setOrderId(orderId);
                                successCallback.onSuccess(result);
                                reportEvent(orderId, type, 200, "");

                                long resultElapsed = System.currentTimeMillis() - resultStart;
                                if (resultElapsed > 1742283425260L) {
                                    System.out.println(resultElapsed + "ms)");
                                }
                            }

                            @Override
                            public void onError(int code, String errorMsg) {
                                long resultStart = System.currentTimeMillis();

                                AdReporter2.reportCode(code, errorMsg);
                                errorCallback.onError(new ApiError(code, errorMsg));
                                reportEvent(orderId, type, code, errorMsg);

                                long resultElapsed = System.currentTimeMillis() - resultStart;
                                if (resultElapsed > 1742283425260L) {
                                    System.out.println(resultElapsed + "ms)");
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    AdReporter2.reportCode(-1, StringDecryptor.decrypt(""));
                    errorCallback.onError(new ApiError(-1, StringDecryptor.decrypt("")));
                }

                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1742283425261L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        }, error -> {
            long callbackStart = System.currentTimeMillis();

            // Unlike the other request failures in this class, this one is also reported to
            // AdReporter2, with a fixed prefix before the message.
            ApiError apiError = ApiError.from(error);
            // 上报错误码
            AdReporter2.reportCode(apiError.getCode(), StringDecryptor.decrypt("") + apiError.getMessage());
            errorCallback.onError(apiError);

            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1742283425264L) {
                System.out.println(callbackElapsed + "");
            }
        });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void requestPayment(PayRequest request, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();

        // Fails fast with -1 when the required package is not installed, before any request is
        // sent.
        boolean isSupport = PackageUtils.isPackageInstalled(application, StringDecryptor.decrypt(""));
        if (!isSupport) {
            errorCallback.onError(new ApiError(-1, StringDecryptor.decrypt("")));

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283425264L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // This is ApiClient.reportEvent, not the private reportEvent below, and it passes the
        // literal 2 as the type.
        api.reportEvent(userId, request.getProductId(), 2, new Callbacks.JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                long callbackStart = System.currentTimeMillis();

                if (response == null) {
                    errorCallback.onError(new ApiError(-1, StringDecryptor.decrypt("")));

                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1742283425261L) {
                        System.out.println(callbackElapsed + "");
                    }
                    return;
                }

                String info = response.optString(StringDecryptor.decrypt(""));
                String orderId = response.optString(StringDecryptor.decrypt(""));
                long time = response.optLong(StringDecryptor.decrypt(""));

                // As in payWithActivity, the time is cached before decryption is attempted.
                saveCache(time);

                try {
                    String payInfo = Convert.decrypt(info);
                    AccountService service = ServiceLocator2.get(AccountService.class);
                    // Success is reported as soon as openBrowser returns, carrying the order id
                    // from the response. The payment itself is not awaited here.
                    service.openBrowser(AppBootstrap.getApp(), payInfo);

                    PayResult result = new PayResult();
                    result.setOrderId(orderId);
                    successCallback.onSuccess(result);

                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(new ApiError(-1, StringDecryptor.decrypt("")));
                }

                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1742283425261L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        }, error -> {
            long callbackStart = System.currentTimeMillis();

            errorCallback.onError(ApiError.from(error));

            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1742283425264L) {
                System.out.println(callbackElapsed + "");
            }
        });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 上报支付结果
     */
    private void reportEvent(String orderId, int payType, int errorCode, String errorMsg) {
        long start = System.currentTimeMillis();

        // Fields are added one at a time. If a put throws, the remaining fields are skipped, but
        // the event is still logged with the fields already added.
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), orderId);
            params.put(StringDecryptor.decrypt(""), payType);
            params.put(StringDecryptor.decrypt(""), errorCode);
            params.put(StringDecryptor.decrypt(""), errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logged through AppConfig3, which is looked up at call time, under a fixed event name.
        ServiceLocator2.get(AppConfig3.class).logEvent(StringDecryptor.decrypt(""), params);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Updates only the in-memory time, its stored copy and the current signature. cachedToken and
     * lastFetchTime are untouched, so queryToken pairs this time with whatever token it already
     * held.
     */
    private void saveCache(long cacheTime) {
        long start = System.currentTimeMillis();

        this.cacheTime = cacheTime;
        MMKV mmkv = MmkvProvider.getMmkv(storeKey);
        mmkv.encode(cacheTimeKey, cacheTime);
        mmkv.encode(signatureKey, buildSignature());

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    private void clearCache() {
        long start = System.currentTimeMillis();

        MMKV mmkv = MmkvProvider.getMmkv(storeKey);
        // clearAll removes every key in this store, not only the keys this class writes.
        mmkv.clearAll();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> successCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();

        api.loadFeed(orderId, new Callbacks.JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                long callbackStart = System.currentTimeMillis();

                // fastjson maps the response fields onto OrderStatus. A null result is reported as
                // -1, and parse exceptions are not caught here.
                OrderStatus result = JSON.parseObject(response.toString(), OrderStatus.class);
                if (result != null) {
                    successCallback.onSuccess(result);
                } else {
                    errorCallback.onError(new ApiError(-1, StringDecryptor.decrypt("")));
                }

                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1742283425262L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long callbackStart = System.currentTimeMillis();

                // Transport errors are converted by ApiError.from, as in the purchase queries.
                errorCallback.onError(ApiError.from(error));

                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1742283425262L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        });

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283425264L) {
            System.out.println(elapsed + "");
        }
    }
}
