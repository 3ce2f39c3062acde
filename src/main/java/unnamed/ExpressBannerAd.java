/*
 * Loads one template banner ad through the TTAdSdk, renders it, and places its view into the slot
 * container held by slotState. Call reportLossResult first: it builds an AdSlot sized to the
 * container, requests the banner, keeps only the first returned ad, and installs the interaction
 * listener that forwards click, show and render events to adCallback. showInActivity can add the
 * view only after that callback has stored expressAd and interactionListener. getSourceName and
 * getPayload give the bidding token and a JSON form of the loaded ad. destroyAd releases the ad,
 * and the static accessors let the anonymous listeners reach instance state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 穿山甲模板横幅广告实现
 */
public class ExpressBannerAd extends BiddingAdLoader {
    
    /**
     * Holds the ad from the first non-empty load callback. It stays null until then and is set
     * back to null by destroyAd, so showInActivity does nothing while it is null.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Built in the load callback and applied again in showInActivity, so both the first render and
     * a later show report events to the same forwarding listener.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    /**
     * Counts non-empty load callbacks so that only the first one stores and renders an ad. Nothing
     * in this class resets it, so on the same instance a second non-empty load result is only
     * logged.
     */
    private final AtomicInteger loadCount = new AtomicInteger(0);
    /**
     * Counts onAdShow callbacks so the show event reaches adCallback once per instance, even if
     * the SDK reports the impression again.
     */
    private final AtomicInteger showCount = new AtomicInteger(0);
    /**
     * Height passed as the accepted express view height when the slot is built. It is read each
     * time buildAdSlot runs, so callers must set it before loading or asking for the bidding
     * token.
     */
    public int expressHeight = 0;

