/*
 * Adapts the generic ad loader to server-side bidding with the Baidu mobile ads SDK, and leaves
 * subclasses to supply the concrete SDK ad object through getAdObject and, optionally,
 * loadAdObject. After a successful load, reportBidPrice decodes the returned price into the shared
 * price field, which getPriceState later turns into a state value for loss reports. When the
 * auction settles, onBidWin or onBidLoss builds an ordered parameter map from this loader's floor
 * price and the competing fill loader. It hands that map to the biddingSuccess or biddingFail call
 * of the matching SDK ad type. parseBidResponse and buildRequestParameters push bid metadata and
 * request extras to StatsReporter.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对接广告平台Bidding竞价
 */
public abstract class AdBiddingLoader extends AdLoader {
    /**
     * Holds the last parsed bid price, after division by 100. It starts at Double.MIN_VALUE, the
     * smallest positive double and not a negative number, which equals PRICE_EMPTY. Only
     * parsePrice overwrites it, and getPriceState reads it, so whether reportBidPrice ran before a
     * loss report decides which state that report carries.
     */
    private double price = Double.MIN_VALUE;

    /**
     * Sentinels written by parsePrice: -1 when no price string was available, -2 when the string
     * could not be parsed. getPriceState tests only -1 and PRICE_EMPTY by exact equality, so -2
     * falls into its final branch.
     */
    private final static double PRICE_NOT_SET = -1;
    private final static double PRICE_FAILED = -2;
    private final static double PRICE_EMPTY = Double.MIN_VALUE; // 默认为空

