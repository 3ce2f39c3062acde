/*
 * Requests a server-to-server bid for an ad slot and hands the result to a BidCallback as a
 * GDTS2SBiddingBean.Resp. requestBid is the entry point, reached through the singleton returned by
 * getInstance, and it picks one of two transports. One posts a JSON body built from BidRequestBody
 * and copies the JSON reply field by field into protobuf builders; the other sends a protobuf
 * request whose reply arrives already typed. Both transports fill in app, device, screen and
 * network data through the shared helpers getAppName, getConnectionType, isWechatInstalled and
 * getOpenSdkVersion. Each method also times itself and prints the elapsed milliseconds only past a
 * fixed threshold, which does not affect what it returns.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GdtBidder extends BaseRequest {

    /**
     * Package name that isWechatInstalled checks; SDK_CLASS_NAME and SDK_VERSION_FIELD name the
     * class and the static field that getOpenSdkVersion reads by reflection.
     */
    private static final String wechatPackage = StringDecryptor.decrypt("");
    private static final String SDK_VERSION_FIELD = StringDecryptor.decrypt("");
    private static final String SDK_CLASS_NAME = StringDecryptor.decrypt("");

    /**
     * Reports whether the package manager knows the given package; a null or empty name returns
     * false without any lookup.
     */
    public static boolean isPackageInstalled(final String packageName) {
        boolean installed = false;
        final long start = System.currentTimeMillis();
        try {
            if (!TextUtils.isEmpty(packageName)) {
                // getPackageInfo throws when the package is not installed, so the empty catch
                // leaves installed false; a missing package and any other lookup error both read
                // as not installed.
                PackageInfo info = AppBootstrap.getApp().getPackageManager().getPackageInfo(packageName, 256);
                if (info != null) {
                    installed = true;
                }
            }
        } catch (Throwable t) {
        } finally {
            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428066L) {
                System.out.println(elapsed + "");
            }
        }
        return installed;
    }

    /**
     * JSON transport: fills a BidRequestBody with one impression, the app, the device and the
     * buyer extension, then POSTs it, and copies the reply into a GDTS2SBiddingBean.Resp so
     * callers get the same type as from the protobuf path.
     */
    @WorkerThread
    private void bidByJsonRequest(String appId, String slotId, String userId, String adTraceId, final BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long t = System.currentTimeMillis();
        final BidRequestBody bidRequestBean = new BidRequestBody();
        bidRequestBean.appKey = StatReporter2.getAppKey();

        BidRequestBody.BidImpression imp = new BidRequestBody.BidImpression();
        // The impression id reuses the app key, the same value set as bidRequestBean.appKey just
        // above.
        imp.id = StatReporter2.getAppKey();
        imp.bidFloorCur = StringDecryptor.decrypt("");
        BidRequestBody.BidImpression.Video video = new BidRequestBody.BidImpression.Video();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        imp.tagId = slotId;
        List<BidRequestBody.BidImpression> imps = new ArrayList<>();
        imps.add(imp);
        bidRequestBean.imps = imps;

        BidRequestBody.App app = new BidRequestBody.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppName(AppBootstrap.getApp());
        bidRequestBean.app = app;

        BidRequestBody.Device device = new BidRequestBody.Device();
        device.ua = DeviceUtils.getUserAgent();
        // Device height comes from the full screen height, while device width and both video sizes
        // come from the app screen; the bid parser below falls back to these device values.
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.connectionType = getConnectionType();
        // One expression stores the raw advertising id in device.ifa and its IdEncoder form in
        // device.encodedIfa.
        device.encodedIfa = IdEncoder.encode(device.ifa = DeviceUtils.getAdvertisingId(AppBootstrap.getApp()));
        device.traceId = adTraceId;
        BidRequestBody.Device.Geo geo = new BidRequestBody.Device.Geo();
        geo.country = StringDecryptor.decrypt("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecryptor.decrypt("");
        device.osv = Build.VERSION.RELEASE;
        device.deviceType = StringDecryptor.decrypt("");
        device.language = StringDecryptor.decrypt("");
        BidRequestBody.Device.DeviceExt deviceExt = new BidRequestBody.Device.DeviceExt();
        deviceExt.oaid = AppBootstrap.getDeviceInfo().getOaid();
        deviceExt.androidId = RequestUtils.getAndroidId(AppBootstrap.getApp());
        device.ext = deviceExt;
        bidRequestBean.device = device;

        BidRequestBody.Ext ext = new BidRequestBody.Ext();
        ext.buyerId = userId;
        ext.wxInstalled = isWechatInstalled();
        ext.openSdkVersion = getOpenSdkVersion();
        ext.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(slotId);
        bidRequestBean.ext = ext;

        String url = StringDecryptor.decrypt("");
        try {
            // The bean is serialized with fastjson and reparsed as an org.json JSONObject because
            // jsonBody takes that type; an exception here or while building and sending the
            // request reaches the outer catch, which reports it through onFail.
            JSONObject body = new JSONObject(JSON.toJSONString(bidRequestBean));
            ((NetRequest) ((JsonRequest.Builder) ((JsonRequest.Builder) ((JsonRequest.Builder) JsonRequest.builder(AppBootstrap.getApp())
                    .withDefaultHeaders()).withCommonParams()).withDefaultPolicy())
                    .url(url).method(1).jsonBody(body)
                    .onSuccess(response -> {
                long start = System.currentTimeMillis();
                try {
                    // Every top-level string the reply omits becomes "" rather than null.
                    GDTS2SBiddingBean.Resp.Builder respBuilder = GDTS2SBiddingBean.Resp.newBuilder()
                            .setId(response.optString(StringDecryptor.decrypt(""), ""))
                            .setBidid(response.optString(StringDecryptor.decrypt(""), ""))
                            .setCur(response.optString(StringDecryptor.decrypt(""), ""))
                            .setToken(response.optString(StringDecryptor.decrypt(""), ""))
                            .setNbr(response.optString(StringDecryptor.decrypt(""), ""));
                    JSONArray seatBids = response.optJSONArray(StringDecryptor.decrypt(""));
                    // Null seat or bid entries are skipped, but a seat whose bid array is missing
                    // or empty is still added to the response with no bids.
                    if (seatBids != null && seatBids.length() > 0) {
                        for (int i = 0; i < seatBids.length(); i++) {
                            JSONObject seatBidJson = seatBids.optJSONObject(i);
                            if (seatBidJson != null) {
                                GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                        .setSeat(seatBidJson.optString(StringDecryptor.decrypt(""), ""));
                                JSONArray bids = seatBidJson.optJSONArray(StringDecryptor.decrypt(""));
                                if (bids != null && bids.length() > 0) {
                                    for (int j = 0; j < bids.length(); j++) {
                                        JSONObject bidJson = bids.optJSONObject(j);
                                        if (bidJson != null) {
                                            // The price is parsed from a string with a default; an
                                            // unparsable price throws NumberFormatException, which
                                            // the catch turns into onFail, so onSuccess is not
                                            // called for that reply. A bid with no height gets
                                            // bidRequestBean.device.height, for example the full
                                            // screen height of 2340 on a 1080x2340 screen.
                                            seatBidBuilder.addBid(GDTS2SBiddingBean.Bid.newBuilder()
                                                    .setPrice(Double.parseDouble(bidJson.optString(StringDecryptor.decrypt(""),
                                                    StringDecryptor.decrypt(""))))
                                                    .setLurl(bidJson.optString(StringDecryptor.decrypt(""), ""))
                                                    .setNurl(bidJson.optString(StringDecryptor.decrypt(""), ""))
                                                    .setId(bidJson.optString(StringDecryptor.decrypt(""), ""))
                                                    .setImpid(bidJson.optString(StringDecryptor.decrypt(""), ""))
                                                    .setCid(bidJson.optString(StringDecryptor.decrypt(""), ""))
                                                    .setCrid(bidJson.optString(StringDecryptor.decrypt(""), ""))
                                                    .setBundle(bidJson.optString(StringDecryptor.decrypt(""), ""))
                                                    .setH(bidJson.optInt(StringDecryptor.decrypt(""),
                                                    bidRequestBean.device.height))
                                                    .setW(bidJson.optInt(StringDecryptor.decrypt(""),
                                                    bidRequestBean.device.width)).build());
                                        }
                                    }
                                }
                                respBuilder.addSeatbid(seatBidBuilder.build());
                            }
                        }
                    }
                    callback.onSuccess(respBuilder.build());
                } catch (Exception e) {
                    callback.onFail(e.getMessage());
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283428066L) {
                    System.out.println(elapsed + "");
                }
            }).onError(error -> {
                long start = System.currentTimeMillis();
                String fallbackMessage = StringDecryptor.decrypt("");
                // A null error still produces a failure, carrying the fixed fallback message
                // instead of a message from the error.
                callback.onFail(error != null ? error.getMessage() : fallbackMessage);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283428066L) {
                    System.out.println(elapsed + "");
                }
            }).build()).send();
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1742283428066L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Protobuf transport: builds the same app, impression, device and buyer data directly as
     * GDTS2SBiddingBean messages, adds the session id, and POSTs to a URL joined from
     * RequestUtils.getHost() and two path parts. Protobuf string setters throw on null, which is
     * why each nullable input goes through StringUtil.nonNull first. The reply is parsed against
     * Resp.getDefaultInstance(), so the callback receives it unchanged.
     */
    private void bidByProtobufRequest(String appId, String slotId, String buyerId, String sessionId, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long t = System.currentTimeMillis();
        int connectionType = getConnectionType();
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(StringUtil.nonNull(buyerId)).setWxInstalled(isWechatInstalled())
                .setOpensdkVer(getOpenSdkVersion()).setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(slotId)).build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder().setId(StringUtil.nonNull(appId))
                .setBundle(StringUtil.nonNull(AppUtils.getAppPackageName()))
                .setName(StringUtil.nonNull(getAppName(AppBootstrap.getApp()))).build();
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecryptor.decrypt(""))
                .setTagid(StringUtil.nonNull(slotId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder().setH(ScreenUtils.getAppScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth()).build()).build();
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(StringUtil.nonNull(DeviceUtils.getUserAgent())).setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth()).setConnectiontype(connectionType)
                .setIfa(StringUtil.nonNull(DeviceUtils.getAdvertisingId(AppBootstrap.getApp())))
                .setMake(StringUtil.nonNull(Build.MANUFACTURER))
                .setModel(StringUtil.nonNull(Build.MODEL))
                .setOsv(StringUtil.nonNull(Build.VERSION.RELEASE))
                .setOs(StringDecryptor.decrypt(""))
                .setDevicetype(StringDecryptor.decrypt(""))
                .setLanguage(StringDecryptor.decrypt(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecryptor.decrypt(""))
                .build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                .setOaid(StringUtil.nonNull(AppBootstrap.getDeviceInfo().getOaid()))
                .setAndroidId(StringUtil.nonNull(RequestUtils.getAndroidId(AppBootstrap.getApp())))
                .build()).build();
        ((ProtobufRequest) ProtobufRequest.builder(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .body(GDTS2SBiddingBean.Req.newBuilder().setExt(ext).setApp(app).addImp(imp)
                .setSessionId(StringUtil.nonNull(sessionId)).setDevice(device).build())
                .url(RequestUtils.buildUrl(RequestUtils.getHost(),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""))).method(1)
                .onSuccess(resp -> {
            long start = System.currentTimeMillis();
            // The response is rendered as JSON text only when debug logging is on, which keeps the
            // formatting cost out of normal runs.
            if (DebugLog.isEnabled()) {
                DebugLog.log(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                        + JsonFormat.printToString(resp));
            }
            callback.onSuccess(resp);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428066L) {
                System.out.println(elapsed + "");
            }
        }).onError(error -> {
            long start = System.currentTimeMillis();
            callback.onFail(error.getMessage());
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428066L) {
                System.out.println(elapsed + "");
            }
        }).build()).send();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1742283428066L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Tries AppUtils first and falls back to the application label from the package manager only
     * when that yields an empty name; failures in either step are swallowed, so the result is ""
     * at worst.
     */
    private String getAppName(Context context) {
        long start = System.currentTimeMillis();
        String name = "";
        try {
            name = AppUtils.getAppName();
        } catch (Exception e) {
        }
        try {
            if (TextUtils.isEmpty(name)) {
                name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428066L) {
            System.out.println(elapsed + "");
        }
        return name;
    }

    /**
     * Maps the network type to the numeric connection type both request bodies send: ethernet 1,
     * Wi-Fi 2, 2G 4, 3G 5, 4G 6. Any other type, including no network, stays 0; for example Wi-Fi
     * yields 2, while a type not listed here yields 0.
     */
    private int getConnectionType() {
        long start = System.currentTimeMillis();
        int type = 0;
        try {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                type = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                type = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                type = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                type = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                type = 6;
            }
        } catch (Exception e) {
            // The exception can only come from getNetworkType before any assignment, so type is
            // still 0 when this runs.
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428066L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Delegates to isPackageInstalled with wechatPackage; it is called on every bid in both
     * transports, so each request does a fresh package lookup.
     */
    public static boolean isWechatInstalled() {
        long start = System.currentTimeMillis();
        boolean wechat = isPackageInstalled(wechatPackage);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428066L) {
            System.out.println(elapsed + "");
        }
        return wechat;
    }

    /**
     * Returns the single instance held by Holder; the first call triggers Holder's class
     * initialization, which constructs it.
     */
    public static GdtBidder getInstance() {
        long start = System.currentTimeMillis();
        GdtBidder instance = Holder.get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428066L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    // Reads the version constant via reflection; returns "" when the class or field is missing.
    public static String getOpenSdkVersion() {
        long start = System.currentTimeMillis();
        String version = "";
        try {
            Class<?> clazz = Class.forName(SDK_CLASS_NAME);
            Field field = clazz.getDeclaredField(SDK_VERSION_FIELD);
            field.setAccessible(true);
            // For a static field get ignores its argument; an instance field would throw here and
            // a non-String value would fail the cast, and the catch turns each of these into "".
            Object value = field.get(clazz);
            if (value != null) {
                version = (String) value;
            }
        } catch (Throwable t) {
            version = "";
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428066L) {
            System.out.println(elapsed + "");
        }
        return version;
    }

    @Override
    public String getPath() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428066L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    @WorkerThread
    public void requestBid(String appId, String slotId, String buyerId, String adTraceId, String sessionId, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        // adTraceId is sent only by the JSON transport and sessionId only by the protobuf one, so
        // each goes unused on the other path.
        long start = System.currentTimeMillis();
        // From SDK version 30500 on, the JSON path is chosen by a keyed switch; older versions use the plain flag.
        if (AppBootstrap.getSdkVersionCode() >= 30500
                ? AdConfig.getInstance().isSwitchOn(StringDecryptor.decrypt(""))
                : AdConfig.getInstance().useJsonBidding()) {
            bidByJsonRequest(appId, slotId, buyerId, adTraceId, callback);
        } else {
            bidByProtobufRequest(appId, slotId, buyerId, sessionId, callback);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428066L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Private so that Holder owns the only instance; the base request is built on the application
     * context from AppBootstrap.
     */
    private GdtBidder() {
        super(AppBootstrap.getApp());
    }

    public static class Holder {
        /**
         * Created once when Holder is first initialized; the JVM's class initialization makes that
         * creation happen a single time even if several threads call get at once.
         */
        private static final GdtBidder INSTANCE = new GdtBidder();

        private Holder() {
        }

        public static GdtBidder get() {
            long start = System.currentTimeMillis();
            GdtBidder instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428065L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }
}
