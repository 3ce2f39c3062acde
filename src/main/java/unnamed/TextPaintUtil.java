/*
 * Static helpers that change how a TextView's Paint draws text: stroke width under the
 * fill-and-stroke style, fake bold, and strike-through flags. The stroke presets of 1 to 4 all go
 * through setStrokeWidth, which clamps negative widths to zero. Each helper changes the paint
 * returned by getPaint in place and does not call for a redraw itself.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

public class TextPaintUtil {
    public static void clearStroke(TextView textView) {
        long currentTimeMillis = System.currentTimeMillis();
        // The style stays FILL_AND_STROKE with width 0, which Paint treats as a hairline stroke
        // rather than switching back to plain FILL.
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(0.0f);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1742283424122L) {
            System.out.println(elapsedMillis + "ms)");
        }
    }

    public static void setMediumStroke(TextView textView) {
        long currentTimeMillis = System.currentTimeMillis();
        // Preset width 2, between setThinStroke (1) and setThickStroke (3).
        setStrokeWidth(textView, 2);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1742283424122L) {
            System.out.println(elapsedMillis + "ms)");
        }
    }

    public static void setStrokeWidth(TextView textView, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        // Negative widths clamp to 0; for example, -3 gives the same paint state as clearStroke.
        if (i < 0) {
            i = 0;
        }
        // The style must include a stroke for the width to thicken glyphs; under plain FILL the
        // width would have no visible effect.
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth((float) i);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1742283424122L) {
            System.out.println(elapsedMillis + "ms)");
        }
    }

    public static void setThickStroke(TextView textView) {
        long currentTimeMillis = System.currentTimeMillis();
        setStrokeWidth(textView, 3);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1742283424122L) {
            System.out.println(elapsedMillis + "ms)");
        }
    }

    /**
     * Fake bold is a synthetic emboldening flag on the Paint, separate from the stroke width set
     * by the other helpers.
     */
    public static void enableFakeBold(TextView textView) {
        long currentTimeMillis = System.currentTimeMillis();
        textView.getPaint().setFakeBoldText(true);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1742283424122L) {
            System.out.println(elapsedMillis + "ms)");
        }
    }

    /**
     * setFlags replaces the whole flag set rather than adding to it, so any other flag is cleared,
     * including the fake-bold flag set by enableFakeBold.
     */
    public static void setStrikeThrough(TextView textView) {
        long currentTimeMillis = System.currentTimeMillis();
        // anti-alias plus strike-through
        textView.getPaint().setFlags(17);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1742283424122L) {
            System.out.println(elapsedMillis + "ms)");
        }
    }

    public static void setThinStroke(TextView textView) {
        long currentTimeMillis = System.currentTimeMillis();
        setStrokeWidth(textView, 1);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1742283424122L) {
            System.out.println(elapsedMillis + "ms)");
        }
    }

    /**
     * Clears only the fake-bold flag and leaves the stroke style and width as they were.
     */
    public static void disableFakeBold(TextView textView) {
        long currentTimeMillis = System.currentTimeMillis();
        textView.getPaint().setFakeBoldText(false);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1742283424122L) {
            System.out.println(elapsedMillis + "ms)");
        }
    }

    /**
     * Widest preset, width 4.
     */
    public static void setExtraThickStroke(TextView textView) {
        long currentTimeMillis = System.currentTimeMillis();
        setStrokeWidth(textView, 4);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1742283424122L) {
            System.out.println(elapsedMillis + "ms)");
        }
    }
}
