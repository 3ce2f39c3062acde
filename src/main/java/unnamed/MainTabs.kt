/*
 * Builds the bottom tab list for the main screen as FragmentState entries, each holding a label, a
 * fragment and two mipmap resource ids in index and count. getTabs picks one of four layouts from
 * AppStateManager.isLoggedIn, AppConfig.flavor and ChannelConfig.isEnabled. Fragments are either
 * constructed directly or looked up by ARouter path, with a fallback when navigation gives nothing
 * usable. A tag stored by setPendingTag is read once by indexOfPendingTab to choose which tab
 * opens first.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.fingertip.zjbz.nature.page.FingerTipFTFragment
import com.fingertip.zjbz.nature.page.FingerTipWallpaperFragment
import com.nimble.ldbz.R
import com.dalritro.pipi.route.service.INatureTabHelper
import com.dalritro.pipi.wallpaper.home.fragment.InteractFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureAvatarFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment

object MainTabs {
    /**
     * Computed again on every read. A matching flavor gives a new NatureMineFragment. Otherwise
     * the ARouter result is used, and a null or non-Fragment result becomes an empty Fragment.
     */
    private val mineFragment: Fragment
        get() {
            if (AppConfig.flavor == EncodedStrings.decode("")) {
                return NatureMineFragment()
            }
            val fragment =
                    ARouter.getInstance()
                            .build(EncodedStrings.decode(""))
                            .navigation()
            return (fragment as? Fragment) ?: Fragment()
        }

    /**
     * Holds the class name of the fragment to select next. An empty value means nothing is
     * pending, and indexOfPendingTab empties it after each read.
     */
    private var pendingTag: String = ""

    /**
     * Same pattern as mineFragment, except that the flavor branch also sets category position 0 on
     * the new NatureHomeFragment.
     */
    private val homeFragment: Fragment
        get() {
            if (AppConfig.flavor == EncodedStrings.decode("")) {
                return NatureHomeFragment().withCategoryPosition(0)
            }
            val fragment =
                    ARouter.getInstance()
                            .build(EncodedStrings.decode(""))
                            .navigation()
            return (fragment as? Fragment) ?: Fragment()
        }

    /**
     * Builds three new routed tabs on every read. When navigation returns null, the first tab
     * falls back to FingerTipWallpaperFragment, the second to FingerTipFTFragment and the third to
     * a plain Fragment.
     */
    private val loggedOutTabs: ArrayList<FragmentState>
        get() {
            val array = ArrayList<FragmentState>()
            val item4 =
                    FragmentState().apply {
                        label = EncodedStrings.decode("")
                        fragment =
                                ARouter.getInstance().build(EncodedStrings.decode("")).navigation()
                                        as Fragment?
                                        ?: FingerTipWallpaperFragment()
                        index = R.mipmap.tinmgu
                        count = R.mipmap.tinmis
                    }
            array.add(item4)

            val item5 =
                    FragmentState().apply {
                        label = EncodedStrings.decode("")
                        fragment =
                                ARouter.getInstance().build(EncodedStrings.decode("")).navigation() as Fragment?
                                        ?: FingerTipFTFragment()
                        index = R.mipmap.tinm23
                        count = R.mipmap.tinmaq
                    }
            array.add(item5)

            val item6 =
                    FragmentState().apply {
                        label = EncodedStrings.decode("")
                        fragment =
                                ARouter.getInstance().build(EncodedStrings.decode("")).navigation() as Fragment?
                                        ?: Fragment()
                        index = R.mipmap.tinmwj
                        count = R.mipmap.tinmt_
                    }
            array.add(item6)
            return array
        }

    /**
     * Same pattern as mineFragment, with NatureAvatarFragment for the matching flavor.
     */
    private val avatarFragment: Fragment
        get() {
            if (AppConfig.flavor == EncodedStrings.decode("")) {
                return NatureAvatarFragment()
            }
            val fragment =
                    ARouter.getInstance()
                            .build(EncodedStrings.decode(""))
                            .navigation()
            return (fragment as? Fragment) ?: Fragment()
        }

    private val pluginTabs: ArrayList<FragmentState>
        get() {
            // With no tab helper registered this returns an empty list, so getTabs can return no
            // tabs at all in the pluginTabs branch.
            val helper: INatureTabHelper = ServiceLocator.natureTabHelper ?: return ArrayList()
            return helper.getTabs()
        }

    /**
     * Has no flavor check and always resolves through ARouter, with an empty Fragment as the
     * fallback.
     */
    private val routedFragment: Fragment
        get() {
            val fragment =
                    ARouter.getInstance()
                            .build(EncodedStrings.decode(""))
                            .navigation()
            return (fragment as? Fragment) ?: Fragment()
        }

    fun getTabs(): ArrayList<FragmentState> {
        val tabs = ArrayList<FragmentState>()
        val appState = AppStateManager
        // The branches are tested in order. A logged-in user whose flavor matches therefore gets
        // loggedOutTabs even when ChannelConfig.isEnabled is also true.
        if (appState.isLoggedIn() && EncodedStrings.decode("") == AppConfig.flavor) {
            return loggedOutTabs
        } else if (appState.isLoggedIn() && ChannelConfig.isEnabled) {
            return pluginTabs
        } else if (appState.isLoggedIn()) {
            // Logged in without a special case: the home tab comes first, then an optional middle
            // tab chosen by flavor, then the mine tab. A flavor that matches neither when branch
            // yields just two tabs.
            tabs.add(
                FragmentState().apply {
                    label = EncodedStrings.decode("")
                    fragment = homeFragment
                    index = R.mipmap.tinmgu
                    count = R.mipmap.tinmis
                }
            )
            when (AppConfig.flavor) {
                EncodedStrings.decode("") -> {
                    tabs.add(
                        FragmentState().apply {
                            label = EncodedStrings.decode("")
                            fragment = routedFragment
                            index = R.mipmap.tinm23
                            count = R.mipmap.tinmaq
                        }
                    )
                }
                // Either of these two flavor values gets the avatar tab in the middle slot,
                // reusing the same icon ids as the routed tab above.
                EncodedStrings.decode(""), EncodedStrings.decode("") -> {
                    tabs.add(
                        FragmentState().apply {
                            label = EncodedStrings.decode("")
                            fragment = avatarFragment
                            index = R.mipmap.tinm23
                            count = R.mipmap.tinmaq
                        }
                    )
                }
            }
            tabs.add(
                FragmentState().apply {
                    label = EncodedStrings.decode("")
                    fragment = mineFragment
                    index = R.mipmap.tinmwj
                    count = R.mipmap.tinmt_
                }
            )
        } else {
            // Logged out: five fixed tabs whose fragments are constructed directly, with no
            // ARouter lookup.
            tabs.add(
                FragmentState().apply {
                    label = EncodedStrings.decode("")
                    fragment = MainFragment()
                    index = R.mipmap.rdo3
                    count = R.mipmap.rduo
                }
            )
            tabs.add(
                FragmentState().apply {
                    label = EncodedStrings.decode("")
                    fragment = InteractFragment()
                    index = R.mipmap.rdc9
                    count = R.mipmap.rdnm
                }
            )
            tabs.add(
                FragmentState().apply {
                    label = EncodedStrings.decode("")
                    fragment = WidgetFragment()
                    index = R.mipmap.acky
                    count = R.mipmap.ace_
                }
            )
            tabs.add(
                FragmentState().apply {
                    label = EncodedStrings.decode("")
                    fragment = ThemeFragment()
                    index = R.mipmap.rd69
                    count = R.mipmap.rdb4
                }
            )
            tabs.add(
                FragmentState().apply {
                    label = EncodedStrings.decode("")
                    fragment = MineFragment()
                    index = R.mipmap.rd0h
                    count = R.mipmap.rd3b
                }
            )
        }
        return tabs
    }

    /**
     * Any string is stored as given. An empty tag matches no class name, so the next selection
     * falls back to index 0.
     */
    fun setPendingTag(tag: String) {
        this.pendingTag = tag
    }

    /** Index of the first tab whose fragment class matches the pending tag, else 0; clears the tag. */
    fun indexOfPendingTab(list: List<FragmentState>): Int {
        // The tag is copied and cleared before the search, so it is used up even when nothing
        // matches. For example, if the tag is MineFragment's class name and that tab sits at
        // position 4, the first call returns 4 and a second call returns 0.
        val pendingTagBuffer = pendingTag
        pendingTag = ""
        val pendingIndex = list.indexOfFirst { item ->
            val fragment = item.fragment
            // Matches on the runtime class name only, so a fragment of a subclass or of another
            // routed class does not match. Entries with a null fragment are skipped.
            fragment != null && pendingTagBuffer == fragment.javaClass.name
        }
        return if (pendingIndex >= 0) pendingIndex else 0
    }
}
