/*
 * Shows one author's profile: the name, a circular avatar, and a two-tab pager holding the
 * author's video and picture fragments. The author arrives as a serializable intent extra read in
 * initBeforeLayout, which also builds the fragment list and adapter. initViews then binds that
 * adapter, the header views and the tab mediator, so it depends on initBeforeLayout having set the
 * lateinit pagerAdapter first. bindBackClick keeps tab styling in step with selection, and
 * initTitle sends the author's name through ReportSender and writes the returned counts into the
 * tab labels.
 */
package com.dalritro.pipi.wallpaper.author

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import org.json.JSONObject

import unnamed.HttpCallbacks
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.ReportSender
import unnamed.StringDecryptor

class AuthorUserInfoActivity : BaseActivity() {

    companion object {

        @JvmField
        val EXTRA_AUTHOR = StringDecryptor.decrypt("")

        /**
         * Puts the bean into the intent as an extra, which initBeforeLayout reads back with
         * getSerializableExtra; the caller's context starts the activity.
         */
        fun start(context: Context, bean: AuthorBean) {
            val intent = Intent(context, AuthorUserInfoActivity::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), bean)
            context.startActivity(intent)
        }
    }

    private var author: AuthorBean? = null
    /**
     * Set in initBeforeLayout; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Page order is tab order: index 0 is the video fragment and index 1 the picture fragment.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun getLayoutId() = R.layout.activity_author_user_info

    /**
     * One title per pager page; the mediator indexes this array by page position, so it needs at
     * least as many entries as there are fragments.
     */
    private val tabTitles = arrayOf(StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""))

    override fun initViews() {
        super.initViews()
        val activity = this
        findViewById<ViewPager2>(R.id.vpMine).adapter = pagerAdapter
        findViewById<ViewPager2>(R.id.vpMine).offscreenPageLimit = 2
        findViewById<TextView>(R.id.authorName).text = author?.name
        // A null author or head URL falls back to an empty string instead of passing null to load.
        Glide.with(this).load(author?.headUrl ?: "")
            .apply(RequestOptions().circleCrop())
            .into(findViewById(R.id.authorAvatar))
        // The configure callback runs once per page as the tabs are created. It gives page 0 the
        // selected look and the other pages the unselected look, matching the two styles the
        // selection listener applies.
        tabLayoutMediator = TabLayoutMediator(
            findViewById(R.id.tbMine),
            findViewById(R.id.vpMine)
        ) { tab, index ->
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_mine_tab_item, null)
            val text = tabTitles[index]
            view.findViewById<TextView>(R.id.tvTabItem).text = text
            view.tag = index
            if (index == 0) {
                view.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                val color = Color.parseColor(StringDecryptor.decrypt(""))
                view.findViewById<TextView>(R.id.tvTabItem).setTextColor(color)
                view.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                val color = Color.parseColor(StringDecryptor.decrypt(""))
                view.findViewById<TextView>(R.id.tvTabItem).setTextColor(color)
            }
            tab.customView = view
        }
        // attach builds the tabs from the adapter's item count and keeps them synced with pager
        // swipes.
        tabLayoutMediator.attach()
    }

    override fun bindBackClick() {
        findViewById<ImageView>(R.id.authorClose).setOnClickListener { finish() }

        // The selected tab shows its indicator view, the selected colour and bold text. The tab
        // being left hides the indicator with INVISIBLE, so it keeps its layout space, and returns
        // to normal weight.
        findViewById<TabLayout>(R.id.tbMine).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view are left unstyled.
                    if (tab.customView == null) return
                    tab.customView?.findViewById<TextView>(R.id.tvSelectView)?.visibility =
                        View.VISIBLE
                    val color = Color.parseColor(StringDecryptor.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(color)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    tab.customView?.findViewById<TextView>(R.id.tvSelectView)?.visibility =
                        View.INVISIBLE
                    val color = Color.parseColor(StringDecryptor.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(color)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            }
        )
    }

    override fun initTitle() {
        // With no author name, no request is sent and the tabs keep their plain titles.
        val authorName = author?.name ?: return
        ReportSender().sendJsonEvent(JSONObject().apply {
            put(StringDecryptor.decrypt(""), authorName)
        },
            object : HttpCallbacks.DefaultResponseCallback {

                override fun onSuccess(response: JSONObject?) {
                    // The response field holds a JSON string that Gson turns into
                    // AuthorWallpaperBean; a null response or a null parse result returns early
                    // without touching the UI.
                    val authorBean = response?.optString(StringDecryptor.decrypt(""))?.let {
                        GsonUtils.fromJson(it, AuthorWallpaperBean::class.java)
                    } ?: return

                    // View changes are posted to the main thread because the callback is not
                    // assumed to arrive on it.
                    runOnUiThread {
                        // Tab 0 (videos) gets a prefix plus dynamicCount, and tab 1 (pictures)
                        // gets a prefix plus staticCount, replacing the titles. If the mediator
                        // has not yet created the tabs, getTabAt returns null and nothing is set.
                        findViewById<TabLayout>(R.id.tbMine).getTabAt(0)
                            ?.customView?.findViewById<TextView>(R.id.tvTabItem)?.text =
                            StringDecryptor.decrypt("") + authorBean.dynamicCount


                        findViewById<TabLayout>(R.id.tbMine).getTabAt(1)
                            ?.customView?.findViewById<TextView>(R.id.tvTabItem)?.text =
                            StringDecryptor.decrypt("") + authorBean.staticCount
                    }
                }

                override fun onFailure(error: JSONObject?) {

                }
            })
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        author = intent.getSerializableExtra(EXTRA_AUTHOR) as AuthorBean?
            ?: throw NullPointerException(StringDecryptor.decrypt(""))
        if (author == null) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            return
        }

        // Both fragments receive the author name, or an empty string when it is null.
        fragments.add(AuthorVideoFragment(author?.name ?: ""))
        fragments.add(AuthorPictureFragment(author?.name ?: ""))
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }
}
