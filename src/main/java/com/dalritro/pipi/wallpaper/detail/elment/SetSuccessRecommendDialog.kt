/*
 * Shows a full-screen popup after a setting succeeds, with recommended content split into tabs
 * that WallpaperApiClient loads for an option type chosen by the scene. onCreate first sets up the
 * ViewPager and TabLayoutMediator, then binds the listeners, then requests the tabs. The fetch
 * callback fills tabTitles and tabFragments, which the mediator reads by position, and only then
 * attaches the mediator. For the dynamic wallpaper and text lock scenes it also shows an
 * open/close voice switch whose choice is saved through WallPaperModuleHelper or TextLockManager.
 * Picking a recommended item dismisses the popup and passes the item to
 * setSuccessRecommendClickCallback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.fragment.SetSuccessRecommendItemFragment
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.dialog_set_success_recommend.view.*
import org.greenrobot.eventbus.EventBus
import unnamed.AdFinishedEvent
import unnamed.EventTracker3
import unnamed.RecommendDialogShowEvent
import unnamed.RecommendItemListener
import unnamed.StringDecryptor
import unnamed.WallpaperApiClient

class SetSuccessRecommendDialog(
    var activity: FragmentActivity,
    var setSuccessScene: SetSuccessScene,
    var bean: BaseBean
) : BaseFullScreenPopupView(activity) {

    /**
     * Created lazily on first use in setupViewPager and bound to the host activity.
     */
    private val vpAdapter by lazy { ViewPagerFragmentAdapter(this.activity) }
    /**
     * tabTitles and tabFragments grow together in addTabs, so index i in each is the same tab;
     * tabClick and the mediator depend on this.
     */
    private val tabTitles = mutableListOf<String>()
    private val tabFragments: MutableList<Fragment> = mutableListOf()
    private val tabRepository: WallpaperApiClient = WallpaperApiClient()
    /**
     * Stays null until setupViewPager builds it; it is attached only in addTabs, once the tabs
     * exist.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Receives the clicked item after the popup has already been dismissed.
     */
    var setSuccessRecommendClickCallback: RecommendItemListener? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_set_success_recommend

    /**
     * Order matters: addTabs calls tabMediator?.attach(), so the mediator must exist before
     * loadTabs runs, or the tabs would never be linked.
     */
    override fun onCreate() {
        super.onCreate()
        setupViewPager()
        bindEvents()
        loadTabs()
    }

    override fun onShow() {
        super.onShow()
        // The event is posted only while DetailActivity reports itself active; onDismiss follows
        // the same rule.
        if (DetailActivity.isActivityActive) {
            EventBus.getDefault().post(RecommendDialogShowEvent())
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (DetailActivity.isActivityActive) {
            EventBus.getDefault().post(AdFinishedEvent())
        }
    }

    private fun setupViewPager() {
        // Only two scenes show the voice switch, each restoring its saved state; for example, if
        // isFirstUse() is true, updateVoiceSwitch(false) highlights the close button. All other
        // scenes hide it.
        when (setSuccessScene) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                clSetCallVoiceSwitch.visibility = View.VISIBLE
                tvVoiceHint.text = StringDecryptor.decrypt("")
                updateVoiceSwitch(!WallPaperModuleHelper.isFirstUse())
            }

            SetSuccessScene.TEXT_LOCK -> {
                clSetCallVoiceSwitch.visibility = View.VISIBLE
                tvVoiceHint.text = StringDecryptor.decrypt("")
                updateVoiceSwitch(TextLockManager.isGuideShown())
            }

            else -> {
                clSetCallVoiceSwitch.visibility = View.GONE
            }
        }
        viewPager.adapter = vpAdapter
        // Runs once per tab when attached; the bounds and context checks skip styling, leaving the
        // tab without a custom view if titles lag behind the adapter.
        tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            if (position < tabTitles.size && context != null) {
                val title = tabTitles[position]
                // 加载自定义 tab 布局
                val customView = LayoutInflater.from(context)
                    .inflate(R.layout.tab_item_set_success_recommend, null)

                // 设置 tab 文字
                customView.findViewById<TextView>(R.id.tvTabItem)?.text = title

                // 将自定义视图设置给 tab
                tab.customView = customView

                // 设置默认选中状态的样式（第一个tab默认选中）
                if (position == 0) {  // 判断是否是第一个 tab
                    // Tab 0 gets the same selected styling here that onTabSelected applies, so the
                    // initial tab starts highlighted.
                    customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    customView.findViewById<ImageView>(R.id.imgTabItem)?.visibility =
                        View.VISIBLE
                }
            }
        }
    }

    private fun bindEvents() {
        // Tracks the close, then dismisses, which in turn triggers onDismiss and its event.
        imgClose.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                )
            )
            dismiss()
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // tabClick looks up the title by tab.position, so it depends on every tab
                    // having an entry in tabTitles.
                    tabClick(it)
                    // 获取自定义 tab 布局中的 TextView 和 ImageView
                    val customView = it.customView
                    val textView = customView?.findViewById<TextView>(R.id.tvTabItem)
                    val imageView = customView?.findViewById<ImageView>(R.id.imgTabItem)

                    // 设置选中状态的样式
                    textView?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))  // 选中时字体颜色
                    imageView?.visibility = View.VISIBLE  // 显示选中图标
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    // 获取自定义 tab 布局中的 TextView 和 ImageView
                    val customView = it.customView
                    val textView = customView?.findViewById<TextView>(R.id.tvTabItem)
                    val imageView = customView?.findViewById<ImageView>(R.id.imgTabItem)

                    // 设置未选中状态的样式
                    textView?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))  // 未选中时字体颜色
                    // INVISIBLE keeps the icon's layout space, so the tab does not change size
                    // when it is deselected.
                    imageView?.visibility = View.INVISIBLE  // 隐藏选中图标
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Saves "open" in the same store setupViewPager reads, setFirstUse(false) or
        // markGuideShown(), so the switch is restored next time.
        flOpenVoice.setOnClickListener {
            updateVoiceSwitch(true)
            when (setSuccessScene) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> {
                    WallPaperModuleHelper.setFirstUse(false)
                }

                SetSuccessScene.TEXT_LOCK -> {
                    TextLockManager.markGuideShown()
                }

                else -> {}
            }
        }
        // Mirrors the open button: setFirstUse(true) or resetGuideShown() makes setupViewPager
        // start with the switch closed.
        flCloseVoice.setOnClickListener {
            updateVoiceSwitch(false)
            when (setSuccessScene) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> {
                    WallPaperModuleHelper.setFirstUse(true)
                }

                SetSuccessScene.TEXT_LOCK -> {
                    TextLockManager.resetGuideShown()
                }

                else -> {}
            }
        }
    }

    /**
     * Maps the scene to the option type sent to fetchRecommendTabs; any scene not listed falls
     * through to the else value.
     */
    private fun getOptionType(): String {
        return when (setSuccessScene) {
            SetSuccessScene.DESKTOP_THEME -> StringDecryptor.decrypt("")
            SetSuccessScene.TEXT_LOCK -> StringDecryptor.decrypt("")
            SetSuccessScene.DYNAMIC_WALLPAPER -> StringDecryptor.decrypt("")
            SetSuccessScene.DECORATE_WALLPAPER -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
    }

    private fun loadTabs() {
        // A null result adds no tabs, so the mediator is never attached and the pager stays empty.
        tabRepository.fetchRecommendTabs(getOptionType()) {
            it?.let {
                addTabs(it)
            }
        }
    }

    /**
     * tab切换埋点
     */
    private fun tabClick(tab: TabLayout.Tab) {
        val position = tab.position
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                tabTitles[position]
            )
        )
    }

    /**
     * Entries with an empty tabCode or tabName are skipped; for example, three beans with one
     * blank name give two titles and two fragments.
     */
    private fun addTabs(list: List<SetSuccessRecommendTabBean>) {
        list.forEach { bean ->
            if (!TextUtils.isEmpty(bean.tabCode) && !TextUtils.isEmpty(bean.tabName)) {
                tabTitles.add(bean.tabName!!)
                tabFragments.add(
                    SetSuccessRecommendItemFragment().apply {
                        source = bean.tabCode!!
                        currentItem = this@SetSuccessRecommendDialog.bean
                        scene = this@SetSuccessRecommendDialog.setSuccessScene
                        // Each fragment reports clicks here: the popup is dismissed first, then
                        // the external callback receives the item and name.
                        listener = object : RecommendItemListener {
                            override fun onItemClick(item: BaseBean, name: String) {
                                this@SetSuccessRecommendDialog.dismiss()
                                setSuccessRecommendClickCallback?.onItemClick(item, name)
                            }
                        }
                    })
            }
        }
        // The adapter is updated before attach, so the mediator builds one tab per fragment and
        // finds a title for each position.
        vpAdapter.setFragments(tabFragments).notifyDataSetChanged()

        // 附加 TabLayout 和 ViewPager 的联动绑定
        tabMediator?.attach()

    }

    /**
     * true highlights the open pair (tv22, img22, flOpenVoice) with black text and the stroked
     * background, and gives the close pair a decrypted color and the plain background; false swaps
     * the two pairs.
     */
    private fun updateVoiceSwitch(isCallOpen: Boolean) {
        if (isCallOpen) {
            tv21.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            img21.setImageResource(R.mipmap.ic_voice_close_un_sel)
            contentView.flCloseVoice.setBackgroundResource(R.drawable.bg_white_c102)

            tv22.setTextColor(ContextCompat.getColor(context, R.color.black))
            img22.setImageResource(R.mipmap.ic_voice_open_sel)
            contentView.flOpenVoice.setBackgroundResource(R.drawable.bg_white_c102_s1_black)
        } else {
            tv21.setTextColor(ContextCompat.getColor(context, R.color.black))
            img21.setImageResource(R.mipmap.ic_voice_close_sel)
            contentView.flCloseVoice.setBackgroundResource(R.drawable.bg_white_c102_s1_black)

            tv22.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            img22.setImageResource(R.mipmap.ic_voice_open_un_sel)
            contentView.flOpenVoice.setBackgroundResource(R.drawable.bg_white_c102)
        }
    }
}
