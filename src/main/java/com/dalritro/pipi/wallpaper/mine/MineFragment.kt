/*
 * Shows the signed-in user's avatar, name and VIP text, and links to collection, download,
 * history, settings, social and desk screens. User data comes from two places: the cache that
 * AppStateManager returns when the page is shown, and LoginEvent and UserInfoEvent posts, which
 * are delivered on the main thread through the default EventBus. Events reach this fragment only
 * after onPageShow registers it, and registration ends in onDestroy. A login stores the user's
 * JSON in SPUtils, and a logout clears it. Click handlers are attached once in onFirstLoad, and
 * most of them log an EventTracker3 event before navigating.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.layout_fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionLauncher
import unnamed.AppStateManager
import unnamed.AuthParams
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.LinkOpener
import unnamed.LoginEvent
import unnamed.LogoutEvent
import unnamed.StringDecryptor
import unnamed.UserInfoEvent
import unnamed.PageSelectedListener

/**
 * 我的
 */
class MineFragment : BaseFragment(), PageSelectedListener {
    /**
     * The title goes to the name label, or an empty string if it is null. The description is
     * passed to Glide as the avatar source. If the description is null, the avatar keeps whatever
     * image it already shows.
     */
    private fun updateUserInfo(authParams: AuthParams?) {// 显示头像和名字
        val description = authParams?.content?.description
        val title = authParams?.content?.title
        tvMineName.text = title ?: ""
        description?.let {
            Glide.with(requireContext()).load(it).into(imgMineHead)
        }
    }

    /**
     * The views change only when the cache returns a non-null value. Otherwise the current avatar
     * and name stay as they are.
     */
    private fun loadUserInfo() {// 展示本地用户信息
        val authParams = AppStateManager.loadCachedWallpaperInfo()
        if (authParams != null) {
            updateUserInfo(authParams)
        }
    }

    /**
     * Puts back the bundled default head image and a fixed name text. Used on the logged-out path
     * of the LoginEvent handler.
     */
    private fun resetUserInfo() {
        Glide.with(this).load(R.mipmap.ic_mine_default_head_pic).into(imgMineHead)
        tvMineName.text = StringDecryptor.decrypt("")
    }

    /**
     * Maps openType to a title string and passes it as an extra. This fragment passes 1 from the
     * collect entry and 3 from the download entry. Any value outside 0 to 3 takes the else branch.
     */
    private fun createWallPaperIntent(openType: Int): Intent {
        val intent = Intent(context, WallPaperListActivity::class.java)
        val typeTitle = when (openType) {
            0 -> StringDecryptor.decrypt("")
            1 -> StringDecryptor.decrypt("")
            2 -> StringDecryptor.decrypt("")
            3 -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
        intent.putExtra(StringDecryptor.decrypt(""), typeTitle)
        return intent
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_mine

    /**
     * Needed by PageSelectedListener. It does nothing here.
     */
    override fun onPageSelected(position: Int) {}

    /**
     * Matches the EventBus registration done in onPageShow.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 收到登录状态变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(loginEvent: LoginEvent) {
        // On login the views update first. The same AuthParams is then serialised with Gson,
        // logged, and written to SPUtils under a fixed key.
        if (loginEvent.isLogin) {
            val authParams = loginEvent.authParams
            updateUserInfo(authParams)

            //保存新的用户信息
            val userInfoJson = GsonUtils.toJson(authParams)
            Tag.logTag(StringDecryptor.decrypt("") + userInfoJson)
            SPUtils.getInstance().put(StringDecryptor.decrypt(""), userInfoJson)

        } else {
            // On logout the in-memory cache is cleared, then the stored key, then the views are
            // reset and a toast is shown.
            AppStateManager.cachedWallpaperInfo = null
            SPUtils.getInstance().remove(StringDecryptor.decrypt(""))
            resetUserInfo()
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }

    }


    /**
     * loadUserInfo runs before registration, so cached data is drawn before any posted event can
     * change the views.
     */
    override fun onPageShow() {
        super.onPageShow()
        loadUserInfo()
        EventBus.getDefault().register(this)
    }

    /**
     * Logs a tracking event every time the page is hidden.
     */
    override fun onPageHide() {
        super.onPageHide()
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            "", StringDecryptor.decrypt("")))
    }


    override fun initData() {
        super.initData()
        // Any return value of this call is not used here.
        AppStateManager.getMainBodyTypeValue()
    }

    override fun initListeners() {
        super.initListeners()
        // The desk icon shows only when the ad config exists and customerSwitch equals 1. A null
        // config or any other value hides it.
        imgMineDesk.visibility =
            if (AdManager.adConfig?.customerSwitch == 1) View.VISIBLE else View.GONE
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // 登录
        gpMineLogin.setGroupClickListener({
            // The login dialog opens only when there is no cached user info. For a user who is
            // already known, tapping the group does nothing.
            if (!AppStateManager.hasCachedWallpaperInfo() ) {
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))

                XPopup.Builder(requireContext()).asCustom(LoginDialog(requireContext())).show()
            }
        })
        // 收藏
        tvMineCollect.setOnClickListener {

            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))

            startActivity(createWallPaperIntent(1))
        }
        tvMineDownload.setOnClickListener {

            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))

            startActivity(createWallPaperIntent(3))
        }
        tvMineAttention.setOnClickListener {
            // context?.let skips the launch when the fragment is detached. The other handlers use
            // requireContext, which throws IllegalStateException in that state.
            context?.let {
                startActivity(Intent(it, MyAttentionSubjectAct::class.java))
            }
        }
        imgMineSet.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        imgVip.setOnClickListener {

            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))

            // fromPage on the EventHelper tells ActionLauncher which page started the VIP flow.
            ActionLauncher.launch(requireContext(), EventHelper().apply {
                fromPage = StringDecryptor.decrypt("")
            })
        }
        //预览历史
        clMineHistory.setOnClickListener {

            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))

            startActivity(Intent(requireContext(), HasSetHistoryActivity::class.java))
        }

        clSwitch.setOnClickListener {
            startActivity(Intent(requireContext(), AppSwitchActivity::class.java))
        }
        clMineMake.setOnClickListener {
            startActivity(Intent(requireContext(), MakeHistoryListActivity::class.java))
        }
        clMineQQ.setOnClickListener {

            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))

            // The LinkType value picks which external link LinkOpener handles.
            LinkOpener.handleLinkClick(requireActivity(), LinkType.QQ_GROUP)
        }
        clMineDouYin.setOnClickListener {

            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
            LinkOpener.handleLinkClick(requireActivity(), LinkType.DOU_YIN)
        }
        clMineKuaiShou.setOnClickListener {
            LinkOpener.handleLinkClick(requireActivity(), LinkType.KUAI_SHOU)
        }
        imgMineDesk.setOnClickListener {
            // 打开桌面页
            DeskAct.start(requireContext())
        }
    }

    /**
     * Vip信息更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        val userInfo = event.userInfo
        if (userInfo != null) {
            // A null userInfo leaves both labels unchanged. vip equal to 0 shows fixed texts. Any
            // other value shows the server-supplied vipDoc along with a fixed guide text.
            if (userInfo.vip == 0) {
                tvVipInfo.text = StringDecryptor.decrypt("")
                tvVipGuide.text = StringDecryptor.decrypt("")
            } else {
                tvVipInfo.text = userInfo.vipDoc
                tvVipGuide.text = StringDecryptor.decrypt("")
            }
        }
    }

    /**
     * Only calls the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing. Logout is handled by the LoginEvent handler when isLogin is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LogoutEvent) {
    }
}
