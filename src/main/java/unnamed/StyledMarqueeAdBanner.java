/*
 * Native ad view for a marquee layout whose colors depend on a style index given at construction.
 * The constructor finds the marquee child in rootView, applies the style index, sets custom color
 * arrays for styles 2 and 3, and then starts scrolling. Each getter calls findViewById on rootView
 * every time it runs. The subtitle, badge and icon getters return null. bindAdContainer hands the
 * base view an image loader built on the banner container.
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
import com.yao.guang.pack.view.AdMarqueeView;

/**
 * 跑马灯广告样式，样式 2、3 使用自定义配色
 */
public class StyledMarqueeAdBanner extends BaseNativeAdView {
    /**
     * Null when rootView has no adMarqueeView view; otherwise it is cast to AdMarqueeView in the
     * constructor.
     */
    private final View marqueeView;

    public StyledMarqueeAdBanner(Context context, ViewGroup errorViewContainer, int styleIndex) {
        super(context, errorViewContainer);
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        // The view under adMarqueeView must be an AdMarqueeView, or the casts below throw
        // ClassCastException.
        if (marqueeView != null) {
            ((AdMarqueeView) marqueeView).setAdMarqueeViewStyle(styleIndex);

            // Style 2 gets one color array with the same value twice. Style 3 gets two three-color
            // arrays through setMultiColors. Any other index only gets setAdMarqueeViewStyle.
            if (styleIndex == 2) {
                ((AdMarqueeView) marqueeView).setColors(new int[]{0xFFFF9CB1, 0xFFFF9CB1});
            } else if (styleIndex == 3) {
                ((AdMarqueeView) marqueeView).setMultiColors(
                    new int[]{0xFF3ADCFF, 0xFFF74DFF, 0xFF49FF41},
                    new int[]{0xFFFF5959, 0xFFF3FF32, 0xFF4BFFFC}
                );
            }
            // Scrolling starts only after the style and colors are applied.
            AdViewHelper.startMarquee(marqueeView);
        }
    }

    @Override
    public int getLayoutId() {
        long t =System.currentTimeMillis();
        // Layout resource for this banner; the ids looked up below must exist in it.
        int s =  R.layout.yg_sdk_native_ad_style_10;
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        return s;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long t =System.currentTimeMillis();
        ViewGroup s =   rootView.findViewById(R.id.fl_ad_img);
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        return s;
    }

    @Override
    public void bindAdContainer() {
        long t =System.currentTimeMillis();
        // A new loader is built on each call, wrapping the container from getBannerContainer.
        setImageLoader(new BannerImageLoader(getBannerContainer()));
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
    }

    @Override
    public TextView getTitleView() {
        long t =System.currentTimeMillis();
        // Looked up again on every call rather than stored in a field.
        TextView s =  rootView.findViewById(R.id.tv_ad_title);
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        return s;
    }

    @Override
    public TextView getSubtitleView() {
        // Always null; this banner supplies no subtitle view.
        long t =System.currentTimeMillis();
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        return null;
    }

    @Override
    public TextView getCtaText() {
        long t =System.currentTimeMillis();
        // Same id as getCtaButton, so the CTA text and the button are one view.
        TextView s =  rootView.findViewById(R.id.tv_ad_btn);
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        return s;
    }

    @Override
    @NonNull
    public View getCtaButton() {
        long t =System.currentTimeMillis();
        // Returns the same view as getCtaText, typed as a plain View.
        View s =  rootView.findViewById(R.id.tv_ad_btn);
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        return s;
    }

    @Override
    public View getCloseButton() {
        long t =System.currentTimeMillis();
        View s =  rootView.findViewById(R.id.close_btn);
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        return s;
    }

    @Override
    public ImageView getBadgeView() {
        // Always null; this banner supplies no badge view.
        long t =System.currentTimeMillis();
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        return null;
    }

    @Override
    public ImageView getTagIcon() {
        long t =System.currentTimeMillis();
        // Tag icon lookup under iv_tag; null if the layout lacks that id.
        ImageView s =    rootView.findViewById(R.id.iv_tag);
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        return s;
    }

    @Override
    public ImageView getIconView() {
        long t =System.currentTimeMillis();
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        // Always null; this banner supplies no icon view.
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        long t =System.currentTimeMillis();
        // Null when the layout has no fl_shake_group view, as the annotation allows.
        ViewGroup s =  rootView.findViewById(R.id.fl_shake_group);
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
        return s;
    }

    @Override
    public void setVisible(boolean visible) {
        long t =System.currentTimeMillis();
        // The base view applies the new visibility before the marquee helper is called.
        super.setVisible(visible);
        AdViewHelper.stopMarquee(marqueeView);
        if (System.currentTimeMillis()-t>1742283429220L)System.out.println(System.currentTimeMillis()-t+"ms)");
    }
}
