/*
 * Shows three gravity wallpaper previews as a header and handles taps on them. setup must run
 * first: it stores the fragment, ad container and full list, inflates the layout and attaches
 * click listeners. The setGravityHeaderImage methods then bind one bean to each slot and load its
 * tag and preview with Glide. A tap reports an event and opens the preview activity at the
 * matching list position, and MessageEvent2 events, once delivered on the main thread, may show an
 * interstitial ad.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSlot2
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.MessageEvent2
import unnamed.SlotState
import unnamed.StringDecryptor

class GravityHeadView : FrameLayout {

    /**
     * Bean for slot 1. It stays null until setGravityHeaderImage1 runs, and the slot's click
     * listener reads it.
     */
    private var image1Bean: GravityBean? = null

    private var image2Bean: GravityBean? = null

    private var image3Bean: GravityBean? = null

    /**
     * Set only in setup. onMessageEvent reads it, so an event that arrives before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: Fragment


    /**
     * Handed to the ad slot's SlotState when an interstitial is built.
     */
    private var container: ViewGroup? = null

    /**
     * Becomes the preview's list data. openPreview casts it to java.util.ArrayList, so the list
     * passed in must be one at runtime.
     */
    private var gravityList: List<GravityBean>? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context) : super(context)

    /**
     * Call this before the image setters, because their view ids exist only after the layout below
     * has been added.
     */
    fun setup(container: ViewGroup, fragment: Fragment, list: List<GravityBean>) {
        this.fragment = fragment
        this.container = container
        this.gravityList = list

        // Inflated with a null root, so the layout params come from addView rather than from a
        // parent.
        val view = LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.gravity_wallpaper_header, null)

        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Runs after addView, so findViewById can resolve the inflated image views.
        bindClickListeners()
    }



    /**
     * The three setters may be called in any order. Each one replaces the bean that its slot's
     * click will report.
     */
    fun setGravityHeaderImage1(data: GravityBean) {
        image1Bean = data
        val tagImageView = findViewById<ImageView>(R.id.imgTag1)
        loadTagImage(tagImageView, data.vipFeatures)
        val imageView = findViewById<ImageView>(R.id.gravityHeaderImage1)
        loadPreviewImage(data, imageView)
    }


    fun setGravityHeaderImage2(data: GravityBean) {
        image2Bean = data
        val tagImageView = findViewById<ImageView>(R.id.imgTag2)
        loadTagImage(tagImageView, data.vipFeatures)
        val imageView = findViewById<ImageView>(R.id.gravityHeaderImage2)
        loadPreviewImage(data, imageView)
    }

    fun setGravityHeaderImage3(data: GravityBean) {
        image3Bean = data
        val tagImageView = findViewById<ImageView>(R.id.imgTag3)
        loadTagImage(tagImageView, data.vipFeatures)
        val imageView = findViewById<ImageView>(R.id.gravityHeaderImage3)
        loadPreviewImage(data, imageView)
    }

    /**
     * 加载标签图片
     */
    private fun loadTagImage(imageView: ImageView, feature: Int) {
        // A feature value of 1 shows the VIP tag, and any other value, such as 0 or 2, shows the
        // 3D badge.
        val resId = if (feature == 1) R.mipmap.ic_list_item_vip_tag else R.mipmap.bg_3d
        Glide.with(context)
            .load(resId)
            .into(imageView)
    }

    /**
     * 加载预览图片
     */
    private fun loadPreviewImage(data: GravityBean, imageView: ImageView) {

            Glide.with(context)
                .load(data.previewImage)
                .into(imageView)
            imageView.isEnabled = true

    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // Each listener reads its bean field when the tap happens, so it reports the latest bean
        // set for that slot.
        findViewById<ImageView>(R.id.gravityHeaderImage1).setOnClickListener {
            reportBeanClick(image1Bean)
            openPreview(1)
        }

        findViewById<ImageView>(R.id.gravityHeaderImage2).setOnClickListener {
            reportBeanClick(image2Bean)
            openPreview(2)
        }

        findViewById<ImageView>(R.id.gravityHeaderImage3).setOnClickListener {
            reportBeanClick(image3Bean)
            openPreview(3)
        }
    }

    /**
     * 预览壁纸
     */
    private fun openPreview(index: Int) {
        // Slots 1 to 3 map to list positions 0 to 2. For example, tapping slot 3 opens the preview
        // at position 2.
        val bean = GravityBeanList()
        // 由于下标从0开始，需要减1
        bean.position = index - 1
        bean.listData = gravityList as java.util.ArrayList<GravityBean>
        GravityPreviewActivity.start(context, bean)
    }

    /**
     * 上报点击日志
     */
    private fun reportBeanClick(bean: GravityBean?) {
        // Sends one event through EventTracker3, using properties built from four decrypted
        // strings.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    /**
     * 按配置的概率展示插屏广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent2) {
        // A percentage that falls back to 30 when there is no ad config or the value is null.
        val probability = AdManager.adConfig?.closedInsetScreensProbability ?: 30
        // Gives 0 to 99. With a probability of 30, values 0 to 29 show the ad, which is 30 of the
        // 100 values. A probability of 0 never shows it, and 100 or more always does.
        val random = (Math.random() * 100).toInt()
        Tag.log(StringDecryptor.decrypt("") + random + StringDecryptor.decrypt("") + probability)
        if (random < probability) {
            val adSlot = AdSlot2.Builder(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), AdType.INSERT
            )
                .withSkipLimit()
                .withContainer(SlotState().apply {
                    // The qualified this picks the header's container, since SlotState's own
                    // container is in scope inside apply.
                    this.container = this@GravityHeadView.container
                })
                .build()
            // requireActivity throws if the fragment is not attached to an activity.
            adSlot.loadAd(fragment.requireActivity())
        }
    }
}
