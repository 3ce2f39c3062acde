/*
 * Serves as the shared base for widget activities. It keeps the title, category and source read
 * from the launching intent and chooses the badge icon on an AddWidgetButton. parseIntent runs
 * from initBeforeLayout and again from onNewIntent for any non-null intent, so the three fields
 * follow the latest intent received. Subclasses supply the category fallback through
 * getDefaultCategory.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AppStateManager
import unnamed.StringDecryptor

abstract class BaseWidgetActivity : BaseActivity() {

    var widgetTitle: String = ""
    var category: String = ""
    var source: String = ""

    /**
     * These are the intent extra keys. parseIntent reads only the category, title and source keys.
     */
    companion object {
        @JvmField
        val EXTRA_TITLE: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_CATEGORY: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_SOURCE: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_POSITION: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_SIZE: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_STYLE: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_TAG: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_ICON: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_COLOR: String = StringDecryptor.decrypt("")
    }

    /**
     * 子类通过这个方法获取默认分类
     */
    open fun getDefaultCategory(): String = ""

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        val intent = getIntent()
        parseIntent(intent)
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseIntent(intent ?: return)
    }

    fun parseIntent(intent: Intent) {
        // Only the category has a subclass fallback. A missing title or source becomes an empty
        // string.
        category = intent.getStringExtra(EXTRA_CATEGORY) ?: getDefaultCategory()
        widgetTitle = intent.getStringExtra(EXTRA_TITLE) ?: ""
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
    }

    /**
     * 处理VIP/广告逻辑
     */
    fun updateVipIcon(bean: WidgetInfoBean, addWig: AddWidgetButton) {
        val subscriptionUtils = AppStateManager
        // Branch order matters, because an active VIP hides the icon whatever the bean says.
        // Otherwise, vipStatus 0 shows icon_play_widget_detail only while
        // NewAppWidgetManager.isEnabled() is true. vipStatus 1 shows icon_vip_widget_detail only
        // when shouldShowAds() is false. For example, vipStatus 1 with ads to be shown falls to
        // else and hides the icon. So does vipStatus 0 with the manager disabled.
        when {
            subscriptionUtils.hasAnyVip() -> {
                addWig.setIconVisible(View.GONE)
            }

            NewAppWidgetManager.isEnabled() && bean.vipStatus == 0 -> {
                addWig.setIconVisible(View.VISIBLE)
                addWig.setIcon(R.mipmap.icon_play_widget_detail)
            }

            bean.vipStatus == 1 && !subscriptionUtils.shouldShowAds() -> {
                addWig.setIconVisible(View.VISIBLE)
                addWig.setIcon(R.mipmap.icon_vip_widget_detail)
            }

            else -> {
                addWig.setIconVisible(View.GONE)
            }
        }
    }
}
