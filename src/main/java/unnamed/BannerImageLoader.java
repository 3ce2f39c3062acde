/*
 * Fills an ad banner container either with a view supplied by the bound ad or with an image view
 * that loads the ad's first image URL, then resizes the container or an inner media view to fit an
 * aspect ratio. bindData picks the path: a supplied view is added and given a global-layout
 * listener chosen by videoMode, while a URL goes through displayImage to ImageManager with a
 * listener that posts setBitmapToView onto the container and, on failure, goes back through
 * loadWithListener. Instance state ties these callbacks together: imageUrl for retries,
 * pendingCount for the retry limit, and hasLayoutListener with loadCounter so a deferred resize
 * runs at most once. setVideoMode only affects a later bindData, while imageStyle is read whenever
 * a resize callback runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告图片Holder：加载图片或挂载广告视图，并按宽高比调整容器尺寸
 */
public class BannerImageLoader extends BaseImageHolder {
    /**
     * Log tag used by the AdLogger calls that pass TAG.
     */
    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * Style value under which tall content falls back to a 16:9 container; it is also the default
     * imageStyle.
     */
    public static final int PORTRAIT_STYLE = 1;

    /**
     * Parent that receives the created view and whose height is adjusted; when null, bindData does
     * nothing.
     */
    public ViewGroup container;
    /**
     * isCircle, hasCornerRadii and cornerRadius choose the RoundImageView shape in
     * createImageView; a cornerRadius of -1 or 0 means no uniform radius.
     */
    private boolean isCircle;
    private boolean hasCornerRadii;
    private int cornerRadius;
    /**
     * Counts reload requests made through loadWithListener; only the first one reaches
     * displayImage.
     */
    private int pendingCount;
    /**
     * Set once the first deferred-resize listener is registered, so setBitmapToView adds no second
     * one for this instance.
     */
    private boolean hasLayoutListener = false;
    /**
     * Counts runs of the deferred-resize callback; only the run that reads 0 calls setBitmapToView
     * again.
     */
    private final AtomicInteger loadCounter = new AtomicInteger(0);

    /**
     * The style is read later by setBitmapToView and the adjustHeightOnLayout callback, so a
     * change applies to any resize that has not run yet.
     */
    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    @ImageStyle
    private int imageStyle = PORTRAIT_STYLE;

    /**
     * Chooses the sizing for ad-supplied views in bindData: 0 uses adjustHeightOnLayout, 1 uses
     * fitMediaViewOnLayout, and any other value adds the view with no resizing.
     */
    @VideoMode
    private int videoMode = 0;

    /**
     * Per-corner radii, used only when the four-corner constructor has set hasCornerRadii.
     */
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomLeft;
    private int cornerBottomRight;

    /**
     * First image URL of the bound ad, kept so that a failed load is retried with the same
     * address.
     */
    private String imageUrl;

    public BannerImageLoader(ViewGroup container) {
        this(container, false);
    }

    /**
     * Passes cornerRadius -1, so createImageView makes a circle when isCircle is true and a plain
     * ImageView otherwise.
     */
    public BannerImageLoader(ViewGroup container, boolean isCircle) {
        this(container, isCircle, -1);
    }

