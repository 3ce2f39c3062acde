/*
 * Three interfaces for an ad banner. A controller is given an id, a content checker, a layout, a
 * display mode, a text style and a message, is bound to or detached from container views, and is
 * shown, hidden, reset or cancelled. A text style supplies the sizes, colors, lines, spacing and
 * background used to draw banner text. A checker validates and normalizes text and tests whether a
 * container is attached. The code declares signatures only, so each implementer sets the call
 * order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

public final class AdViewContracts {
    /**
     * The private constructor blocks instances; the class only groups the nested interfaces.
     */
    private AdViewContracts() {}

    public interface AdBannerController {
        /**
         * Returns a controller type so configuration calls can be chained.
         */
        AdBannerController withTextStyle(AdTextStyle style);

        void init(Context context);

        void setAdId(String adId);

        void setContentChecker(AdContentChecker checker);

        void logEvent(String eventKey, Object... consider);

        void bindView(View container);

        AdBannerController getController();

        AdTextStyle getTextStyle();

        void setVisible(boolean visible);

        void reset();

        void setLayoutResId(@LayoutRes int layoutResId);

        void setDisplayMode(int displayMode);

        /**
         * infoId must be a string resource id; args fill its format placeholders.
         */
        void setMessage(@StringRes int infoId, Object... args);

        void setTextStyle(AdTextStyle style);

        void cancel();

        void attachViewAt(View container, int index);

        void detachView(View container);
    }

    public interface AdTextStyle {
        float getTextSize();

        int getGravity();

        int getMaxLines();

        int getMinLines();

        /**
         * Packed ARGB color int, as the annotation requires.
         */
        @ColorInt
        int getBorderColor();

        int getCornerRadius();

        int getPadding();

        @ColorInt
        int getTextColor();

        Drawable getBackground();

        Typeface getTypeface();

        float getLetterSpacing();

        /**
         * Array of color ints for a gradient rather than a single color.
         */
        int[] getGradientColors();
        TextUtils.TruncateAt getEllipsize();

        int getBorderWidth();

        int getHintColor();
    }

    public interface AdContentChecker {
        boolean isAttached(View container);
        boolean isValid(String text);
        String normalizeText(String text);
    }
}
