/*
 * Reads display sizes and system bar heights, converts between pixels and density-independent
 * units, applies immersive system UI flags, detects notched or cutout screens, and resizes or
 * detaches views. Most methods are independent static helpers that read from Context resources or
 * the default Display. getAvailableHeight chains several of them: it applies immersive flags,
 * reads the real display height, asks isNotchScreen, subtracts the status bar height when needed
 * and converts the result to dp. isNotchScreen combines a WindowInsets cutout check with several
 * reflective and feature checks, and those helpers catch lookup and invocation failures and report
 * false or 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;

public class ScreenUtils2 {

    /**
     * Equals the literal 32 that hasReflectiveFlag passes to its reflected method.
     */
    public static final int REFLECT_FLAG=32;
    /**
     * Equals the value 8 that applyImmersiveFlags sets on API 12 to 18.
     */
    public static final int LOW_PROFILE_FLAG=8;

    /**
     * Divides by screen density and rounds half up by adding 0.5 before the int cast truncates.
     * Example: 301 px at density 2.0 gives 150.5 + 0.5 = 151.
     */
    public static int pxToDp(Context context, float pxValue) {
        final long l0 = System.currentTimeMillis();
        final float scale = context.getResources().getDisplayMetrics().density;
        // A zero or negative density is replaced by 1 so the division never divides by zero.
        final float scale2 = (scale <= 0.0f) ? 1.0f : scale;
        final int n = (int)(pxValue / scale2 + 0.5f);
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422611L) {
            System.out.println(l + "");
        }
        return n;
    }

    /**
     * Multiplies by density and rounds half up the same way. Example: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final long currentTimeMillis = System.currentTimeMillis();
        final float density = context.getResources().getDisplayMetrics().density;
        final int n = (int)(dpValue * density + 0.5f);
        final long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422611L) {
            System.out.println(l + "");
        }
        return n;
    }

    /**
     * Returns the width in dp as a float with 0.5 already added but not truncated, so 1080 px at
     * density 2.625 gives about 411.93. It uses the same density guard as pxToDp.
     */
    public static float getScreenWidthDp(Context context) {
        final long l0 = System.currentTimeMillis();
        final float density = context.getResources().getDisplayMetrics().density;
        final float n = context.getResources().getDisplayMetrics().widthPixels / ((density <= 0.0f) ? 1.0f : density) + 0.5f;
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422610L) {
            System.out.println(l + "");
        }
        return n;
    }

    /**
     * Reads widthPixels from the application context's resources, which is a different source from
     * the Display real metrics used by getRealScreenHeight and getScreenSize.
     */
    public static int getScreenWidth(Context context) {
        final long l0 = System.currentTimeMillis();
        final int widthPixels = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422613L) {
            System.out.println(l + "");
        }
        return widthPixels;
    }

    /**
     * On API 17 and later getRealMetrics reports the full display including system decorations.
     * Older versions fall back to getMetrics. The system service name comes from StringDecoder and
     * the result is cast to WindowManager.
     */
    public static int getRealScreenHeight(Context context) {
        final long l0 = System.currentTimeMillis();
        final Display defaultDisplay = ((WindowManager)context.getSystemService(StringDecoder.decrypt(""))).getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealMetrics(displayMetrics);
        }
        else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        final int heightPixels = displayMetrics.heightPixels;
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422611L) {
            System.out.println(l + "");
        }
        return heightPixels;
    }

    /**
     * Adds the status bar height in px to the resource-based screen height and truncates the float
     * sum to int. For example, 2200 + 80.0 gives 2280.
     */
    public static int getFullScreenHeight(Context context) {
        final long l0 = System.currentTimeMillis();
        final int n = (int)(getScreenHeight(context) + getStatusBarHeight(context));
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422613L) {
            System.out.println(l + "");
        }
        return n;
    }

    /**
     * Combines five checks with short-circuit OR. The API 28 cutout check runs first, and each
     * reflective or feature check runs only while every earlier one returned false.
     */
    public static boolean isNotchScreen(Activity activity) {
        final long l0 = System.currentTimeMillis();
        final boolean b = hasDisplayCutout(activity) || getReflectInt(StringDecoder.decrypt(""), activity) == 1 || isReflectFlagSet(activity) || hasFeature(activity) || hasReflectiveFlag(activity);
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422611L) {
            System.out.println(l + "");
        }
        return b;
    }

    /**
     * The feature name comes from StringDecoder and passes through normalizeString before
     * PackageManager.hasSystemFeature checks it.
     */
    public static boolean hasFeature(Context context) {
        final long l0 = System.currentTimeMillis();
        final boolean hasSystemFeature = context.getPackageManager().hasSystemFeature(normalizeString(StringDecoder.decrypt("")));
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422613L) {
            System.out.println(l + "");
        }
        return hasSystemFeature;
    }

    /**
     * Null or empty input returns an empty string.
     */
    public static String normalizeString(String s) {
        final long l0 = System.currentTimeMillis();
        if (TextUtils.isEmpty((CharSequence)s)) {
            final long l = System.currentTimeMillis() - l0;
            if (l > 1742283422613L) {
                System.out.println(l + "");
            }
            return "";
        }
        final String decrypt = StringDecoder.decrypt("");
        final String decrypt2 = StringDecoder.decrypt("");
        // Only the first substring found is replaced; the second is tried only when the first is
        // absent. Input containing neither becomes an empty string rather than being returned
        // unchanged.
        s = (s.contains(StringDecoder.decrypt("")) ? s.replace(StringDecoder.decrypt(""), decrypt) : (s.contains(StringDecoder.decrypt("")) ? s.replace(StringDecoder.decrypt(""), decrypt2) : ""));
        final long l2 = System.currentTimeMillis() - l0;
        if (l2 > 1742283422613L) {
            System.out.println(l2 + "");
        }
        return s;
    }

    /**
     * Reads heightPixels the same way getScreenWidth reads width. getFullScreenHeight adds the
     * status bar height on top of this value.
     */
    public static int getScreenHeight(Context context) {
        final long l0 = System.currentTimeMillis();
        final int heightPixels = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422613L) {
            System.out.println(l + "");
        }
        return heightPixels;
    }

    /**
     * Returns a new {width, height} array in real pixels. A null context yields {0, 0} without any
     * service lookup. It uses the same API 17 fallback as getRealScreenHeight.
     */
    public static int[] getScreenSize(Context context) {
        final long l0 = System.currentTimeMillis();
        final int[] a = { 0, 0 };
        if (context == null) {
            final long l = System.currentTimeMillis() - l0;
            if (l > 1742283422614L) {
                System.out.println(l + "");
            }
            return a;
        }
        final Display defaultDisplay = ((WindowManager)context.getSystemService(StringDecoder.decrypt(""))).getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealMetrics(displayMetrics);
        }
        else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        a[0] = displayMetrics.widthPixels;
        a[1] = displayMetrics.heightPixels;
        final long l2 = System.currentTimeMillis() - l0;
        if (l2 > 1742283422614L) {
            System.out.println(l2 + "");
        }
        return a;
    }

    /**
     * Looks up a dimension resource by name through getIdentifier, which returns 0 when no such
     * resource exists. In that case the height is 0; otherwise it is the dimension converted to
     * whole pixels and widened to float.
     */
    public static float getStatusBarHeight(Context context) {
        final long l0 = System.currentTimeMillis();
        final int identifier = context.getApplicationContext().getResources().getIdentifier(StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        float n;
        if (identifier > 0) {
            n = context.getApplicationContext().getResources().getDimensionPixelSize(identifier);
        }
        else {
            n = 0.0f;
        }
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422611L) {
            System.out.println(l + "");
        }
        return n;
    }

    /**
     * Applies the immersive flags as a side effect, then starts from the real display height in
     * px. On notched screens it subtracts the status bar height and converts through pxToDp.
     * Example at density 2.75 with 2340 px real height and an 80 px status bar: a notched screen
     * gives 2260 / 2.75 + 0.5 ≈ 822 dp, and any other screen gives 2340 / 2.75 + 0.5 ≈ 851 dp.
     */
    public static float getAvailableHeight(Activity activity) {
        final long l0 = System.currentTimeMillis();
        applyImmersiveFlags(activity);
        final int realScreenHeight = getRealScreenHeight(activity);
        float n;
        if (isNotchScreen(activity)) {
            n = pxToDp(activity, realScreenHeight - getStatusBarHeight(activity));
        }
        else {
            n = pxToDp(activity, realScreenHeight);
        }
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422610L) {
            System.out.println(l + "");
        }
        return n;
    }

    /**
     * A null activity returns at once. API 12 to 18 get only the value 8, API 19 and later get the
     * immersive bits plus a window flag, and API 11 and below are left unchanged. Any exception
     * from the window or decor view is printed and swallowed.
     */
    public static void applyImmersiveFlags(Activity activity) {
        final long l0 = System.currentTimeMillis();
        if (activity == null) {
            final long l = System.currentTimeMillis() - l0;
            if (l > 1742283422610L) {
                System.out.println(l + "");
            }
            return;
        }
        try {
            final int sdk_INT = Build.VERSION.SDK_INT;
            if (sdk_INT > 11 && sdk_INT < 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            }
            else if (sdk_INT >= 19) {
                // Immersive sticky layout with hidden navigation and a translucent navigation bar
                activity.getWindow().getDecorView().setSystemUiVisibility(3842);
                activity.getWindow().addFlags(134217728);
            }
        }
        catch (Exception obj) {
            obj.printStackTrace();
        }
        final long l2 = System.currentTimeMillis() - l0;
        if (l2 > 1742283422611L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Returns 0 unless isClassAvailable succeeds and the reflective call completes without one of
     * the five caught exceptions.
     */
    public static int getReflectInt(String name, Activity activity) {
        final long l0 = System.currentTimeMillis();
        int int1 = 0;
        if (isClassAvailable()) {
            try {
                final Class<?> loadClass = activity.getClassLoader().loadClass(StringDecoder.decrypt(""));
                // Loads the class through the activity's class loader and invokes a method taking
                // (String, int) with the Class object as receiver, passing name and a default of
                // 0. The Integer result is unboxed, and isNotchScreen counts only a return of
                // exactly 1.
                int1 = (int)loadClass.getMethod(StringDecoder.decrypt(""), String.class, Integer.TYPE).invoke(loadClass, new String(name), new Integer(0));
            }
            catch (ClassNotFoundException obj) {
                obj.printStackTrace();
            }
            catch (NoSuchMethodException obj2) {
                obj2.printStackTrace();
            }
            catch (IllegalAccessException obj3) {
                obj3.printStackTrace();
            }
            catch (IllegalArgumentException obj4) {
                obj4.printStackTrace();
            }
            catch (InvocationTargetException obj5) {
                obj5.printStackTrace();
            }
        }
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422612L) {
            System.out.println(l + "");
        }
        return int1;
    }

    /**
     * Invokes a reflected method with the int 32 and returns its boolean result. Every failure,
     * including Errors caught by the Throwable clause, yields false.
     */
    public static boolean hasReflectiveFlag(Context context) {
        final long l0 = System.currentTimeMillis();
        boolean booleanValue = false;
        try {
            final Class<?> loadClass = context.getClassLoader().loadClass(StringDecoder.decrypt(""));
            booleanValue = (boolean)loadClass.getMethod(StringDecoder.decrypt(""), Integer.TYPE).invoke(loadClass, 32);
        }
        catch (ClassNotFoundException ex) {
            final long l = System.currentTimeMillis() - l0;
            if (l > 1742283422612L) {
                System.out.println(l + "");
            }
            return false;
        }
        catch (NoSuchMethodException ex2) {
            final long l2 = System.currentTimeMillis() - l0;
            if (l2 > 1742283422612L) {
                System.out.println(l2 + "");
            }
            return false;
        }
        catch (Exception ex3) {
            final long l3 = System.currentTimeMillis() - l0;
            if (l3 > 1742283422612L) {
                System.out.println(l3 + "");
            }
            return false;
        }
        catch (Throwable t) {
            final long l4 = System.currentTimeMillis() - l0;
            if (l4 > 1742283422612L) {
                System.out.println(l4 + "");
            }
            return false;
        }
        final long l5 = System.currentTimeMillis() - l0;
        if (l5 > 1742283422612L) {
            System.out.println(l5 + "");
        }
        return booleanValue;
    }

    /**
     * Follows the same pattern as hasReflectiveFlag but calls a method with no arguments; every
     * failure path returns false.
     */
    public static boolean isReflectFlagSet(Context context) {
        final long l0 = System.currentTimeMillis();
        boolean booleanValue;
        try {
            final Class<?> loadClass = context.getClassLoader().loadClass(StringDecoder.decrypt(""));
            booleanValue = (boolean)loadClass.getMethod(StringDecoder.decrypt(""), (Class<?>[])new Class[0]).invoke(loadClass, new Object[0]);
        }
        catch (ClassNotFoundException ex) {
            final long l = System.currentTimeMillis() - l0;
            if (l > 1742283422612L) {
                System.out.println(l + "");
            }
            return false;
        }
        catch (NoSuchMethodException ex2) {
            final long l2 = System.currentTimeMillis() - l0;
            if (l2 > 1742283422612L) {
                System.out.println(l2 + "");
            }
            return false;
        }
        catch (Exception ex3) {
            final long l3 = System.currentTimeMillis() - l0;
            if (l3 > 1742283422612L) {
                System.out.println(l3 + "");
            }
            return false;
        }
        catch (Throwable t) {
            final long l4 = System.currentTimeMillis() - l0;
            if (l4 > 1742283422612L) {
                System.out.println(l4 + "");
            }
            return false;
        }
        final long l5 = System.currentTimeMillis() - l0;
        if (l5 > 1742283422612L) {
            System.out.println(l5 + "");
        }
        return booleanValue;
    }

    /**
     * Class.forName resolves through this class's own loader, while the reflective helpers load
     * through the Context or Activity loader. Returns true only when loading throws no Exception.
     */
    public static boolean isClassAvailable() {
        final long l0 = System.currentTimeMillis();
        try {
            Class.forName(StringDecoder.decrypt(""));
        }
        catch (Exception ex) {
            final long l = System.currentTimeMillis() - l0;
            if (l > 1742283422613L) {
                System.out.println(l + "");
            }
            return false;
        }
        final long l2 = System.currentTimeMillis() - l0;
        if (l2 > 1742283422613L) {
            System.out.println(l2 + "");
        }
        return true;
    }

    /**
     * Overwrites width and height on the existing layout params only when the parent is a
     * FrameLayout, RelativeLayout or LinearLayout. With any other parent, or no parent, nothing
     * changes. The params are cast to the parent's type, so they must already be of that class,
     * and setLayoutParams with requestLayout triggers a new layout pass.
     */
    public static void setLayoutSize(View view, int n, int n2) {
        final long currentTimeMillis = System.currentTimeMillis();
        if (view.getParent() instanceof FrameLayout) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
            layoutParams.width = n;
            layoutParams.height = n2;
            view.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
            view.requestLayout();
        }
        else if (view.getParent() instanceof RelativeLayout) {
            final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)view.getLayoutParams();
            layoutParams2.width = n;
            layoutParams2.height = n2;
            view.setLayoutParams((ViewGroup.LayoutParams)layoutParams2);
            view.requestLayout();
        }
        else if (view.getParent() instanceof LinearLayout) {
            final LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams)view.getLayoutParams();
            layoutParams3.width = n;
            layoutParams3.height = n2;
            view.setLayoutParams((ViewGroup.LayoutParams)layoutParams3);
            view.requestLayout();
        }
        final long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283422613L) {
            System.out.println(l + "");
        }
    }

    /**
     * A null view, or one whose parent is not a ViewGroup, is left as it is.
     */
    public static void removeFromParent(View v) {
        final long l0 = System.currentTimeMillis();
        if (v != null) {
            final ViewParent parent = v.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(v);
            }
        }
        final long l = System.currentTimeMillis() - l0;
        if (l > 1742283422614L) {
            System.out.println(l + "");
        }
    }

    /**
     * Runs only on API 28 and later. Exceptions are printed and give false.
     */
    public static boolean hasDisplayCutout(Activity activity) {
        final long l0 = System.currentTimeMillis();
        boolean b = false;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // getRootWindowInsets can return null before the decor view is attached; that case
                // is treated as no cutout.
                final WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout cutout;
                if (rootWindowInsets != null) {
                    cutout = rootWindowInsets.getDisplayCutout();
                }
                else {
                    cutout = null;
                }
                if (cutout != null) {
                    b = true;
                }
            }
            catch (Exception obj) {
                obj.printStackTrace();
            }
        }
        final long currentTimeMillis = System.currentTimeMillis();
        final long l2 = currentTimeMillis - l0;
        if (l2 > 1742283422611L) {
            System.out.println(l2 + "");
        }
        return b;
    }

}