    public ExpressBannerAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, 
                           AdListener4 callback, SlotState state, String holder) {
        super(context, request, item, callback, state, holder);
    }

    /**
     * Returns a bidding token that the SDK derives from a slot built just as the real load builds
     * it, so the token matches the later request's code id and size.
     */
    @Override
    public String getSourceName() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot slot = buildAdSlot();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(slot, true, 1);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422661L) {
            System.out.println(l + "");
        }
        return biddingToken;
    }

    /**
     * Delegates to buildJson, so the payload describes whatever expressAd holds at call time,
     * which is null before a load has succeeded or after destroyAd.
     */
    @Override
    public Object getPayload() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = buildJson();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return object;
    }

    /**
     * 构建 AdSlot
     */
    private AdSlot buildAdSlot() {
        long currentTimeMillis = System.currentTimeMillis();
        int adWidth;
        // The width falls back to 320 when there is no slot state or container, or when the
        // container has not been laid out yet and so reports no usable width.
        if (slotState != null && slotState.getContainer() != null) {
            ViewGroup container = slotState.getContainer();
            // Usable width is the container width minus its start and end padding, in pixels. For
            // example, a 1080 px container with 24 px padding on each side gives 1032 px, which is
            // then converted to dp because the accepted size is given in dp.
            int width = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (width > 0) {
                adWidth = DisplayUtil.pxToDp(width);
            } else {
                // A width of zero or less, as before the first layout pass or when padding exceeds
                // the width, would give the SDK an unusable size, so the fixed width is used
                // instead.
                adWidth = 320;
            }
        } else {
            adWidth = 320;
        }

        // One ad is requested, at the computed width and expressHeight. The image size is fixed
        // and does not follow the container.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, expressHeight)
                .setImageAcceptedSize(640, 320);

        // When a bid response (bidAdm) is present, the slot carries it so the SDK serves the won
        // bid rather than running a plain request. An empty or null value skips this step.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Lets the base class add its own settings after the fields above are set and before the
        // slot is frozen by build().
        configureBuilder(builder);
        AdSlot slot = builder.build();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422661L) {
            System.out.println(l + "");
        }
        return slot;
    }

    /**
     * 构建 JSON 对象
     */
    public JSONObject buildJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Converts the currently held ad. It runs on every call, so the JSON reflects any later
        // change to expressAd.
        JSONObject object = convertToJson(expressAd);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return object;
    }

    @Override
    public void showInActivity(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // The parent check keeps the same ad view from being added twice. Android's addView throws
        // IllegalStateException for a view that already has a parent, so a repeated call leaves
        // the existing placement as it is.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && slotState != null
                && slotState.getContainer() != null) {
            // The download and interaction listeners are set again before display, so the events
            // of this showing reach this instance's listeners.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            // 设置绘制监听
            expressAd.setExpressInteractionListener(interactionListener);
            //dislike设置
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                // Dislike dialog callbacks only log, except onSelected, which also takes the
                // banner off screen.
                @Override
                public void onShow() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logInfo(getFailTag(ExpressBannerAd.this), StringDecoder.decode(""));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1742283422660L) {
                        System.out.println(l + "");
                    }
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // After the user picks a dislike reason, the view is removed from its parent
                    // and the close event is forwarded. The getCloseListener check and the
                    // getDismissListener call both read adCallback, so the check keeps a missing
                    // callback from being called.
                    AdLogger.logInfo(getLogTag(ExpressBannerAd.this), StringDecoder.decode(""));
                    // 用户选择不喜欢原因后，移除广告展示
                    if (getExpressAd(ExpressBannerAd.this) != null) {
                        AdViewHelper.removeFromParent(getExpressAd(ExpressBannerAd.this).getExpressAdView());
                    }
                    if (getCloseListener(ExpressBannerAd.this) != null) {
                        getDismissListener(ExpressBannerAd.this).onAdClosed();
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1742283422660L) {
                        System.out.println(l + "");
                    }
                }

                @Override
                public void onCancel() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logInfo(getCancelTag(ExpressBannerAd.this), StringDecoder.decode(""));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1742283422660L) {
                        System.out.println(l + "");
                    }
                }
            });
            // 添加view到容器中
            slotState.getContainer().addView(expressAd.getExpressAdView());
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422661L) {
            System.out.println(l + "");
        }
    }

    /**
     * Starts the banner load. Its results arrive only through the listener below, and the ad
     * counts as ready only after a successful render, not at load time.
     */
    @Override
    public void reportLossResult() {
        long currentTimeMillis = System.currentTimeMillis();
        // 开始加载逻辑
        AdSlot adSlot = buildAdSlot();
        // Each call builds a fresh slot, so the current container width, expressHeight and bidAdm
        // at call time decide the request.
        createAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                // The error code and message are logged, recorded through recordError, and then
                // releaseAd runs, so a failed load leaves no ad held by the base class.
                AdLogger.logInfo(getErrorTag(ExpressBannerAd.this),
                        StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                notifyError(ExpressBannerAd.this, code + StringDecoder.decode("") + message);
                onLoadError(ExpressBannerAd.this);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1742283422659L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long currentTimeMillis1 = System.currentTimeMillis();
                // An empty or null result returns before incrementing loadCount, so it does not
                // use up the single accepted load.
                if (ads == null || ads.size() == 0) {
                    long l1 = System.currentTimeMillis() - currentTimeMillis1;
                    if (l1 > 1742283422659L) {
                        System.out.println(l1 + "");
                    }
                    return;
                }
                // The counter is atomic, so even with overlapping callbacks only the caller that
                // sees 1 goes on. For example, a second result sees 2 and returns after logging.
                int count = loadCount.incrementAndGet();
                AdLogger.logInfo(getLoadErrorTag(ExpressBannerAd.this), StringDecoder.decode("") + count);
                if (count > 1) {
                    long l1 = System.currentTimeMillis() - currentTimeMillis1;
                    if (l1 > 1742283422659L) {
                        System.out.println(l1 + "");
                    }
                    return;
                }
                // Only the first ad in the list is used, matching the single ad requested by
                // setAdCount(1).
                expressAd = ads.get(0);
                // Passes the ad's media extra info to the base class before any render event can
                // fire.
                applyMediaExtras(expressAd.getMediaExtraInfo());
                //横幅轮训时间设置
                if (AppBootstrap.getAppConfig() != null && AppBootstrap.getAppConfig().getSlideInterval() > 0) {
                    // The app config gives the slide interval in seconds, and the SDK takes
                    // milliseconds. For example, 30 becomes 30000. A missing config or a value of
                    // zero or less leaves the SDK default in place.
                    int interval = AppBootstrap.getAppConfig().getSlideInterval();
                    AdLogger.logInfo(getLoadTag(ExpressBannerAd.this), StringDecoder.decode("") + interval);
                    if (interval > 0) {
                        expressAd.setSlideIntervalTime(interval * 1000);
                    }
                }

                // 设置下载监听
                expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAd.this));
                // The listener is stored in a field, not only set on the ad, so that
                // showInActivity can attach the same instance again.
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A click reaches adCallback's onAdClicked whenever the callback exists.
                        // Clicks are not deduplicated the way shows are.
                        if (getAdCallback(ExpressBannerAd.this) != null) {
                            getClickListener(ExpressBannerAd.this).onAdClicked();
                        }
                        AdLogger.logInfo(getClickTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1742283422658L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Only the first show goes past this point. Later impressions of the same
                        // ad are logged with their count and then ignored.
                        int showCount1 = showCount.incrementAndGet();
                        AdLogger.logInfo(getShowTagAlt(ExpressBannerAd.this), StringDecoder.decode("") + showCount1);
                        if (showCount1 > 1) {
                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1742283422658L) {
                                System.out.println(l + "");
                            }
                            return;
                        }
                        // On the first show, both the pending-show flag and the rendered flag in
                        // the base class are cleared before the show event is forwarded.
                        pendingShow = false;
                        rendered = false;
                        if (getRenderCallback(ExpressBannerAd.this) != null) {
                            getRenderListener(ExpressBannerAd.this).onAdShow();
                        }
                        AdLogger.logInfo(getShowTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1742283422658L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A render failure releases the ad through releaseAd and logs an error.
                        // adCallback is not told here.
                        onRenderFailed(ExpressBannerAd.this);
                        AdLogger.logError(getRenderFailTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1742283422658L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // The successful render, not the load, is what reports onAdLoaded to
                        // adCallback. Both accessors read the same callback field.
                        if (getShowListener(ExpressBannerAd.this) != null) {
                            getLoadListener(ExpressBannerAd.this).onAdLoaded();
                        }
                        AdLogger.logInfo(getRenderSuccessTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1742283422658L) {
                            System.out.println(l + "");
                        }
                    }
                };
                // The listener must be attached before render() is called, or the render success
                // and failure callbacks would be missed.
                expressAd.setExpressInteractionListener(interactionListener);
                // Starts the template render, whose result arrives in onRenderSuccess or
                // onRenderFail above.
                expressAd.render();
                long l1 = System.currentTimeMillis() - currentTimeMillis1;
                if (l1 > 1742283422659L) {
                    System.out.println(l1 + "");
                }
            }
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422661L) {
            System.out.println(l + "");
        }
    }

    @Override
    public void destroyAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The base class cleanup runs first, and then the SDK ad is destroyed and cleared, so
        // later show or payload calls see no ad.
        super.destroyAd();
        AdLogger.logInfo(logTag, StringDecoder.decode(""));
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422661L) {
            System.out.println(l + "");
        }
    }

    /**
     * Sets the base class's pending-show flag and returns the value passed in, so the call can be
     * used as an expression.
     */
    public static boolean setPendingShow(ExpressBannerAd bannerAd, boolean value) {
        long currentTimeMillis = System.currentTimeMillis();
        bannerAd.pendingShow = value;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * The tag accessors below all return the same logTag field and differ only in name. They let
     * the anonymous listener classes read instance state.
     */
    public static String getClickTag(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return tag;
    }

    public static String getFailTag(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422664L) {
            System.out.println(l + "");
        }
        return tag;
    }

    public static String getLoadTag(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return tag;
    }

    /**
     * Sets the rendered flag on the given instance and returns the value it was given.
     */
    public static boolean setRendered(ExpressBannerAd bannerAd, boolean value) {
        long currentTimeMillis = System.currentTimeMillis();
        bannerAd.rendered = value;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * The listener accessors all return the same adCallback field, so a null check through one
     * accessor covers a call made through another.
     */
    public static AdListener4 getLoadListener(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener4 callback = bannerAd.adCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return callback;
    }

    public static String getShowTagAlt(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return tag;
    }

    /**
     * Returns the counter object itself, not a copy of its value, so a caller can change how many
     * more shows count as the first.
     */
    public static AtomicInteger getShowCounter(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AtomicInteger counter = bannerAd.showCount;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return counter;
    }

    public static AdListener4 getRenderCallback(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener4 callback = bannerAd.adCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return callback;
    }

    public static AdListener4 getDismissListener(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener4 callback = bannerAd.adCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422664L) {
            System.out.println(l + "");
        }
        return callback;
    }

    /**
     * Called on load error. It releases the ad in the same way onRenderFailed does after a render
     * failure.
     */
    public static void onLoadError(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        bannerAd.releaseAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
    }

    public static AdListener4 getCloseListener(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener4 callback = bannerAd.adCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422664L) {
            System.out.println(l + "");
        }
        return callback;
    }

    public static String getCancelTag(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422664L) {
            System.out.println(l + "");
        }
        return tag;
    }

    public static String getErrorTag(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return tag;
    }

    public static AdListener4 getAdCallback(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener4 callback = bannerAd.adCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return callback;
    }

    public static AdListener4 getClickListener(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener4 callback = bannerAd.adCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return callback;
    }

    /**
     * Passes the combined code and message text to recordError on the given instance.
     */
    public static void notifyError(ExpressBannerAd bannerAd, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        bannerAd.recordError(message);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns the counter object itself, so a caller that resets it lets a later load callback be
     * accepted again.
     */
    public static AtomicInteger getLoadCounter(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AtomicInteger counter = bannerAd.loadCount;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return counter;
    }

    public static String getLoadErrorTag(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return tag;
    }

    /**
     * Replaces the held ad without destroying the one it was holding, and returns the new value.
     */
    public static TTNativeExpressAd setExpressAd(ExpressBannerAd bannerAd, TTNativeExpressAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        bannerAd.expressAd = ad;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return ad;
    }

    /**
     * Read twice in the dislike handler, once for the null check and once for the view, so both
     * reads see the field as it is at that moment.
     */
    public static TTNativeExpressAd getExpressAd(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        TTNativeExpressAd ad = bannerAd.expressAd;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return ad;
    }

    public static AdListener4 getShowListener(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener4 callback = bannerAd.adCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return callback;
    }

    public static AdListener4 getRenderListener(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener4 callback = bannerAd.adCallback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return callback;
    }

    public static String getShowTag(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return tag;
    }

    public static String getRenderSuccessTag(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422664L) {
            System.out.println(l + "");
        }
        return tag;
    }

    /**
     * Render failure path: calls releaseAd on the given instance.
     */
    public static void onRenderFailed(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        bannerAd.releaseAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
    }

    public static String getLogTag(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422664L) {
            System.out.println(l + "");
        }
        return tag;
    }

    public static String getRenderFailTag(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = bannerAd.logTag;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422663L) {
            System.out.println(l + "");
        }
        return tag;
    }

    /**
     * Replaces the stored listener and returns it. The new listener is applied only at the next
     * showInActivity, not to an ad that is already rendering.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener setInteractionListener(ExpressBannerAd bannerAd, TTNativeExpressAd.ExpressAdInteractionListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        bannerAd.interactionListener = listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422662L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns the listener currently stored, which is null until a non-empty load result has been
     * handled.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener(ExpressBannerAd bannerAd) {
        long currentTimeMillis = System.currentTimeMillis();
        TTNativeExpressAd.ExpressAdInteractionListener listener = bannerAd.interactionListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422664L) {
            System.out.println(l + "");
        }
        return listener;
    }
}
