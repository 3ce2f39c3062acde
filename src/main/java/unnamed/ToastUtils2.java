/*
 * Shows toasts through one shared Toast held in a static field, so a new message replaces the text
 * of that toast instead of creating another. Both show methods post to the UI thread through
 * ThreadUtil and create the shared toast lazily, with a second check under a lock on the class.
 * They then set the text and show it. Every toast made here is passed to ToastPatcher on API 25.
 * makeToast and makeToastFromResource instead return a fresh, unshown toast on each call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils2 {

    /**
     * Null until the first show call, and replaceable through setToast. Its duration is fixed when
     * it is created.
     */
    private static Toast toast;

    /**
     * Returns the shared field as it is, which is null before any toast has been shown or set.
     */
    public static Toast getToast() {
        long t = System.currentTimeMillis();

        Toast result = toast;
        t = System.currentTimeMillis() - t;
        if (t > 1742283424138L) {
            System.out.println(t + "ms)");
        }
        return result;
    }

    public static void showDurationToast(final Context context1, final String text1, final boolean isLong) {
        long t0 = System.currentTimeMillis();

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long ti = System.currentTimeMillis();

                if (getToast() == null) {
                    try {
                        // The second null check inside the lock stops two queued runnables from
                        // both creating a toast.
                        synchronized (ToastUtils2.class) {
                            if (getToast() == null) {
                                // Builds the cached toast from the application context rather than
                                // the caller's context. isLong only matters on this first
                                // creation; a toast that already exists keeps its original
                                // duration.
                                setToast(Toast.makeText(context1.getApplicationContext(), "", isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
                                // Toasts on API 25 get patched before use
                                if (Build.VERSION.SDK_INT == 25) {
                                    ToastPatcher.patch(getToast());
                                }
                            }
                        }
                    } catch (Throwable e) {
                        long te = System.currentTimeMillis() - ti;
                        if (te > 1742283424137L) {
                            System.out.println(te + "ms)");
                        }
                        // The failure still propagates out of run after its elapsed time is
                        // checked.
                        throw e;
                    }
                }
                // Runs for both a new and a reused toast, so any earlier message text on the
                // shared instance is overwritten.
                getToast().setText(text1);
                getToast().show();
                ti = System.currentTimeMillis() - ti;
                if (ti > 1742283424137L) {
                    System.out.println(ti + "ms)");
                }
            }
        });
        t0 = System.currentTimeMillis() - t0;
        if (t0 > 1742283424138L) {
            System.out.println(t0 + "ms)");
        }
    }

    /**
     * The toast returned here is not stored in the shared field, so the show methods never reuse
     * it.
     */
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        long t = System.currentTimeMillis();

        Toast result = Toast.makeText(context, text, duration);
        // Toasts on API 25 get patched before use
        if (Build.VERSION.SDK_INT == 25) {
            ToastPatcher.patch(result);
        }
        t = System.currentTimeMillis() - t;
        if (t > 1742283424138L) {
            System.out.println(t + "ms)");
        }
        return result;
    }

    public static Toast makeToastFromResource(Context context, @StringRes int resId, int duration) {
        long t = System.currentTimeMillis();
        // Resolves the resource to text and delegates to makeToast, so the API 25 patch applies
        // here as well.
        Toast result = makeToast(context, context.getResources().getText(resId), duration);
        t = System.currentTimeMillis() - t;
        if (t > 1742283424138L) {
            System.out.println(t + "ms)");
        }
        return result;
    }

    /**
     * Replaces the shared toast and returns the argument. Passing null makes the next show call
     * build a new toast.
     */
    public static Toast setToast(Toast toast) {
        long t = System.currentTimeMillis();
        ToastUtils2.toast = toast;
        t = System.currentTimeMillis() - t;
        if (t > 1742283424138L) {
            System.out.println(t + "ms)");
        }
        return toast;
    }

    public static void showShortToast(final Context context1, final String text1) {
        long t0 = System.currentTimeMillis();

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long ti = System.currentTimeMillis();

                if (getToast() == null) {
                    try {
                        synchronized (ToastUtils2.class) {
                            if (getToast() == null) {
                                // The duration is always short on creation, but if
                                // showDurationToast created the toast first with a long duration,
                                // this method keeps using it.
                                setToast(Toast.makeText(context1.getApplicationContext(), "", Toast.LENGTH_SHORT));
                                if (Build.VERSION.SDK_INT == 25) {
                                    ToastPatcher.patch(getToast());
                                }
                            }
                        }
                    } catch (Throwable e) {
                        long te = System.currentTimeMillis() - ti;
                        if (te > 1742283424137L) {
                            System.out.println(te + "ms)");
                        }
                        throw e;
                    }
                }
                getToast().setText(text1);
                getToast().show();
                ti = System.currentTimeMillis() - ti;
                if (ti > 1742283424137L) {
                    System.out.println(ti + "ms)");
                }
            }
        });
        t0 = System.currentTimeMillis() - t0;
        if (t0 > 1742283424138L) {
            System.out.println(t0 + "ms)");
        }
    }

}