    public BannerImageLoader(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    /**
     * Parameters come as top-left, bottom-left, bottom-right, top-right, but they are stored by
     * name, so createImageView hands them to setCusCorner in its own order; cornerRadius -1 skips
     * the uniform-radius branch.
     */
    public BannerImageLoader(ViewGroup container, int cornerTopLeft, int cornerBottomLeft, int cornerBottomRight,
                             int cornerTopRight) {
        this.container = container;
        this.isCircle = false;
        this.hasCornerRadii = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerBottomRight = cornerBottomRight;
        pendingCount = 0;
    }

    /**
     * hasCornerRadii stays false here, so with isCircle false and cornerRadius at most 0
     * createImageView returns a plain ImageView.
     */
    public BannerImageLoader(ViewGroup container, boolean isCircle, int cornerRadius) {
        this.container = container;
        this.isCircle = isCircle;
        this.cornerRadius = cornerRadius;
        pendingCount = 0;
    }

    // 加载失败后只重试一次
    private void loadWithListener(ImageLoadListener imageLoadListener) {
        // The count rises before the check: the first failure makes it 1 and reloads, the second
        // makes it 2 and returns, and every later failure also returns.
        pendingCount++;
        AdLogger.d(TAG,
                StringDecryptor.decrypt("")
                        + pendingCount);
        if (pendingCount > 1) {
            AdLogger.w(TAG, StringDecryptor.decrypt(""));
            return;
        }
        AdLogger.d(TAG, StringDecryptor.decrypt(""));
        displayImage(imageLoadListener);
    }

    private void displayImage(ImageLoadCallback imageLoadListener) {
        // A null or empty imageUrl skips loading, leaving the image view added by bindData without
        // a bitmap and without a retry.
        if (!TextUtils.isEmpty(imageUrl)) {
            String key = AdRegistry.getDefaultKey();
            ImageManager.getInstance().loadImage(imageUrl, key, imageLoadListener);
        }
    }

    /**
     * Sets the container height from the laid-out size of an ad-supplied view, once that view has
     * a non-zero size.
     */
    public void adjustHeightOnLayout(final View target) {
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Zero-sized passes return before the listener is removed, so it stays registered
                // until a real size arrives and never divides by a zero height.
                if (target.getWidth() == 0 || target.getHeight() == 0) return;
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = target.getWidth();
                int height = target.getHeight();
                double ratio = (double) width / height;
                // A landscape view under a non-portrait style is forced to 0.5625, and a portrait
                // or square view under the portrait style is forced to 16:9; the other two cases
                // keep the view's own ratio. Example: a 720x1280 view under the portrait style
                // gives a 1080-wide container the height 1080/1.7778 = 607.
                boolean isPortraitStyle = getImageStyle(BannerImageLoader.this) == PORTRAIT_STYLE;
                if (height < width) {
                    if (!isPortraitStyle) {
                        ratio = 0.5625;
                    }
                } else {
                    if (isPortraitStyle) {
                        ratio = 16 / 9f;
                    }
                }
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // The cast truncates, and a container width of 0 yields a height of 0.
                int calculatedHeight = (int) ((float) containerWidth / ratio);
                AdLogger.d(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + width
                                + StringDecryptor.decrypt("") + height);
                AdLogger.d(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + containerWidth
                                + StringDecryptor.decrypt("") + containerHeight);
                if (calculatedHeight != containerHeight) {
                    AdLogger.d(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + containerHeight
                                    + StringDecryptor.decrypt("") + calculatedHeight);
                    // Needs the container to already have layout params.
                    container.getLayoutParams().height = calculatedHeight;
                    container.requestLayout();
                }
            }
        });
    }

    /**
     * Resizes the inner media view rather than the container: landscape content keeps its ratio at
     * full container width, and portrait content is boxed into 16:9 with a filled background.
     */
    public void fitMediaViewOnLayout(final View target) {
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For a MediaViewLayout its inner media view is measured and resized; any other
                // view is handled directly.
                View view = target instanceof MediaViewLayout ? ((MediaViewLayout) target).getMediaViewLayout() : target;
                int width = view.getWidth();
                int height = view.getHeight();
                if (width == 0 || height == 0) {
                    return;
                }
                double ratio = (double) width / height;
                double targetRatio;
                boolean needBackground;
                // Example for portrait content: a 720x1280 view in a 1080-wide container gets
                // height 1080/1.7778 = 607 and width 607 x 0.5625 = 341. For landscape content
                // targetRatio equals ratio, so the width comes back close to the container width.
                if (height < width) {
                    targetRatio = ratio;
                    needBackground = false;
                } else {
                    targetRatio = 16 / 9f;
                    needBackground = true;
                }
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                int calculatedHeight = (int) ((float) containerWidth / targetRatio);
                int calculatedWidth = (int) ((float) calculatedHeight * ratio);
                AdLogger.d(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + width
                                + StringDecryptor.decrypt("") + height);
                AdLogger.d(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + containerWidth
                                + StringDecryptor.decrypt("") + containerHeight);
                // The listener is removed only after a resize is applied; when the sizes already
                // match it stays registered and runs again on later layouts.
                if (calculatedHeight != containerHeight || calculatedWidth != containerWidth) {
                    AdLogger.d(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + containerHeight
                                    + StringDecryptor.decrypt("") + calculatedHeight);
                    view.getLayoutParams().height = calculatedHeight;
                    // A computed width of 0 is not applied, leaving the existing width.
                    if (calculatedWidth != 0) {
                        view.getLayoutParams().width = calculatedWidth;
                    }
                    if (needBackground) {
                        target.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
                    }
                    container.requestLayout();
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * Shape precedence is circle, then a uniform radius above 0, then four-corner radii, then a
     * plain ImageView; all start with CENTER_CROP, which setBitmapToView may switch to FIT_XY.
     */
    public ImageView createImageView() {
        ImageView imageView;
        if (isCircle) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (cornerRadius > 0) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        } else if (hasCornerRadii) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(container.getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bindData(AdController3<?> data) {
        if (container == null || data == null) return;

        // A non-null view from the ad takes priority; image URLs are read only when createView
        // returns null.
        View view = data.createView();
        if (view == null) {
            List<String> imageList = data.getImageUrls();
            if (imageList == null || imageList.size() == 0) {
                return;
            }
            final ImageView imageView = createImageView();
            // Only the first URL is used; the rest of the list is ignored.
            imageUrl = imageList.get(0);
            AdLogger.d(TAG,
                    StringDecryptor.decrypt("")
                            + imageUrl);
            ImageLoadListener imageLoadListener = new ImageLoadListener() {
                private void applyBitmap(Bitmap loadedImage, ImageView imageView) {
                    setBitmapToView(loadedImage, imageView);
                }

                @Override
                public void onLoadingComplete(String imageUri, View viewToAnimate, Bitmap loadedImage) {
                    AdLogger.d(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    // post queues the work on the container's UI thread, so even a load that
                    // completes inside displayImage applies its bitmap after addView below.
                    container.post(() -> applyBitmap(loadedImage, imageView));
                }

                @Override
                public void onLoadingFailed(String imageUri,
                                            View viewToAnimate,
                                            FailReason failReason) {
                    // Retries with this same listener, so a failed retry lands here again and is
                    // then stopped by pendingCount.
                    startLoad(BannerImageLoader.this, this);
                }
            };
            // Loading starts before the image view is attached; the view is added whether or not
            // loading starts.
            displayImage(imageLoadListener);
            container.addView(imageView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Ad-supplied view path: the view is prepared, added at full size, and then sized by
            // the videoMode listener.
            AdViewHelper.setupView(view);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (videoMode == 0) {
                adjustHeightOnLayout(view);
            } else if (videoMode == 1) {
                fitMediaViewOnLayout(view);
            }
        }
    }

    /**
     * Sets the container height from the bitmap's aspect ratio, or waits for the image view's
     * layout when the container has no width yet.
     */
    public void setBitmapToView(Bitmap loadedImage, ImageView imageView) {
        AdLogger.d(TAG, StringDecryptor.decrypt(""));
        int imageWidth = loadedImage.getWidth();
        int imageHeight = loadedImage.getHeight();
        int width = container.getWidth();
        if (width != 0) {
            // Default 16:9 height; for a 1080-wide container it is 607.
            int defaultHeight = (int) (width / 1.7777778F);
            double imageRatio = (double) imageWidth / imageHeight;
            int height;
            // Tall images (ratio up to 0.8) under the portrait style keep the 16:9 default and
            // CENTER_CROP. Others take width / ratio with FIT_XY: a 1200x600 image in 1080 width
            // gets 540, and a 600x1000 image under a non-portrait style gets 1800.
            if (imageStyle == PORTRAIT_STYLE && imageRatio <= 0.8) {
                AdLogger.d(TAG,
                        StringDecryptor.decrypt("")
                                + defaultHeight);
                height = defaultHeight;
            } else {
                height = (int) (width / imageRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdLogger.d(TAG,
                        StringDecryptor.decrypt("")
                                + height);
            }
            AdLogger.d(TAG, StringDecryptor.decrypt("")
                    + imageWidth + StringDecryptor.decrypt("")
                    + imageHeight + StringDecryptor.decrypt("")
                    + width + StringDecryptor.decrypt("")
                    + height);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // The height is always written, but requestLayout is called only when it differs from
            // the 16:9 default.
            layoutParams.height = height;
            if (defaultHeight != height) {
                AdLogger.d(TAG,
                        StringDecryptor.decrypt("")
                                + defaultHeight + StringDecryptor.decrypt("")
                                + height);
                container.requestLayout();
            }
        } else {
            // 容器尚未测量，等布局完成后再设置一次
            if (!hasLayoutListener) {
                AdLogger.d(TAG, StringDecryptor.decrypt(""));
                // The flag is set before the listener is added; a later call that still sees width
                // 0 only sets the bitmap.
                hasLayoutListener = true;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        AdLogger.d(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + left
                                        + StringDecryptor.decrypt("") + top
                                        + StringDecryptor.decrypt("") + right
                                        + StringDecryptor.decrypt("") + bottom);
                        // The listener removes itself on its first call; the counter guards the
                        // re-run of setBitmapToView, which by then normally sees a measured width.
                        imageView.removeOnLayoutChangeListener(this);
                        if (getLoadCounter(BannerImageLoader.this).getAndIncrement() == 0) {
                            setBitmapToView(loadedImage, imageView);
                        }
                    }
                });
            }
        }
        // The bitmap is shown in both branches, including before a deferred resize has run.
        imageView.setImageBitmap(loadedImage);
    }

    /**
     * Static accessors give the anonymous listeners above access to the style, to the retry entry
     * point and to the deferred-resize counter.
     */
    public static int getImageStyle(BannerImageLoader target) {
        return target.imageStyle;
    }

    public static void startLoad(BannerImageLoader target, ImageLoadListener imageLoadListener) {
        target.loadWithListener(imageLoadListener);
    }

    public static AtomicInteger getLoadCounter(BannerImageLoader target) {
        return target.loadCounter;
    }
}
