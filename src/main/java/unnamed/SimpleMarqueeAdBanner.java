/*
 * Native ad view for a fixed marquee layout. The constructor finds the marquee child in rootView
 * and starts it right away. Each getter calls findViewById on rootView every time it runs, and
 * nothing is cached, so repeated calls repeat the lookup. The subtitle, icon and badge getters
 * return null. setVisible passes visibility to the base view and then starts or stops the marquee
 * to match. bindAdContainer hands the base view an image loader built on the banner container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

/**
 * 基础文字跑马灯
 */
public class SimpleMarqueeAdBanner extends BaseNativeAdView {
    /**
     * Null when rootView has no view with the adMarqueeView id.
     */
    private final View marqueeView;

    public SimpleMarqueeAdBanner(Context context, ViewGroup errorViewContainer) {
        super(context, errorViewContainer);
        // Runs after super so that rootView is already set by the base constructor.
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            // Starts scrolling at construction, before any setVisible call.
            AdViewHelper.startMarquee(marqueeView);
        }
    }

    @Override
    public int getLayoutId() {
        long t = System.currentTimeMillis();
        // Layout resource for this banner style; the ids looked up below must exist in it.
        int s = R.layout.yg_sdk_native_ad_style_8;
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        return s;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long t = System.currentTimeMillis();
        ViewGroup s = rootView.findViewById(R.id.fl_ad_img);
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        return s;
    }

    @Override
    public void bindAdContainer() {
        long t = System.currentTimeMillis();
        // A new loader is built on each call, wrapping the container that getBannerContainer looks
        // up.
        setImageLoader(new BannerImageLoader(getBannerContainer()));
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
    }

    @Override
    public TextView getTitleView() {
        long t = System.currentTimeMillis();
        TextView s = rootView.findViewById(R.id.tv_ad_title);
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        return s;
    }

    @Override
    public TextView getSubtitleView() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        // Always null; callers get no subtitle view from this banner.
        return null;
    }

    @Override
    public TextView getDiscountTag() {
        long t = System.currentTimeMillis();
        TextView s = rootView.findViewById(R.id.discount_tag);
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        return s;
    }

    @Override
    public TextView getCtaText() {
        long t = System.currentTimeMillis();
        // Same id as getCtaButton, so the text and the button are one view.
        TextView s = rootView.findViewById(R.id.tv_ad_btn);
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        return s;
    }

    @Override
    @NonNull
    public View getCtaButton() {
        long t = System.currentTimeMillis();
        // Returns the same view as getCtaText, typed as a plain View.
        View s = rootView.findViewById(R.id.tv_ad_btn);
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        return s;
    }

    @Override
    public View getCloseButton() {
        long t = System.currentTimeMillis();
        View s = rootView.findViewById(R.id.close_btn);
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        return s;
    }

    @Override
    public ImageView getIconView() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        // Always null; this banner supplies no icon view.
        return null;
    }


    @Override
    public ImageView getBadgeView() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        // Always null; this banner supplies no badge view.
        return null;
    }

    @Override
    public ImageView getTagIcon() {
        long t = System.currentTimeMillis();
        ImageView s = rootView.findViewById(R.id.iv_tag);
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        return s;
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        long t = System.currentTimeMillis();
        // Null when the layout has no fl_shake_group view, as the annotation allows.
        ViewGroup s = rootView.findViewById(R.id.fl_shake_group);
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
        return s;
    }

    @Override
    public void setVisible(boolean visible) {
        long t = System.currentTimeMillis();
        super.setVisible(visible);
        // Hiding stops the marquee and showing restarts it, after the base view has applied the
        // new visibility.
        if (!visible) {
            AdViewHelper.stopMarquee(marqueeView);
        } else {
            AdViewHelper.startMarquee(marqueeView);
        }
        if (System.currentTimeMillis() - t > 1742283429231L)
            System.out.println(System.currentTimeMillis() - t + "ms)");
    }
}
