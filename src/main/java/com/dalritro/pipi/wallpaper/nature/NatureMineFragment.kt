/*
 * Shows the user page: avatar, name, VIP text, and entries to settings, VIP purchase, app
 * switching, customer service and login. User data comes in two ways: a JSON copy saved in
 * SPUtils, read back each time the page is shown, and LoginEvent or UserInfoEvent posts on
 * EventBus. The fragment subscribes in onPageShow and unsubscribes in onDestroy. A login event
 * renders and saves the params, while a logout clears the shared AppStateManager value and the
 * saved copy, then resets the view. Click handlers are wired in onFirstLoad.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.SettingsActivity
import com.dalritro.pipi.wallpaper.mine.WallPaperListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog

import kotlinx.android.synthetic.main.layout_fragment_mine_nature.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppConfig
import unnamed.AppStateManager
import unnamed.ActionLauncher
import unnamed.AuthParams
import unnamed.CaseNumberProvider
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.LinkOpener
import unnamed.LoginEvent
import unnamed.PageSelectedListener
import unnamed.StringDecryptor
import unnamed.UserInfoEvent

class NatureMineFragment : BaseFragment(), PageSelectedListener {

    /**
     * Only read and written through the public getter and setter at the end of the class.
     */
    private var viewPagerAdapter: ViewPagerFragmentAdapter? = null

    // Nothing to do when this page gets selected
    override fun onPageSelected(position: Int) {
    }

    /**
     * Resets the avatar to the bundled default head image and sets the name text; called after a
     * logout event.
     */
    private fun showDefaultUserInfo() {
        Glide.with(this@NatureMineFragment).load(
            R.mipmap.ic_mine_default_head_pic
        ).into(imgMineHead)
        tvMineName.text = StringDecryptor.decrypt("")
    }

    /**
     * Starts SettingsActivity from the fragment passed in, which the click wiring in onFirstLoad
     * always passes as this.
     */
    private fun openSettings(nf: NatureMineFragment, view: View) {
        nf.startActivity(
            Intent(
                nf.requireContext(),
                SettingsActivity::class.java
            )
        )
    }

    /**
     * Records a tracking event first, then hands ActionLauncher an EventHelper whose fromPage
     * identifies where the purchase flow was opened from.
     */
    private fun openVipPurchase(nf: NatureMineFragment, view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        ActionLauncher.launch(
            nf.requireContext(),
            EventHelper().apply {
                fromPage = StringDecryptor.decrypt("")
            }
        )
    }

    /**
     * A missing or empty saved value leaves the view untouched, because TextUtils.isEmpty covers
     * both null and "". Otherwise the JSON is parsed into AuthParams, published as
     * AppStateManager.cachedWallpaperInfo and rendered.
     */
    private fun restoreUserInfo() {
        val cache = SPUtils.getInstance().getString(StringDecryptor.decrypt(""))
        if (!TextUtils.isEmpty(cache)) {
            val authParams = GsonUtils.fromJson(cache, AuthParams::class.java)
            Tag.log(
                StringDecryptor.decrypt("") + authParams
            )
            AppStateManager.cachedWallpaperInfo = authParams
            applyUserInfo(authParams)
        }
    }

    /**
     * Both values are read null-safely from content, so a null authParams or content renders an
     * empty name and leaves the avatar alone. The description is used as the avatar's image source
     * for Glide.
     */
    private fun applyUserInfo(authParams: AuthParams?) {
        val content = authParams?.content

        val description = content?.description

        val title = authParams?.content?.title
        // A null title becomes an empty string, so no literal "null" is shown.
        tvMineName.text = title ?: ""
        // With no description, the previous avatar, default or loaded, stays in place.
        description?.let {
            Glide.with(requireContext()).load(
                description
            ).into(imgMineHead)
        }
    }

    private fun openAppSwitch(fragment: NatureMineFragment, view: View) {
        fragment.startActivity(Intent(fragment.requireContext(), AppSwitchActivity::class.java))
    }

    /**
     * Acts only when AppStateManager reports no cached info: it tracks the click, then shows
     * LoginDialog as an XPopup. A click while info is cached does nothing.
     */
    private fun onLoginClick(nf: NatureMineFragment, v: View) {
        if (!AppStateManager.hasCachedWallpaperInfo()) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            XPopup.Builder(nf.requireContext()).asCustom(
                LoginDialog(
                    nf.requireContext()
                )
            ).show()
        }
    }

    /**
     * Uses the host activity rather than the fragment's context to open the customer-service link.
     */
    private fun openCustomerService(nf: NatureMineFragment, v: View) {
        LinkOpener.handleLinkClick(nf.requireActivity(), LinkType.QQ_CUSTOMER_SERVICES)
    }

    /**
     * Positions 0 to 3 each choose their own extra value, and every other position, such as -1 or
     * 7, falls through to the else value. The result always goes under the same extra key.
     */
    private fun createWallPaperListIntent(pos: Int): Intent {
        val intent = Intent(context, WallPaperListActivity::class.java)
        val why = when (pos) {
            0 -> {
                StringDecryptor.decrypt("")
            }

            1 -> {
                StringDecryptor.decrypt("")
            }

            2 -> {
                StringDecryptor.decrypt("")
            }

            3 -> {
                StringDecryptor.decrypt("")
            }

            else -> {
                StringDecryptor.decrypt("")
            }
        }
        intent.putExtra(StringDecryptor.decrypt(""), why)
        return intent
    }

    /**
     * Balances the registration made in onPageShow.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine_nature
    }

    /**
     * Saved user info is restored before subscribing, so the page first shows the cached profile
     * and later events overwrite it.
     */
    override fun onPageShow() {
        super.onPageShow()
        restoreUserInfo()
        EventBus.getDefault().register(this)
    }

    /**
     * Asks AppStateManager to refresh user info when the page lazily loads.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        AppStateManager.refreshUserInfo()
    }

    /**
     * On login, the params are rendered, logged and saved as JSON so restoreUserInfo can reload
     * them on the next show. This branch does not set AppStateManager.cachedWallpaperInfo. On
     * logout, the shared value and the saved copy are removed, defaults are shown and a toast is
     * displayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLogin) {
            val authParams = event.authParams
            applyUserInfo(authParams)
            val json = GsonUtils.toJson(authParams)
            Tag.log(
                StringDecryptor.decrypt("") + json
            )
            SPUtils.getInstance()
                .put(StringDecryptor.decrypt(""), json)
        } else {
            AppStateManager.cachedWallpaperInfo = null
            SPUtils.getInstance().remove(StringDecryptor.decrypt(""))
            showDefaultUserInfo()
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
    }

    /**
     * The VIP card is hidden when AppStateManager reports a personal login. The case text uses
     * getCaseNumberNew only when AppConfig.flavor equals one configured value, and getCaseNumber
     * otherwise.
     */
    override fun initListeners() {
        super.initListeners()
        clMineVip.visibility =
            if (AppStateManager.isPersonalLoggedIn()) View.GONE else View.VISIBLE
        tvCaseView.text =
            if (AppConfig.flavor == StringDecryptor.decrypt(""))
                CaseNumberProvider.getCaseNumberNew()
            else CaseNumberProvider.getCaseNumber()
    }

    /**
     * A null userInfo is ignored. vip == 0 shows fixed texts, while any other vip value shows the
     * user's own vipDoc beside a fixed guide text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        event.userInfo?.let {
            if (it.vip == 0) {
                tvVipInfo.text = StringDecryptor.decrypt("")
                tvVipGuide.text = StringDecryptor.decrypt("")
            } else {
                tvVipInfo.text = it.vipDoc
                tvVipGuide.text = StringDecryptor.decrypt("")
            }
        }
    }

    /**
     * Each lambda forwards this fragment and the clicked view to its private handler. The login
     * area is a view group, so it uses setGroupClickListener.
     */
    override fun onFirstLoad() {
        super.onFirstLoad()
        gpMineLogin.setGroupClickListener { this.onLoginClick(this, it) }
        clSet.setOnClickListener { this.openSettings(this, it) }
        clMineVip.setOnClickListener { this.openVipPurchase(this, it) }
        clSwitch.setOnClickListener { this.openAppSwitch(this, it) }
        clMineQQ.setOnClickListener { this.openCustomerService(this, it) }
    }

    fun getViewPagerAdapter(): ViewPagerFragmentAdapter? {
        return viewPagerAdapter
    }

    /**
     * Stores the adapter reference as given, including null.
     */
    fun setViewPagerAdapter(adapter: ViewPagerFragmentAdapter?) {
        viewPagerAdapter = adapter
    }

}
