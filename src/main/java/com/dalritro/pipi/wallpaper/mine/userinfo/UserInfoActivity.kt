/*
 * Shows and edits the user's profile screen: gender, age, name and avatar rows that each come from
 * an included layout. HomePresenter is bound as the UserInfoListener and calls back into
 * onUserInfoChanged or showError, which fill the gender and age labels and store the age options.
 * Views are looked up once through findCachedView and kept in viewCache66. Name and avatar come
 * from AppStateManager's cached wallpaper info, either at setup or when a LoginEvent arrives over
 * EventBus.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppStateManager
import unnamed.AgeListener
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.GenderListener
import com.bumptech.glide.Glide
import unnamed.LoginEvent
import unnamed.StringDecryptor
import unnamed.UserInfoListener

class UserInfoActivity : BaseActivity(), UserInfoListener {

    /**
     * Assigned in the init block at the end of the class, which runs during construction, before
     * any lifecycle callback uses it.
     */
    private val presenter: HomePresenter

    /**
     * Passed to GenderDialog as the preselected value; 0 until user info or a dialog choice sets
     * it to 1 or 2.
     */
    private var gender = 0
    /**
     * Stays null until onUserInfoChanged runs, and onAgeClick checks that before opening the
     * dialog.
     */
    private var ageDescList: ArrayList<String>? = null


    override fun initViews() {
        super.initViews()
        //用户性别
        findCachedView(R.id.userInfoGenderInclude)!!.setOnClickListener { view: View -> this.onGenderClick(view) }
        //用户年龄
        findCachedView(R.id.userInfoAgeInclude)!!.setOnClickListener { view: View -> this.onAgeClick(view) }
        //用户名称
        findCachedView(R.id.userInfoNameInclude)!!.setOnClickListener { view: View -> this.onNameClick(view) }
        // Sets the titles and the name and avatar state at setup, independent of the presenter's
        // load.
        refreshUserInfo()
    }

    override fun initTitle() {
        // Also called from onAgeClick to retry loading when no age options have arrived yet.
        presenter.loadUserInfo()
    }

    override fun onUserInfoChanged(userInfo: UserInfoBean) {
        findCachedView(R.id.userInfoGenderInclude)!!.findViewById<TextView>(R.id.info).setText(userInfo.sexDesc)
        findCachedView(R.id.userInfoAgeInclude)!!.findViewById<TextView>(R.id.info).setText(userInfo.ageDesc)
        ageDescList = userInfo.ageDescList
        // A null sexDesc makes the safe call give null, which is not true, so gender falls back to
        // 1; only a description starting with the decrypted prefix gives 2.
        gender = if (userInfo.sexDesc?.startsWith(StringDecryptor.decrypt("")) == true) 2 else 1
    }

    override fun showError(what: Int) {
        // The `what` code is not used; both labels get fixed text whatever the error.
        findCachedView(R.id.userInfoGenderInclude)!!.findViewById<TextView>(R.id.info).setText(StringDecryptor.decrypt(""))
        findCachedView(R.id.userInfoAgeInclude)!!.findViewById<TextView>(R.id.info).setText(StringDecryptor.decrypt(""))
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_user_info_activity
    }

    public override fun initBeforeLayout() {
        super.initBeforeLayout()
        // Registration lets onMessageEvent receive LoginEvent; the listener is bound here so load
        // results have a target once initTitle requests them.
        EventBus.getDefault().register(this)
        presenter.bindUserInfoListener(this)
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    /**
     * After clearing, later lookups go back to findViewById and cache fresh views.
     */
    fun clearViewCache() {
        viewCache66.clear()
    }

    /**
     * Cache miss: looks the id up in the activity; a null result is not cached, so the next call
     * tries again. Callers that use !! throw if the id is absent from the layout.
     */
    fun findCachedView(id: Int): View? {
        var find66 = viewCache66[id]
        if (find66 == null) {
            find66 = findViewById(id)
            if (find66 == null) return null
            viewCache66[id] = find66
        }
        return find66
    }

    private fun refreshUserInfo() {
        // The cast throws if the view is missing or is not a TextView.
        val tvTitle = findCachedView(R.id.tvTitle) as TextView
        tvTitle.text = StringDecryptor.decrypt("")
        findCachedView(R.id.userInfoAvatarInclude)!!.findViewById<ImageView>(R.id.rulerId).visibility =
            View.GONE
        findCachedView(R.id.userInfoAvatarInclude)!!.findViewById<TextView>(R.id.title).text =
            StringDecryptor.decrypt("")
        findCachedView(R.id.userInfoAgeInclude)!!.findViewById<TextView>(R.id.title).text = StringDecryptor.decrypt("")
        findCachedView(R.id.userInfoGenderInclude)!!.findViewById<TextView>(R.id.title).text =
            StringDecryptor.decrypt("")
        findCachedView(R.id.userInfoNameInclude)!!.findViewById<TextView>(R.id.title).text = StringDecryptor.decrypt("")
        // With cached info the name row is made unclickable, so onNameClick's login dialog cannot
        // open. Without it the row shows placeholder text, stays clickable and the avatar uses the
        // bundled default head image.
        if (AppStateManager.hasCachedWallpaperInfo()) {
            findCachedView(R.id.userInfoNameInclude)!!.isClickable = false
            findCachedView(R.id.userInfoNameInclude)!!.findViewById<TextView>(R.id.info).text =
                AppStateManager.cachedWallpaperInfo?.content?.title
            // The description field of the cached content is used as the avatar's image source for
            // Glide.
            Glide.with(this).load(AppStateManager.cachedWallpaperInfo?.content?.description)
                .into(findCachedView(R.id.userInfoAvatarInclude)!!.findViewById(R.id.userInfoAvatar))
        } else {
            findCachedView(R.id.userInfoNameInclude)!!.findViewById<TextView>(R.id.info).text =
                StringDecryptor.decrypt("")
            findCachedView(R.id.userInfoNameInclude)!!.isClickable = true
            Glide.with(this).load(R.mipmap.ic_head_w44)
                .into(findCachedView(R.id.userInfoAvatarInclude)!!.findViewById(R.id.userInfoAvatar))
        }
    }

    private fun onGenderClick(view: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        val builder = XPopup.Builder(this)
        val genderDialog = GenderDialog(this, gender, object : GenderListener {
            override fun onSelected(str: String?) {
                if (str == null) return
                // A choice matching neither decrypted string leaves gender unchanged, though the
                // label still shows the chosen text.
                if (str == StringDecryptor.decrypt("")) gender = 2 else if (str == StringDecryptor.decrypt("")) gender = 1
                findCachedView(R.id.userInfoGenderInclude)!!.findViewById<TextView>(R.id.info)
                    .text = str
            }
        })
        builder.asCustom(genderDialog).show()
    }

    private fun onAgeClick(view: View) {
        // No age options loaded yet: tell the user and request the user info again
        if (ageDescList == null) {
            Toast.makeText(applicationContext, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
            initTitle()
            return
        }
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        val builder = XPopup.Builder(this)
        val ageListener: AgeListener = object : AgeListener {
            override fun onSelected(ageDescription: String?) {
                // A null selection leaves the age label as it was; otherwise only the label text
                // changes.
                if (ageDescription == null) return
                findCachedView(R.id.userInfoAgeInclude)!!.findViewById<TextView>(R.id.info)
                    .text = ageDescription
            }
        }
        // The non-null assertion relies on the early return above.
        val ageDialog = AgeDialog(this, ageDescList!!, ageListener)
        builder.asCustom(ageDialog).show()
    }

    private fun onNameClick(view: View) {
        val builder = XPopup.Builder(this)
        val loginDialog = LoginDialog(this)
        builder.asCustom(loginDialog).show()
    }

    /**
     * Delivered on the main thread, so the view updates below run where Android allows them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // A logout event changes nothing; a login event does the same name, avatar and
        // clickability updates as the cached-info branch of refreshUserInfo.
        if (event.isLogin) {
            findCachedView(R.id.userInfoNameInclude)!!.findViewById<TextView>(R.id.info).text =
                AppStateManager.cachedWallpaperInfo?.content?.title
            Glide.with(this).load(AppStateManager.cachedWallpaperInfo?.content?.description)
                .into(findCachedView(R.id.userInfoAvatarInclude)!!.findViewById(R.id.userInfoAvatar))
            findCachedView(R.id.userInfoNameInclude)!!.isClickable = false
        }
    }

    /**
     * LinkedHashMap keyed by view id; filled lazily by findCachedView and emptied only by
     * clearViewCache.
     */
    val viewCache66: MutableMap<Int, View> = LinkedHashMap()

    init {
        presenter = HomePresenter()
    }
}
