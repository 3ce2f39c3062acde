/*
 * Shows a full-screen ad when the app comes back to the foreground after a long enough stay in the
 * background. The activity start and stop callbacks count the started activities. When the count
 * reaches zero, a delayed main-looper message is queued, and if it fires while no ad is showing it
 * marks an ad as pending. The next activity start cancels that message, checks the activity and
 * app state, and then either overlays the ad on the activity's decor view or posts a main-page
 * event.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.jpush.android.api.JPushInterface
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendActivity
import org.greenrobot.eventbus.EventBus

/**
 * 应用开始前台时显示广告
 */
object ActivityAdLifecycle : Application.ActivityLifecycleCallbacks {
    /**
     * Set by markAdShowing and cleared by resetAdState; while true, the timer cannot mark an ad as
     * pending and the next foreground start only resets state.
     */
    private var adShowing = false
    /**
     * True from the moment the app goes to the background until the next activity start handles
     * the return; ad callbacks post AdFinishedEvent only while it is false.
     */
    var shouldShowAd = false
    /**
     * Counts started-but-not-stopped activities; zero or below means none is visible.
     */
    var activityCount = 0
    private const val MSG_HIDE_AD = 65537
    /**
     * Uses the main looper, so the timeout runs on the same thread as the lifecycle callbacks that
     * read and write these flags.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_HIDE_AD && !adShowing) {
                pendingAdJump = true
                Tag.logTag(StringDecoder.decode(""))
            }
        }
    }
    /**
     * Background time in milliseconds (5000); returning after 3 seconds cancels the message before
     * it fires, so no ad is shown.
     */
    var delyMillis = 1000 * 5L
    var pendingAdJump = false
    fun markAdShowing() {
        adShowing = true
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
    override fun onActivityStarted(activity: Activity) {
        activityCount++
        Tag.logTag(StringDecoder.decode("") + activity.getLocalClassName())
        if (shouldShowAd) {
            handleActivityResumed(activity)
        }
    }
    override fun onActivityResumed(activity: Activity) {
    }
    override fun onActivityPaused(activity: Activity) {
    }
    override fun onActivityStopped(activity: Activity) {
        activityCount--
        Tag.logTag(StringDecoder.decode("") + activity.getLocalClassName())
        // Less-or-equal also treats a count pushed below zero as background.
        if (activityCount <= 0) {
            scheduleHideAd(activity)
        }
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    private fun scheduleHideAd(activity: Activity) {
        shouldShowAd = true
        Tag.logTag(StringDecoder.decode(""))
        // Clearing pending messages first keeps a single timer, so each background period restarts
        // the full delay.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MSG_HIDE_AD, delyMillis)
    }
    override fun onActivityDestroyed(activity: Activity) {
        if (isTargetActivity(activity)) {
            AppStateManager.setMainBodyType()
        }
    }
    private fun handleActivityResumed(activity: Activity) {
        // Cleared first so this return is handled once, even when a check below returns early.
        shouldShowAd = false
        Tag.logTag(StringDecoder.decode("") + activity.localClassName)
        handler.removeCallbacksAndMessages(null)
        if (adShowing) {
            resetAdState()
            return
        }
        // Returns without resetting flags, so a pending ad stays pending for a later start of an
        // activity found in BaseActivity.activityStack.
        if (!isInActivityStack(activity)) return
        if (!canShowAdOn(activity)) {
            resetAdState()
            return
        }
        if (isMainActivity(activity)) {
            Tag.logTag(StringDecoder.decode(""))
            // Turns off the MainActivityAdManage start ad when returning to the main screen.
            MainActivityAdManage.allowAdOnStart = false
        }
        val popularRecommend = PopularRecommendActivity
        // No ad while the popular recommend screen is both auto-scrolling and downloading.
        if (popularRecommend.autoScrollEnabled && popularRecommend.downloading) {
            resetAdState()
            return
        }
        JPushInterface.setBadgeNumber(activity.getApplicationContext(), 0)
        // resetAdState runs before loading, so later returns show nothing unless a new timer
        // fires.
        if (pendingAdJump) {
            resetAdState()
            Tag.logTag(StringDecoder.decode(""))
            showFullScreenAd(activity)
        } else {
            postRefreshEvent()
        }
    }
    private fun isTargetActivity(activity: Activity?): Boolean {
        // Also requires the privacy policy manager to be initialized.
        return activity?.javaClass?.name == StringDecoder.decode("") && PrivacyPolicyManager.getInstance().isInitialized()
    }
    private fun resetAdState() {
        adShowing = false
        pendingAdJump = false
    }
    private fun showFullScreenAd(activity: Activity) {
        // Declared outside the listener so the failure, dismiss and skip callbacks remove the same
        // overlay that onAdLoaded added.
        var decorView: ViewGroup? = null
        var adRoot: View? = null
        AdSlot2.Builder(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FULL).withListener(object: AdListener() {
            override fun onAdShown(info: AdSlot2) {
                AdController2.dismiss()
            }
            override fun onAdLoaded(info: AdSlot2) {
                try {
                    // The inflated layout is added at full size over the decor view, and its
                    // flAdRoot frame becomes the container the ad is drawn into.
                    decorView = activity.getWindow().getDecorView() as ViewGroup
                    adRoot = LayoutInflater.from(activity).inflate(R.layout.layout_ad_full_screen, null)
                    decorView?.addView(adRoot, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                    val slotState = SlotState()
                    slotState.container = adRoot?.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAdRoot)
                    info.showAd(activity, slotState)
                } catch (e: Exception) {
                }
            }
            override fun onAdFailed(info: AdSlot2) {
                decorView?.removeView(adRoot)
                if (!shouldShowAd) {
                    EventBus.getDefault().post(AdFinishedEvent())
                }
            }
            override fun onAdDismissed(info: AdSlot2) {
                decorView?.removeView(adRoot)
                if (!shouldShowAd) {
                    EventBus.getDefault().post(AdFinishedEvent())
                }
                postRefreshEvent()
            }
            override fun onAdClosed(info: AdSlot2) {
                if (!shouldShowAd) {
                    EventBus.getDefault().post(AdFinishedEvent())
                }
                postRefreshEvent()
            }
            override fun onAdSkipped(info: AdSlot2) {
                decorView?.removeView(adRoot)
                if (!shouldShowAd) {
                    EventBus.getDefault().post(AdFinishedEvent())
                }
            }
        }).build().loadAd(activity)
    }
    private fun postRefreshEvent() {
        // Posts MainPageEvent only when BaseActivity.topActivity is a MainActivity; otherwise
        // nothing happens.
        val activity = BaseActivity.topActivity
        if (activity is MainActivity) {
            EventBus.getDefault().post(MainPageEvent())
        }
    }
    private fun isMainActivity(activity: Activity): Boolean {
        return activity.javaClass.getName() == MainActivity::class.java.getName()
    }
    private fun isInActivityStack(activity: Activity): Boolean {
        // Matches by local class name, so any instance of the same activity class in the stack
        // counts.
        for (item in BaseActivity.activityStack) {
            if (item.getLocalClassName() == activity.getLocalClassName()) return true
        }
        return false
    }
    private fun canShowAdOn(activity: Activity): Boolean {
        // Activities not derived from BaseActivity never get the ad; for the others,
        // isAnimationEnabled decides.
        return if (activity is BaseActivity) {
            activity.isAnimationEnabled()
        } else false
    }
}
