package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * Ad template built on NativeAdBaseView that hands the base class the views of layout
 * yg_sdk_interction_style_10 by id. Its bottom button pulses and shows the ad's brand as its
 * label.
 */
public class NativeBottomButtonView extends NativeAdBaseView {

    /**
     * Looked up once in the constructor and kept, so the animation started there and the brand
     * text set in setNativeDate act on the same view that getBottomButton returns.
     */
    private final TextView bottomButton;

    public NativeBottomButtonView(Context context, ViewGroup parent) {
        super(context, parent);
        // rootView comes from NativeAdBaseView. The lookup can only run after super(...) has
        // finished, and findViewById gives null if the layout has no bottom_btn.
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        // Pulse the bottom button back and forth without end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // With REVERSE and INFINITE, each run scales from 0.9 to 1.05 of the button's size around
        // its centre (pivots 0.5, 0.5 relative to itself), then back. At 200 ms per direction, one
        // full pulse takes 400 ms.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        // setAnimation attaches the animation to the button, and start() sets it to begin when the
        // button is next drawn, so the pulse starts once the view is on screen.
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        // This id picks the layout, and every lookup below depends on it. A replacement layout
        // must contain the same ids, or the getters return null.
        int layoutId = R.layout.yg_sdk_interction_style_10;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup container = rootView.findViewById(R.id.advanced_view_container);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return container;
    }

    @Override
    public View getCloseButton() {
        long start = System.currentTimeMillis();
        View view = rootView.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getAdTagView() {
        long start = System.currentTimeMillis();
        ImageView view = rootView.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getAdIconView() {
        long start = System.currentTimeMillis();
        ImageView view = rootView.findViewById(R.id.ad_icon);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getAdTitleView() {
        long start = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getAdSubtitleView() {
        long start = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.ad_subtitle);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getDefaultButton() {
        long start = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.default_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getCountdownView() {
        long start = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.native_interction_countdown_text);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    /**
     * This template has no cover image, so callers get null here and must handle it.
     */
    @Override
    public ImageView getAdCoverView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getBottomButton() {
        long start = System.currentTimeMillis();
        TextView view = bottomButton;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }


    /**
     * The base class handles the data first, even when it is null. Only non-null data relabels the
     * bottom button with the ad brand, so a null call leaves the earlier label in place.
     */
    @Override
    public void setNativeDate(AdController3<?> nativeData) {
        long start = System.currentTimeMillis();
        super.setNativeDate(nativeData);
        if (nativeData != null) {
            bottomButton.setText(nativeData.getAdBrand());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Fixed type value 1 reported to the base class for this template. The method always returns
     * it whatever data has been set.
     */
    @Override
    public int getTemplateType() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283429212L) {
            System.out.println(elapsed + "ms)");
        }
        return 1;
    }
}
