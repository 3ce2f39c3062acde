/*
 * Adapts a KsNativeAd held in the inherited ad field to the AdController3 accessors, reading each
 * value from the ad object at call time, except the image list, which is built once and cached.
 * The accessors map as follows: getAdDescription returns the ad source, getAdLabel the
 * description, getLandingUrl the app icon URL, getAdTitle the app name and getAdBrand the action
 * text. onAttached registers views for interaction and forwards click and show events to the base
 * class's notify methods. prepareView calls onAttached only when a reflective lookup of a method
 * on AdController3 fails. Every method except the constructor times itself and prints the elapsed
 * milliseconds only above a fixed threshold.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.yao.guang.adsource.kuaishousource.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper extends AdController3<KsNativeAd>
{

    @Override
    public void prepareView(@NonNull ViewGroup container, @NonNull View adView)
    {
        long start = System.currentTimeMillis();
        // sdk456Flg records whether AdController3 itself declares the looked-up method with
        // ViewGroup and List parameters.
        boolean sdk456Flg;
        try
        {   
            // getDeclaredMethod sees only methods declared directly on AdController3, not
            // inherited ones; a NoSuchMethodException sets the flag to false.
            AdController3.class.getDeclaredMethod(StringDecryptor.decrypt(""), ViewGroup.class, List.class);
            sdk456Flg = true;
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
            sdk456Flg = false;
        }
        // Only when the method is absent is the single adView wrapped in a list and registered
        // through onAttached; otherwise this method registers nothing.
        if (!sdk456Flg)
        {
            AdLogger.log(null, StringDecryptor.decrypt(""));
            List<View> adViews = new ArrayList<>();
            adViews.add(adView);
            onAttached(container, adViews);
            
        }
        long end = System.currentTimeMillis();
        // Prints the elapsed time only when it exceeds this fixed threshold; the same check closes
        // each method below.
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
    }

    @Override
    public View createView()
    {
        long start = System.currentTimeMillis();
        // The play config disables video sound before the view is created.
        KSAdVideoPlayConfigImpl ksAdVideoPlayConfig = new KSAdVideoPlayConfigImpl();
        ksAdVideoPlayConfig.setVideoSoundEnable(false);
        // The video view is created with the object returned by AppBootstrap.getApp(), not with a
        // context taken from the container.
        View videoView = ad.getVideoView(AppBootstrap.getApp(), ksAdVideoPlayConfig);
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return videoView;
    }

    @Override
    public List<String> getImageUrls()
    {
        long start = System.currentTimeMillis();
        // Builds the list on the first call and caches it in imageUrls; later calls return that
        // same list without reading the ad again.
        if (imageUrls == null)
        {
            imageUrls = new ArrayList<>();
            List<KsImage> imageList;
            imageList = ((KsNativeAd) ad).getImageList();
            // A null image list leaves the cached list empty rather than null, so callers can
            // iterate it directly.
            if (imageList != null)
            {
                for (KsImage baiduImage : imageList)
                {
                    imageUrls.add(baiduImage.getImageUrl());
                }
            }
        }
        List<String> urls = imageUrls;
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return urls;
    }

    @Override
    public String getAdDescription()
    {
        long start = System.currentTimeMillis();
        // Returns the ad source; the ad's description text is returned by getAdLabel instead.
        String adSource = ad.getAdSource();
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return adSource;
    }

    @Override
    public String getAdLabel()
    {
        long start = System.currentTimeMillis();
        String adDescription = ad.getAdDescription();
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return adDescription;
    }

    @Override
    public String getLandingUrl()
    {
        long start = System.currentTimeMillis();
        // The landing URL reported here is the app icon URL.
        String appIconUrl = ad.getAppIconUrl();
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return appIconUrl;
    }

    @Override
    public void release()
    {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
    }

    @Override
    public String getAdTitle()
    {
        long start = System.currentTimeMillis();
        // The title is taken from the app name.
        String appName = ad.getAppName();
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return appName;
    }

    @Override
    public String getAdBrand()
    {
        long start = System.currentTimeMillis();
        // TextUtils.isEmpty covers both null and empty action text, and either case falls back to
        // the decrypted default.
        String btnText = ad.getActionDescription();
        if (TextUtils.isEmpty(btnText)) btnText = StringDecryptor.decrypt("");

        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return btnText;
    }

    @Override
    public void onAttached(@NonNull ViewGroup container, @NonNull List<View> adViews)
    {
        long start = System.currentTimeMillis();
        // Returns without registering anything if there is no ad or no views are given.
        if (ad == null || adViews == null || adViews.size() <= 0)
        {
          long end = System.currentTimeMillis();
          if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
          }
            return;
        }
        ViewGroup adContainer = null;
        // Container choice: the given container, else the first view if it is a ViewGroup, else
        // that view's parent; if none applies, adContainer stays null and is still passed to
        // registerViewForInteraction.
        if (container != null)
        {
            adContainer = container;
        } else
        {
            View adView = adViews.get(0);
            if (adView instanceof ViewGroup)
            {
                adContainer = (ViewGroup) adView;
            } else if (adView.getParent() != null)
            {
                adContainer = (ViewGroup) adView.getParent();
            }
        }

        ((KsNativeAd) ad).registerViewForInteraction(adContainer, adViews, new KsNativeAd.AdInteractionListener()
        {
            @Override
            public void onAdClicked(View view, KsNativeAd ad)
            {
                long start = System.currentTimeMillis();
                // Clicks reported by the ad are forwarded to the base class through
                // notifyClickedAsync.
                notifyClickedAsync();
                long end = System.currentTimeMillis();
                if (end - start > 1742283435902L) {
                    System.out.println(end - start + "");
                }
            }

            @Override
            public void onAdShow(KsNativeAd ad)
            {
                long start = System.currentTimeMillis();
                // Impressions are forwarded through notifyImpressionAsync.
                notifyImpressionAsync();
                long end = System.currentTimeMillis();
                if (end - start > 1742283435902L) {
                    System.out.println(end - start + "");
                }
            }

            @Override
            public void onDownloadTipsDialogShow()
            {
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis();
                if (end - start > 1742283435902L) {
                    System.out.println(end - start + "");
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener)
            {
                // Always returns false and does not use clickListener.
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis();
                if (end - start > 1742283435902L) {
                    System.out.println(end - start + "");
                }
				return false;
            }

            @Override
            public void onDownloadTipsDialogDismiss()
            {
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis();
                if (end - start > 1742283435902L) {
                    System.out.println(end - start + "");
                }
            }
        });
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * 返回大类
     */
    @Override
    public String getAdCategory()
    {
        long start = System.currentTimeMillis();
        // The category is a fixed decrypted string and is not read from the ad.
        String category = StringDecryptor.decrypt("");
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return category;
    }

    /**
     * Hands the ad and listener to AdController3; the ad becomes the ad field that every accessor
     * here reads.
     */
    public NativeAdWrapper(KsNativeAd ad, AdListener4 listener)
    {
        super(ad, listener);
    }

    /**
     * Returns the wrapped ad object itself, for callers that need members these accessors do not
     * cover.
     */
    public KsNativeAd getNativeAd()
    {
        long start = System.currentTimeMillis();
        KsNativeAd nativeAd = ad;
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return nativeAd;
    }

    @Override
    public int getIconResId()
    {
        long start = System.currentTimeMillis();
        // A fixed drawable resource, the same for every ad wrapped by this class.
        int iconResId = R.drawable.ygsdk_kuaishou_ad_tag;
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return iconResId;
    }

    @Override
    public boolean isVideo()
    {
        long start = System.currentTimeMillis();
        // The result depends only on getInteractionType returning 1; the ad's media is not
        // checked.
        boolean b = ad.getInteractionType() == 1;
        long end = System.currentTimeMillis();
        if (end - start > 1742283435903L) {
            System.out.println(end - start + "");
        }
		return b;
    }
}
