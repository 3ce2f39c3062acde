/*
 * Shows the signed-in user's profile on the "mine" screen and sends its buttons to settings, app
 * switching, customer service or a login popup. When the view is built, a saved JSON user record
 * is read from SharedPreferences through SPUtils, cached in AppStateManager and used to fill the
 * avatar and nickname. After that, LoginEvent posts from EventBus drive the changes: a login shows
 * and saves the new user, and a logout clears the cache and the saved record and restores the
 * default profile. The avatar and nickname open the login popup only while AppStateManager reports
 * no cached user.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.databinding.LingdongFragmentMineBinding
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.mine.SettingsActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig
import unnamed.AppLabels
import unnamed.AppStateManager
import unnamed.AuthParams
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.LinkOpener
import unnamed.LoginEvent
import unnamed.StringDecryptor

@Route(path = "/nature/NatureMineFragment")
class LingDongMineFragment : BaseVBFragment<LingdongFragmentMineBinding, ViewModel>() {

    override fun initView() {
        // Registered here and unregistered in onDestroyView, so LoginEvents are delivered only
        // while this view exists.
        EventBus.getDefault().register(this)

        // 读取用户信息
        loadUserInfo()

        // 设置点击监听
        binding.tvNickname.setOnClickListener { v -> onNameClick(this, v) }
        binding.ivAvatar.setOnClickListener { v -> onHeadClick(this, v) }
        binding.btnSettings.setOnClickListener { v -> onSettingsClick(this, v) }
        binding.btnAppSwitch.setOnClickListener { v -> onAppSwitchClick(this, v) }
        binding.btnQqService.setOnClickListener { v -> onQqServiceClick(this, v) }

        // Compares the build flavor with a decrypted string and picks the matched label when they
        // are equal, otherwise the default label.
        binding.tvAppLabel.text = if (AppConfig.flavor == StringDecryptor.decrypt("")) AppLabels.matchedLabel() else AppLabels.defaultLabel()
    }

    /**
     * 加载用户信息
     */
    private fun loadUserInfo() {
        // SPUtils returns an empty string for a missing key, so on a fresh install the check below
        // skips and the layout's own avatar and nickname stay.
        val userJson = SPUtils.getInstance().getString(StringDecryptor.decrypt(""))
        if (!TextUtils.isEmpty(userJson)) {
            val user = GsonUtils.fromJson<AuthParams>(userJson, AuthParams::class.java)
            Tag.logTag(StringDecryptor.decrypt("") + user)
            // Filling the cache makes hasCachedWallpaperInfo true, so later avatar and nickname
            // taps return early instead of opening the login popup.
            AppStateManager.cachedWallpaperInfo = user
            applyUserInfo(user)
        }
    }

    private fun showDefaultProfile() {
        Glide.with(this@LingDongMineFragment)
            .load(com.dalritro.pipi.wallpaper.R.mipmap.ic_mine_default_head_pic)
            .into(binding.ivAvatar)

        binding.tvNickname.text = StringDecryptor.decrypt("")
    }

    private fun applyUserInfo(user: AuthParams?) {
        // A null user or null content gives an empty nickname and leaves the current avatar
        // untouched.
        val headUrl = user?.content?.description
        val nickName = user?.content?.title
        binding.tvNickname.text = nickName ?: ""
        if (headUrl != null) {
            Glide.with(requireContext())
                .load(headUrl)
                .into(binding.ivAvatar)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must pair with the register call in initView; registering again on a rebuilt view
        // without this would fail in EventBus.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 账号事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(loginEvent: LoginEvent) {
        if (loginEvent.isLogin) {
            val user = loginEvent.authParams
            // Runs on the main thread (ThreadMode.MAIN), so it can touch the binding directly.
            applyUserInfo(user)
            // 保存用户信息
            val ret = GsonUtils.toJson(user)
            Tag.logTag(StringDecryptor.decrypt("") + ret)
            // Stored under the key that loadUserInfo reads, so the next time the screen opens it
            // restores this user.
            SPUtils.getInstance().put(StringDecryptor.decrypt(""), ret)
        } else {
            // Clearing the cache re-enables the login popup on avatar and nickname taps; removing
            // the entry keeps loadUserInfo from restoring the old user.
            AppStateManager.cachedWallpaperInfo = null
            SPUtils.getInstance().remove(StringDecryptor.decrypt(""))
            showDefaultProfile()
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
    }

    /**
     * 头像点击事件
     */
    private fun onHeadClick(fragment: LingDongMineFragment, view: View) {
        // Any cached user counts as logged in, and the tap is ignored.
        if (AppStateManager.hasCachedWallpaperInfo()) {
            // 已登录
            return
        }
        fragment.showLoginDialog()
    }

    /**
     * 昵称点击事件
     */
    private fun onNameClick(fragment: LingDongMineFragment, view: View) {
        if (AppStateManager.hasCachedWallpaperInfo()) {
            return
        }
        fragment.showLoginDialog()
    }

    /**
     * 设置按钮点击事件
     */
    private fun onSettingsClick(fragment: LingDongMineFragment, view: View) {
        // 跳转到设置页面
        fragment.startActivity(Intent(fragment.requireContext(), SettingsActivity::class.java))
    }

    /**
     * 显示登录弹窗
     */
    private fun showLoginDialog() {
        // Records an analytics event before the popup is shown.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )

        // LoginDialog is shown as a custom XPopup attached to this fragment's context.
        XPopup.Builder(requireContext())
            .asCustom(LoginDialog(requireContext()))
            .show()
    }

    /**
     * 应用切换按钮点击事件
     */
    private fun onAppSwitchClick(fragment: LingDongMineFragment, view: View) {
        // 跳转到应用切换页面
        fragment.startActivity(Intent(fragment.requireContext(), AppSwitchActivity::class.java))
    }

    /**
     * qq客服点击事件
     */
    private fun onQqServiceClick(fragment: LingDongMineFragment, view: View) {
        // Needs the host activity rather than the fragment context to open the customer service
        // link.
        LinkOpener.handleLinkClick(fragment.requireActivity(), LinkType.QQ_CUSTOMER_SERVICES)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LingdongFragmentMineBinding {
        return LingdongFragmentMineBinding.inflate(inflater, container, false)
    }
}