    public AdBiddingLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionItem, AdListener4 listener, SlotState positionState, String label) {
        super(context, request, positionItem, listener, positionState, label);
    }

    /**
     * Returns the plaintext of an encrypted price, or null in four cases: the input is empty, no
     * cipher key is configured, the device is below API 26 (java.util.Base64 needs Android O), or
     * any decoding or cipher step throws. The input is URL-safe Base64 whose first 16 bytes are
     * the IV and whose remainder is the ciphertext, decrypted with the bytes of the configured
     * key.
     */
    private String decryptResponse(String encryptedResponse) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(encryptedResponse)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283425848L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        String secretKey = AppBootstrap.getAppConfig() != null ? AppBootstrap.getAppConfig().getCipherKey() : null;

        if (TextUtils.isEmpty(secretKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283425848L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        if (secretKey == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283425848L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.d(TAG, StringDecryptor.decrypt("") + getRequest().getAdId() + StringDecryptor.decrypt("") + subTag + StringDecryptor.decrypt("") + encryptedResponse);
        }

        try {
            byte[] ivceBytes = Base64.getUrlDecoder().decode(encryptedResponse);
            // If the decoded array is shorter than 16 bytes, this copy pads with zeros. The next
            // copy then throws because its start exceeds the length, and the catch below turns
            // that into a null result.
            byte[] ivByte = Arrays.copyOfRange(ivceBytes, 0, 16);
            byte[] encryptedByte = Arrays.copyOfRange(ivceBytes, 16, ivceBytes.length);

            IvParameterSpec ivParam = new IvParameterSpec(ivByte);
            SecretKeySpec aesKey = new SecretKeySpec(secretKey.getBytes(StringDecryptor.decrypt("")), StringDecryptor.decrypt(""));
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(Cipher.DECRYPT_MODE, aesKey, ivParam);
            byte[] decryptBytes = cipher.doFinal(encryptedByte);

            // Decodes the plaintext bytes with the platform default charset.
            String decrypted = new String(decryptBytes);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283425848L) {
                System.out.println(elapsed + "");
            }
            return decrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Converts a price string to a number, stores it in the price field as a side effect, and
     * returns the same value. The text is divided by 100, so "1250" becomes 12.5. Null or empty
     * text gives PRICE_NOT_SET, and text such as "abc" gives PRICE_FAILED.
     */
    private double parsePrice(@Nullable String priceString) {
        long startTime = System.currentTimeMillis();
        if (priceString == null || priceString.isEmpty()) {
            price = PRICE_NOT_SET;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283425847L) {
                System.out.println(elapsed + "");
            }
            return PRICE_NOT_SET;
        }

        // 解析价格, 并除以100
        try {
            price = Double.parseDouble(priceString);
            price /= 100;
        } catch (Exception e) {
            price = PRICE_FAILED;
        }

        double result = price;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425847L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Maps the fill loader's ad id to a numeric source code by comparing it against six fixed
     * strings in order, yielding 1, 2, 3, 4, 5 or 9 for the first match. An unmatched id or a null
     * loader gives 10.
     */
    private int mapSourceType(AdLoader fillAdLoader) {
        long startTime = System.currentTimeMillis();
        if (fillAdLoader != null) {
            String fillSourceName = fillAdLoader.getRequest().getAdId();
            if (StringDecryptor.decrypt("").equals(fillSourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283425848L) {
                    System.out.println(elapsed + "");
                }
                return 1;
            } else if (StringDecryptor.decrypt("").equals(fillSourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283425848L) {
                    System.out.println(elapsed + "");
                }
                return 2;
            } else if (StringDecryptor.decrypt("").equals(fillSourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283425848L) {
                    System.out.println(elapsed + "");
                }
                return 3;
            } else if (StringDecryptor.decrypt("").equals(fillSourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283425848L) {
                    System.out.println(elapsed + "");
                }
                return 4;
            } else if (StringDecryptor.decrypt("").equals(fillSourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283425848L) {
                    System.out.println(elapsed + "");
                }
                return 5;
            } else if (StringDecryptor.decrypt("").equals(fillSourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283425848L) {
                    System.out.println(elapsed + "");
                }
                return 9;
            } else {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283425848L) {
                    System.out.println(elapsed + "");
                }
                return 10;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
        return 10;
    }

    /**
     * Callback passed to biddingSuccess in onBidWin. It only logs the outcome and message when the
     * app config is loaded, and it ignores the extra map.
     */
    private void onBidSuccessResult(boolean success, String message, HashMap map) {
        long startTime = System.currentTimeMillis();
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.d(TAG, StringDecryptor.decrypt("") + getRequest().getAdId() + StringDecryptor.decrypt("") + subTag + StringDecryptor.decrypt("") + success + StringDecryptor.decrypt("") + message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Callback passed to biddingFail in onBidLoss. Like the success callback, it only logs and
     * ignores the map.
     */
    private void onBidFailResult(boolean success, String message, HashMap map) {
        long startTime = System.currentTimeMillis();
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.d(TAG, StringDecryptor.decrypt("") + getRequest().getAdId() + StringDecryptor.decrypt("") + subTag + StringDecryptor.decrypt("") + success + StringDecryptor.decrypt("") + message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always true, which marks every subclass as a bidding source.
     */
    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425847L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Default hook for parseBidResponse. Returning null makes that method skip reflection and push
     * all-null metadata. A subclass overrides it to expose the object whose fields hold bid data.
     */
    public Object loadAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Runs only when isSucceeded holds; otherwise the price field is left unchanged. The price
     * argument is tried as ciphertext first.
     */
    public final void reportBidPrice(String price, String bidExtra) {
        long startTime = System.currentTimeMillis();
        if (isSucceeded()) {
            String decryptExtra = decryptResponse(price);
            // Falls back to the plain bidExtra when decryption gives null or empty. For example,
            // if decryption fails and bidExtra is "350", parsePrice sets the price field to 3.5
            // before recordPrice receives it.
            String finalPriceString = TextUtils.isEmpty(decryptExtra) ? bidExtra : decryptExtra;
            double finalPrice = parsePrice(finalPriceString);
            recordPrice(finalPrice);

            if (AppBootstrap.isConfigLoaded()) {
                AdLogger.d(TAG, StringDecryptor.decrypt("") + getRequest().getAdId() + StringDecryptor.decrypt("") + subTag + StringDecryptor.decrypt("") + bidExtra + StringDecryptor.decrypt("") + price + StringDecryptor.decrypt("") + decryptExtra + StringDecryptor.decrypt("") + finalPrice);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425847L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 构建上报参数-成功
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader fillAdLoader) {
        // Builds the win notification in insertion order, which LinkedHashMap preserves for the
        // SDK. The entries are the bid in cents from getBidPriceCents, the source code from
        // mapSourceType, and the current Unix time in seconds as an int. The last entry is a code:
        // 3 when the fill loader is reportable, 1 when it isn't, and 4 when there is no fill
        // loader.
        long startTime = System.currentTimeMillis();
        // 构建上报参数
        LinkedHashMap<String, Object> reportParams = new LinkedHashMap<>();
        reportParams.put(StringDecryptor.decrypt(""), getBidPriceCents(fillAdLoader));
        reportParams.put(StringDecryptor.decrypt(""), mapSourceType(fillAdLoader));
        reportParams.put(StringDecryptor.decrypt(""), (int) (System.currentTimeMillis() / 1000));

        if (fillAdLoader != null) {
            reportParams.put(StringDecryptor.decrypt(""), fillAdLoader.isReportable() ? 3 : 1);
        } else {
            reportParams.put(StringDecryptor.decrypt(""), 4);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
        return reportParams;
    }

    /**
     * Lists the runtime class's own declared fields and their values, one per line, using the
     * system line separator. Inherited fields are not included, and a null argument throws
     * NullPointerException at getClass.
     */
    public String toDebugString(Object poSDKAd) {
        long startTime = System.currentTimeMillis();
        Class jclass = poSDKAd.getClass();
        StringBuilder sb = new StringBuilder();
        String lineSeparator = System.getProperty(StringDecryptor.decrypt(""));
        sb.append(jclass.getName()).append(StringDecryptor.decrypt("")).append(lineSeparator);
        for (Field f : jclass.getDeclaredFields()) {
            // setAccessible lets private fields be read, but getFieldValue still returns null if
            // access is denied.
            f.setAccessible(true);
            sb.append("  ").append(f.getName()).append(StringDecryptor.decrypt("")).append(getFieldValue(poSDKAd, f)).append(lineSeparator);
        }
        sb.append(StringDecryptor.decrypt(""));
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private Object getFieldValue(Object obj, Field f) {
        Object value = null;
        try {
            value = f.get(obj);
        } catch (IllegalAccessException e) {
        }
        return value;
    }

    /**
     * Derives the loss-report state from the price field. PRICE_NOT_SET gives one value, and the
     * untouched PRICE_EMPTY gives a value that also depends on isSucceeded. Every other value,
     * including PRICE_FAILED and any real price, gives the last value.
     */
    public final String getPriceState() {
        long startTime = System.currentTimeMillis();
        String state;
        if (price == PRICE_NOT_SET) {
            state = StringDecryptor.decrypt("");
        } else if (price == PRICE_EMPTY) {
            if (isSucceeded()) {
                state = StringDecryptor.decrypt("");
            } else {
                state = StringDecryptor.decrypt("");
            }
        } else {
            state = StringDecryptor.decrypt("");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425847L) {
            System.out.println(elapsed + "");
        }
        return state;
    }

    /**
     * Reads six named fields through ReflectUtils from the object returned by loadAdObject,
     * keeping each only if it is a String. The assignments come after all six reads, so a failure
     * on any read, or a throw from loadAdObject, leaves every value null. The Throwable is logged,
     * and the five values are still passed to StatsReporter, so nulls replace whatever was set
     * there before.
     */
    @Override
    public void parseBidResponse() {
        long startTime = System.currentTimeMillis();
        Object adObject = null;
        String nURL = null;
        String adm = null;
        String bid = null;
        String cur = null;
        String platform = null;

        try {
            adObject = loadAdObject();
            if (adObject != null) {
                ReflectUtils reflectUtils = ReflectUtils.reflect(adObject);

                Object _nURL = reflectUtils.field(StringDecryptor.decrypt("")).get();
                Object _adm = reflectUtils.field(StringDecryptor.decrypt("")).get();
                Object _bid = reflectUtils.field(StringDecryptor.decrypt("")).get();
                Object _cur = reflectUtils.field(StringDecryptor.decrypt("")).get();

                Object _platform = reflectUtils.field(StringDecryptor.decrypt("")).get();
                // adType is only logged, never stored.
                Object adType = reflectUtils.field(StringDecryptor.decrypt("")).get();
                nURL = (_nURL instanceof String) ? (String) _nURL : null;
                adm = (_adm instanceof String) ? (String) _adm : null;
                bid = (_bid instanceof String) ? (String) _bid : null;
                cur = (_cur instanceof String) ? (String) _cur : null;
                platform = (_platform instanceof String) ? (String) _platform : null;

                AdLogger.d(TAG, StringDecryptor.decrypt("") + nURL + StringDecryptor.decrypt("") + adm + StringDecryptor.decrypt("") + bid + StringDecryptor.decrypt("") + cur + StringDecryptor.decrypt("") + platform + StringDecryptor.decrypt("") + adType);
            }
        } catch (Throwable e) {
            AdLogger.d(TAG, StringDecryptor.decrypt(""));
        }

        StatsReporter.setPlacementId(bid);
        StatsReporter.setBidToken(platform);
        StatsReporter.setPayload(cur);
        StatsReporter.setPlatform(adm);
        StatsReporter.setSourceName(nURL);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success means status equals 5. reportBidPrice, getPriceState and buildRequestParameters all
     * branch on this result.
     */
    public final boolean isSucceeded() {
        long startTime = System.currentTimeMillis();
        boolean succeeded = status == 5;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425847L) {
            System.out.println(elapsed + "");
        }
        return succeeded;
    }

    /**
     * A listener implementing AdErrorListener receives the code and message through onBidError.
     * Any other listener gets onFail without them, and a null listener gets nothing.
     */
    public void notifyFailure(int code, String msg) {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            if (listener instanceof AdErrorListener) {
                ((AdErrorListener) listener).onBidError(new AdErrorInfo(code, msg));
            } else {
                listener.onFail();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425847L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 构建请求参数，便于扩展
     */
    public RequestParameters.Builder buildRequestParameters() {
        // Asks AdReporter for extras keyed by placementId and the current success flag.
        long startTime = System.currentTimeMillis();
        // 构建请求参数
        RequestParameters.Builder builder = new RequestParameters.Builder();

        // When this returns null, the builder comes back with no custom extras and nothing is
        // recorded.
        ArrayMap<String, String> custExt = AdReporter.getInstance().buildExtras(placementId, isSucceeded());
        AdLogger.v(TAG, StringDecryptor.decrypt("") + placementId + StringDecryptor.decrypt("") + isSucceeded() + StringDecryptor.decrypt("") + subTag + StringDecryptor.decrypt("") + (custExt != null ? custExt.toString() : ""));

        if (custExt != null) {
            // Copies four values from the extras into the builder. A key absent from the map
            // passes null to addCustExt.
            builder.addCustExt(StringDecryptor.decrypt(""), custExt.get(StringDecryptor.decrypt("")))
                    .addCustExt(StringDecryptor.decrypt(""), custExt.get(StringDecryptor.decrypt("")))
                    .addCustExt(StringDecryptor.decrypt(""), custExt.get(StringDecryptor.decrypt("")))
                    .addCustExt(StringDecryptor.decrypt(""), custExt.get(StringDecryptor.decrypt("")));

            StatsReporter.recordParams(custExt.toString());
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }

    /**
     * 获取竞价价格
     */
    public int getBidPriceCents(AdLoader fillAdLoader) {
        // Returns this loader's price in cents, clamping a negative own floor to 0. With a fill
        // loader, own floor 5.2 and fill floor 3.0 give min(5.2, 4.0) = 4.0, so the result is 400.
        // Without a fill loader, own floor 5.2 gives 520. intValue truncates fractions of a cent,
        // so a floor of 2.345 gives 234.
        long startTime = System.currentTimeMillis();
        // 默认为底价
        double validFloorPrice = Math.max(getFloorPrice(), 0.0);
        int bidPriceCents;

        if (fillAdLoader != null) {
            // 取底价与填充广告价格+1中的较小值
            double bidPrice = BigDecimal.valueOf(fillAdLoader.getFloorPrice()).add(BigDecimal.valueOf(1.0)).doubleValue();
            bidPriceCents = BigDecimal.valueOf(Math.min(validFloorPrice, bidPrice)).multiply(BigDecimal.valueOf(100.0)).intValue();

            AdLogger.d(TAG, StringDecryptor.decrypt("") + getRequest().getAdId() + StringDecryptor.decrypt("") + subTag + StringDecryptor.decrypt("") + bidPriceCents + StringDecryptor.decrypt("") + fillAdLoader.getFloorPrice());
        } else {
            bidPriceCents = BigDecimal.valueOf(validFloorPrice).multiply(BigDecimal.valueOf(100.0)).intValue();
            AdLogger.d(TAG, StringDecryptor.decrypt("") + getRequest().getAdId() + StringDecryptor.decrypt("") + subTag + StringDecryptor.decrypt("") + bidPriceCents + StringDecryptor.decrypt(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
        return bidPriceCents;
    }

    /**
     * 构建上报参数-失败
     */
    public LinkedHashMap<String, Object> buildReportParams(AdLoader fillAdLoader) {
        // Builds the loss notification in insertion order. It holds the price state, the fill
        // loader's floor in cents (omitted when there is no fill loader), the source code, the
        // Unix time in seconds, the same 3/1/4 reportability code as the win map, two entries
        // fixed at 2, and a URL when AdSourceResolver returns one.
        long startTime = System.currentTimeMillis();
        // 构建上报参数
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put(StringDecryptor.decrypt(""), getPriceState());

        if (fillAdLoader != null) {
            // For example, a fill floor of 3.0 gives 300.
            int fillAdFloorPriceCents = BigDecimal.valueOf(fillAdLoader.getFloorPrice()).multiply(BigDecimal.valueOf(100.0)).intValue();
            params.put(StringDecryptor.decrypt(""), fillAdFloorPriceCents);
        }

        params.put(StringDecryptor.decrypt(""), mapSourceType(fillAdLoader));
        params.put(StringDecryptor.decrypt(""), (int) (System.currentTimeMillis() / 1000));

        if (fillAdLoader != null) {
            params.put(StringDecryptor.decrypt(""), fillAdLoader.isReportable() ? 3 : 1);
        } else {
            params.put(StringDecryptor.decrypt(""), 4);
        }

        params.put(StringDecryptor.decrypt(""), 2);
        params.put(StringDecryptor.decrypt(""), 2);

        String playAd = AdSourceResolver.resolveAdUrl(fillAdLoader);
        if (playAd != null) {
            params.put(StringDecryptor.decrypt(""), playAd);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425848L) {
            System.out.println(elapsed + "");
        }
        return params;
    }

    /**
     * 对接各家竞价上报
     */
    @Override
    public void onBidWin(AdLoader fillAdLoader) {
        // Calls the superclass first, so its handling happens even when there is no SDK object. A
        // null getAdObject ends the method here with nothing sent to the SDK. Otherwise the
        // success map goes to biddingSuccess on whichever of the six SDK types the object is, with
        // a listener that only logs. An unrecognized type is logged as an error, and any exception
        // from the SDK is swallowed.
        long startTime = System.currentTimeMillis();
        super.onBidWin(fillAdLoader);

        Object adObject = getAdObject();
        if (adObject == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283425847L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        LinkedHashMap<String, Object> adParams = buildSuccessParams(fillAdLoader);
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.d(TAG, StringDecryptor.decrypt("") + getRequest().getAdId() + StringDecryptor.decrypt("") + subTag + StringDecryptor.decrypt("") + adParams.toString());
        }

        Object secondPrice = adParams.get(StringDecryptor.decrypt(""));
        String _secondPrice = secondPrice != null ? String.valueOf(secondPrice) : null;

        BiddingListener listener = (success, message, extendInfo) -> onBidSuccessResult(success, message, extendInfo);

        try {
            if (adObject instanceof SplashAd) {
                ((SplashAd) adObject).biddingSuccess(adParams, listener);
            } else if (adObject instanceof NativeResponse) {
                ((NativeResponse) adObject).biddingSuccess(adParams, listener);
            } else if (adObject instanceof ExpressResponse) {
                ((ExpressResponse) adObject).biddingSuccess(adParams, listener);
            } else if (adObject instanceof RewardVideoAd) {
                ((RewardVideoAd) adObject).biddingSuccess(adParams, listener);
            } else if (adObject instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) adObject).biddingSuccess(adParams, listener);
            } else if (adObject instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) adObject).biddingSuccess(adParams, listener);
            } else {
                AdLogger.e(TAG, StringDecryptor.decrypt("") + adObject);
            }
        } catch (Exception e) {
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425847L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 就对接各家竞价上报
     */
    @Override
    public void onBidLoss(AdLoader fillAdLoader) {
        // Mirrors onBidWin, using the loss map and biddingFail. The price state inside the map
        // depends on whether reportBidPrice ran before this call.
        long startTime = System.currentTimeMillis();
        super.onBidLoss(fillAdLoader);

        Object adObject = getAdObject();

        if (adObject == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283425847L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 上报参数
        LinkedHashMap<String, Object> params = buildReportParams(fillAdLoader);
        if (AppBootstrap.isConfigLoaded()) {
            AdLogger.d(TAG, StringDecryptor.decrypt("") + getRequest().getAdId() + StringDecryptor.decrypt("") + subTag + StringDecryptor.decrypt("") + params.toString());
        }

        Object secondPrice = params.get(StringDecryptor.decrypt(""));
        String _secondPrice = secondPrice != null ? String.valueOf(secondPrice) : null;

        BiddingListener listener = (success, message, extendInfo) -> onBidFailResult(success, message, extendInfo);

        try {
            if (adObject instanceof SplashAd) {
                ((SplashAd) adObject).biddingFail(params, listener);
            } else if (adObject instanceof NativeResponse) {
                ((NativeResponse) adObject).biddingFail(params, listener);
            } else if (adObject instanceof ExpressResponse) {
                ((ExpressResponse) adObject).biddingFail(params, listener);
            } else if (adObject instanceof RewardVideoAd) {
                ((RewardVideoAd) adObject).biddingFail(params, listener);
            } else if (adObject instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) adObject).biddingFail(params, listener);
            } else if (adObject instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) adObject).biddingFail(params, listener);
            } else {
                AdLogger.e(TAG, StringDecryptor.decrypt("") + adObject);
            }
        } catch (Exception e) {
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425847L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Supplies the SDK ad instance used for win and loss dispatch. Returning null makes both
     * onBidWin and onBidLoss skip SDK reporting.
     */
    public abstract Object getAdObject();
}
