/*
 * Adapts a Baidu NativeResponse, held in the inherited data field, to the shared
 * NativeAdController contract. createView builds a video view only for responses that carry a
 * video URL and a positive duration, and it caches that view. onAttached registers the click views
 * with the SDK and turns its exposure and click callbacks into the controller's async impression
 * and click notifications. prepareView can pass a single click view on to onAttached. The getters
 * map response fields and bundled resources onto the controller's slots, under names that often
 * differ from what they return. Each method wraps its work in an elapsed-time check that prints
 * only past a fixed bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAdController<NativeResponse> {

    /**
     * Needed by createView to construct the XNativeView. It is set through setContext from the
     * constructor, and while it is null createView returns null for video ads.
     */
    private Context context;
    /**
     * Built on the first successful createView call and reused afterwards, so later calls return
     * the same instance without rendering again; release does not clear it.
     */
    public XNativeView nativeView;

    public BaiduNativeAd(Context context, NativeResponse baiduNativeAd, NativeAdListener baiduAdListener) {
        super(baiduNativeAd, baiduAdListener);
        setContext(context);
    }

    @Override
    public View createView() {
        long currentTimeMillis = System.currentTimeMillis();
        View viewObj = null;
        // Only video responses get a view. An empty video URL, or a duration of zero or less, is
        // logged and leaves the result null; for example, a duration of 0 returns null even when a
        // URL is present.
        if (TextUtils.isEmpty(data.getVideoUrl()) || data.getDuration() <= 0) {
            AdLogger.logDebug(null,
                    StringDecryptor.decrypt(""));
        } else if (context == null) {
            AdLogger.logInfo(null,
                    StringDecryptor.decrypt(""));
        } else {
            // Configured once: a 1 dp progress bar, gray on black, bound to this response and
            // rendered immediately.
            if (nativeView == null) {
                nativeView = new XNativeView(context);
                nativeView.setShowProgress(true);
                nativeView.setProgressBarColor(Color.GRAY);
                nativeView.setProgressBackgroundColor(Color.BLACK);
                nativeView.setProgressHeightInDp(1);
                nativeView.setNativeItem(data);
                nativeView.render();
            }
            viewObj = nativeView;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return viewObj;
    }

    @Override
    public void onAttached(@NonNull ViewGroup view, @NonNull List<View> clickViews) {
        View attachedView = view;
        long currentTimeMillis = System.currentTimeMillis();
        if (!(data == null || clickViews == null || clickViews.size() <= 0)) {
            // Without a container, fall back to the first click view or its parent
            if (view == null) {
                View firstView = clickViews.get(0);
                if (firstView instanceof ViewGroup) {
                    view = (ViewGroup) firstView;
                    attachedView = view;
                } else if (firstView.getParent() != null) {
                    view = (ViewGroup) firstView.getParent();
                    attachedView = view;
                } else {
                    // With no usable container, registration proceeds with a null view and the
                    // impression is later recorded against null.
                    view = null;
                    attachedView = null;
                }
            }
            // attachedView is reassigned above, so the anonymous listener needs a final copy to
            // capture; this copy is the view later passed to recordImpression.
            final View exposedView = attachedView;
            // The same click-view list is passed for both list arguments of
            // registerViewForInteraction.
            data.registerViewForInteraction(view, clickViews, clickViews, new NativeResponse.AdInteractionListener() {

                // On exposure, the response records the impression against the attached view
                // before the controller's impression listeners are notified.
                @Override
                public void onADExposed() {

                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logInfo(null,
                            StringDecryptor.decrypt(""));
                    ((NativeResponse) getNativeAd(BaiduNativeAd.this)).recordImpression(exposedView);
                    notifyImpressionAsync();
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1742283425823L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }

                // Exposure failure is ignored: the reason code is neither logged nor forwarded.
                @Override
                public void onADExposureFailed(int reasonCode) {

                    long currentTimeMillis = System.currentTimeMillis();
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1742283425823L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }

                // Status changes are only logged.
                @Override
                public void onADStatusChanged() {

                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logInfo(null,
                            StringDecryptor.decrypt(""));
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1742283425823L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }

                // Only this click callback reaches the controller; onAdUnionClick below just logs.
                @Override
                public void onAdClick() {

                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logInfo(null,
                            StringDecryptor.decrypt(""));
                    notifyClickedAsync();
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1742283425823L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }

                @Override
                public void onAdUnionClick() {

                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.logInfo(null,
                            StringDecryptor.decrypt(""));
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1742283425823L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }
            });
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Static accessor that returns the wrapped response as Object; the exposure callback casts it
     * back to NativeResponse to call recordImpression.
     */
    public static Object getNativeAd(BaiduNativeAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        Object nativeAdData = ad.data;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return nativeAdData;
    }

    /**
     * Adapts the single-view call to onAttached by wrapping clickView in a one-element list. When
     * the reflective lookup fails, its stack trace is printed before forwarding; when the lookup
     * succeeds, nothing is registered here.
     */
    @Override
    public void prepareView(@NonNull ViewGroup view, @NonNull View clickView) {

        long currentTimeMillis = System.currentTimeMillis();
        boolean matches = false;
        // Forward to onAttached only when the base class does not declare the looked-up method
        try {
            NativeAdController.class.getDeclaredMethod(StringDecryptor.decrypt(""), ViewGroup.class, List.class);
            matches = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!matches) {
            AdLogger.logInfo(null,
                    StringDecryptor.decrypt(""));
            List<View> arrayList = new ArrayList<>();
            arrayList.add(clickView);
            onAttached(view, arrayList);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }


    /**
     * Builds the URL list once and caches it in the inherited keywords field. A non-empty single
     * image URL wins; otherwise all multi-picture URLs are copied; otherwise the list stays empty.
     * Later calls return the cached list unchanged.
     */
    @Override
    public List<String> getImageUrls() {
        long currentTimeMillis = System.currentTimeMillis();
        if (keywords == null) {
            keywords = new ArrayList<>();
            if (!TextUtils.isEmpty(((NativeResponse) data).getImageUrl())) {
                keywords.add(((NativeResponse) data).getImageUrl());
            } else if (((NativeResponse) data).getMultiPicUrls() != null && ((NativeResponse) data).getMultiPicUrls().size() > 0) {
                keywords.addAll(((NativeResponse) data).getMultiPicUrls());
            }
        }
        List<String> list = keywords;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return list;
    }

    @Override
    public String getAdTitle() {
        long currentTimeMillis = System.currentTimeMillis();
        String title = data.getTitle();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return title;
    }

    /**
     * Returns a button label resource rather than a brand: the download string when isVideo() is
     * true and the detail string otherwise, read through the application's resources.
     */
    @Override
    public String getAdBrand() {
        long currentTimeMillis = System.currentTimeMillis();
        String string = AppBootstrap.getApp().getResources().getString(isVideo() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return string;
    }

    /**
     * Returns the response's brand name, not its description.
     */
    @Override
    public String getAdDescription() {
        long currentTimeMillis = System.currentTimeMillis();
        String brandName = data.getBrandName();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return brandName;
    }

    /**
     * Returns the response's description text.
     */
    @Override
    public String getAdLabel() {
        long currentTimeMillis = System.currentTimeMillis();
        String desc = data.getDesc();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return desc;
    }

    /**
     * Returns a fixed decrypted string regardless of the response.
     */
    @Override
    public String getAdCategory() {
        long currentTimeMillis = System.currentTimeMillis();
        String decrypt = StringDecryptor.decrypt("");
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return decrypt;
    }

    /**
     * Returns the Baidu logo URL after logging it, so the SDK getter is called twice.
     */
    @Override
    public String getSubtitle() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.logDebug(null,
                StringDecryptor.decrypt("") + ((NativeResponse) data).getBaiduLogoUrl());
        String baiduLogoUrl = ((NativeResponse) data).getBaiduLogoUrl();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return baiduLogoUrl;
    }

    /**
     * Returns the response's icon URL, not a landing page.
     */
    @Override
    public String getLandingUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String iconUrl = data.getIconUrl();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return iconUrl;
    }

    /**
     * Always the bundled Baidu logo mipmap, whatever the response.
     */
    @Override
    public int getIconResId() {
        long currentTimeMillis = System.currentTimeMillis();
        int logoResId = R.mipmap.ygsdk_baidu_ad_logo;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return logoResId;
    }

    /**
     * True exactly when getAdActionType() returns 2; getAdBrand uses this to choose its label.
     */
    @Override
    public boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = data.getAdActionType() == 2;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }

    /**
     * Does nothing beyond the timing check: the cached nativeView and the registered listener are
     * left in place.
     */
    @Override
    public void release() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Stores the context used by createView. A later call replaces it but does not rebuild an
     * already cached nativeView.
     */
    public void setContext(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        this.context = context;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1742283425824L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
