/*
 * Shows a picker for one widget id and fills its container with a fragment chosen by the category
 * passed in the intent. buildIntent packs the id and the title. Both initViews and onNewIntent go
 * through handleIntent, which logs an event, sets the title and swaps the fragment. The activity
 * is subscribed to EventBus from initBeforeLayout until onDestroy. A WidgetAddedEvent for the same
 * id launches another activity and closes this one.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CourseDialogs
import unnamed.EventTracker3
import unnamed.SizeRatios
import unnamed.StringDecryptor
import unnamed.WidgetAddedEvent

class AppWidgetSelectAct : BaseActivity() {
    /**
     * Starts at -1 and is overwritten by each handleIntent call. onMessageEvent compares incoming
     * events against it, so it must hold the id from the intent now shown.
     */
    private var widgetId: Int = -1
    /**
     * Holds the fragment now added to flContainer, so the next handleIntent call can remove it
     * before adding a new one.
     */
    private var currentFragment: BaseFragment? = null
    companion object {
        @JvmField
        val EXTRA_TITLE: String = StringDecryptor.decrypt("")

        fun buildIntent(context: Context, widgetId: Int, title: String): Intent {
            val intent = Intent(context, AppWidgetSelectAct::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), widgetId)
            intent.putExtra(StringDecryptor.decrypt(""), title)
            // FLAG_ACTIVITY_NEW_TASK lets callers that hold a non-activity Context, such as a
            // service or receiver, start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_app_widget_select
    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // This registration pairs with the unregister in onDestroy. Without it, onMessageEvent
        // would never be called.
        EventBus.getDefault().register(this)
    }
    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<ImageView>(R.id.close).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
            finish()
        }
        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
            CourseDialogs.showAccessible(this)
        }
    }
    override fun initViews() {
        super.initViews()
        // With no intent, handleIntent is skipped and the container stays empty.
        handleIntent(intent ?: return)
    }
    private fun handleIntent(intent: Intent) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
            )
        )
        // A missing id extra yields 0, not the field's initial -1.
        widgetId = intent.getIntExtra(StringDecryptor.decrypt(""), 0)
        val category = intent.getStringExtra(EXTRA_TITLE) ?: StringDecryptor.decrypt("")
        findViewById<TextView>(R.id.tvTitle).setText(SizeRatios.ratioToName(category))
        //切换当前的fragment
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction()
            .apply {
                // Removing the previous fragment first keeps repeated new intents from stacking
                // fragments in flContainer.
                currentFragment?.let {
                    remove(it)
                }
                // One specific category gets a WidgetCategoryFragment in superWidgetMode with a
                // fixed categoryCode. Every other value gets a MyWidgetFragment keyed by the
                // category and switched to desktop mode. Both receive the widget id as
                // selectedPosition.
                currentFragment = when (category) {
                    StringDecryptor.decrypt("") -> {
                        WidgetCategoryFragment().apply {
                            categoryCode = StringDecryptor.decrypt("")
                            superWidgetMode = true
                            selectedPosition = widgetId
                        }
                    }
                    else -> {
                        MyWidgetFragment().apply {
                            pageKey = category
                            selectedPosition = widgetId
                            switchToDesktopMode()
                        }
                    }
                }
                currentFragment?.let {
                    add(R.id.flContainer,it)
                }
            }
            .commit()
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent reruns handleIntent, which replaces the fragment and widgetId while the
        // activity stays on screen.
        handleIntent(intent ?: return)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetAddedEvent){
        // Events for other widget ids are ignored. On a match, an intent built from an action and
        // a category is started in a new task, and this activity finishes.
        if (event.widgetId == widgetId) {
            val intent = Intent(StringDecryptor.decrypt(""))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(StringDecryptor.decrypt(""))
            startActivity(intent)
            finish()
        }
    }
}
