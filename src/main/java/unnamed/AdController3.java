/*
 * Wraps one ad's payload of type T behind an abstract API: subclasses supply the content (title,
 * label, images, landing URL, icon, view), and the base class holds the listener, panel, keywords
 * and a main-looper Handler. For display, showWithDelay calls prepareView right away and posts
 * attachAfterDelay on mainHandler. That path reaches attachViews, which clears the handler's queue
 * and lets onAttached run once per instance. Listener events go through the public *Async methods,
 * which hand the private notify methods to ThreadUtil.runOnUiThread. toJson gathers the content
 * getters into a JSONObject.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdController3<T> {
    /**
     * Resolved once, when the class loads, through StringDecryptor, and shared by every instance.
     */
    public static final String DEFAULT_KEY = StringDecryptor.decrypt("");
    /**
     * The ad payload passed to the constructor; the base class never reads it, so its meaning is
     * up to subclasses.
     */
    public T data;
    public AdListener4 adListener;
    public AdPanel adPanel;
    public List<String> keywords;
    /**
     * Bound to the main looper, so the runnable posted by showWithDelay runs on the main thread;
     * attachViews removes everything still queued on it.
     */
    public Handler mainHandler;
    /**
     * Set by the first attachViews call and never cleared in this class, so onAttached runs at
     * most once per controller.
     */
    private boolean attached;
    
    /**
     * The listener may be null; each notify method checks for null before calling it, and it can
     * be replaced later through setAdListener.
     */
    public AdController3(T data, @Nullable AdListener4 adListener) {
        this.data = data;
        setAdListener(adListener);
        mainHandler = new Handler(Looper.getMainLooper());
        attached = false;
    }

    public abstract String getAdType();

    public abstract List<String> getImageUrls();

    public abstract String getAdTitle();

    public abstract String getAdLabel();

    public abstract String getAdBrand();

    public abstract String getLandingUrl();

    @DrawableRes
    public abstract int getIconResId();

    public abstract String getAdDescription();

    public abstract boolean isVideo();

    public abstract void release();

    public abstract View createView();

    /**
     * Returns null unless a subclass overrides it; getAdName, getSubtitle, getExtra and
     * getPanelView behave the same way, so callers must handle null.
     */
    public String getAdUnique() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
        return null;
    }


    public String getAdName() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public String getSubtitle() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    @Nullable
    public AdListener4 getAdListener() {
        long startTime = System.currentTimeMillis();
        AdListener4 listener = adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public String getExtra() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public void setAdListener(AdListener4 adListener) {
        long startTime = System.currentTimeMillis();
        this.adListener = adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The field is copied to a local first, so a setAdListener(null) between the null check and
     * the call cannot cause a NullPointerException.
     */
    private void notifyImpression() {
        long startTime = System.currentTimeMillis();
        AdListener4 adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdImpression();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    public ViewGroup getPanelView(ViewGroup viewPanel) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    private void notifyClicked() {
        long startTime = System.currentTimeMillis();
        AdListener4 adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdClicked();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Listeners that implement AdListener3 get onRewardVerified with the message; plain
     * AdListener4 listeners get onAdPlayed instead, and the message is dropped.
     */
    private void notifyReward(AdError2 rewardMsg) {
        long startTime = System.currentTimeMillis();
        AdListener4 adListener = this.adListener;
        if (adListener != null) {
            if (adListener instanceof AdListener3) {
                ((AdListener3) adListener).onRewardVerified(rewardMsg);
            } else {
                adListener.onAdPlayed();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    public void setAdPanel(AdPanel adPanel) {
        long startTime = System.currentTimeMillis();
        this.adPanel = adPanel;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    private void notifyClosed() {
        long startTime = System.currentTimeMillis();
        AdListener4 adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdClosed();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * prepareView runs at once on the caller's thread, and the attach waits 200 ms on mainHandler.
     * Example: if attachViews is called directly 50 ms later, it attaches the views and removes
     * the pending runnable, so onAttached still runs only once.
     */
    public void showWithDelay(@NonNull final ViewGroup container, @NonNull View adView) {
        long startTime = System.currentTimeMillis();
        prepareView(container, adView);
        mainHandler.postDelayed(() -> attachAfterDelay(adView, container), 200);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns as soon as notifyImpression is handed to ThreadUtil.runOnUiThread; the listener is
     * called from there, not within this call.
     */
    public void notifyImpressionAsync() {
        long startTime = System.currentTimeMillis();
        ThreadUtil.runOnUiThread(this::notifyImpression, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs from the delayed runnable posted by showWithDelay; the single ad view is wrapped in a
     * one-element list to match attachViews.
     */
    private void attachAfterDelay(View adView, ViewGroup container) {
        long startTime = System.currentTimeMillis();
        List<View> views = new ArrayList<>();
        views.add(adView);
        attachViews(container, views);
        AdLogger.log(null, StringDecryptor.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    public void notifyRewardAsync(AdError2 rewardMsg) {
        long startTime = System.currentTimeMillis();
        ThreadUtil.runOnUiThread(() -> notifyReward(rewardMsg), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    public void notifyClosedAsync() {
        long startTime = System.currentTimeMillis();
        ThreadUtil.runOnUiThread(this::notifyClosed, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Does nothing by default; subclasses can override it to set up the view before the delayed
     * attach.
     */
    public void prepareView(@NonNull ViewGroup container, @NonNull View adView) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on mainHandler, including a
     * delayed attach from showWithDelay.
     */
    public void attachViews(@NonNull ViewGroup container, @NonNull List<View> adViews) {
        long startTime = System.currentTimeMillis();
        mainHandler.removeCallbacksAndMessages(null);
        
        // the views are attached only once; later calls are only logged
        if (!attached) {
            // The flag is set before onAttached runs, so an attachViews call made from inside
            // onAttached takes the logging branch instead of attaching again.
            attached = true;
            onAttached(container, adViews);
        } else {
            AdLogger.log(null, StringDecryptor.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    public void notifyClickedAsync() {
        long startTime = System.currentTimeMillis();
        ThreadUtil.runOnUiThread(this::notifyClicked, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * JSONException is swallowed, so the result may hold only the keys put before the failure.
     * With Android's JSONObject, a null getter result removes its key rather than storing null.
     */
    public JSONObject toJson() {
        long startTime = System.currentTimeMillis();
        JSONObject jo = new JSONObject();
        try {
            jo.put(StringDecryptor.decrypt(""), getAdTitle());
            jo.put(StringDecryptor.decrypt(""), getAdLabel());
            jo.put(StringDecryptor.decrypt(""), getLandingUrl());
            jo.put(StringDecryptor.decrypt(""), getImageUrls());
            jo.put(StringDecryptor.decrypt(""), getAdBrand());
        } catch (JSONException e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
        return jo;
    }

    /**
     * Does nothing by default; subclasses override it to bind the views, and attachViews calls it
     * at most once.
     */
    public void onAttached(@NonNull ViewGroup container, @NonNull List<View> adViews) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
    }

    public int getTagNativeRenderId() {
        long startTime = System.currentTimeMillis();
        int tagNativeRender = R.id.tag_native_render;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428906L) {
            System.out.println(elapsed + "");
        }
        return tagNativeRender;
    }
}
