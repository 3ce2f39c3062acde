/*
 * Shared base for the wallpaper detail-page adapters. It renders like and collect icons, counts,
 * tag chips and the first image, and drives the like, collect, download, set-wallpaper and
 * charge-animation actions for a WallPaperBean. Each action first tracks an event through
 * EventTracker3, and some also send a ReportParams through ReportSender. VIP, isReviewMode and
 * ad-free state then decide whether WallPaperModuleHelper.checkPayAccess and a rewarded AdSlot2
 * must come before the action. The three private AdListener subclasses resume the action after a
 * reward and close, or at once when the ad fails to load. Progress is shown in the activity's
 * clDetailDownloadProgress layout, which every progress helper looks up on each call.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.core.WallpaperMode
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.SetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import java.io.File
import unnamed.ActionCallback
import unnamed.ActivityAdLifecycle
import unnamed.AdRewardListener
import unnamed.AdSlot2
import unnamed.AppConfig
import unnamed.AppStateManager
import unnamed.DecorateManager
import com.lxj.xpopup.XPopup
import unnamed.DownloadCallback
import unnamed.ReportSender
import unnamed.EventTracker3
import unnamed.AdListener
import com.bumptech.glide.Glide
import unnamed.MediaSaver
import unnamed.PageTagHelper
import unnamed.ReportParams
import unnamed.ReportType
import unnamed.SlotState
import unnamed.StringDecryptor
import unnamed.Token
import unnamed.TryCountManager

/**
 * Detail 页适配器的公共基类,提供点赞、收藏、标签、下载与设壁纸等通用逻辑。
 */
abstract class BaseDetailAdapter(
    open var activity: AppCompatActivity,
    open var wallpaperType: Int = 0,
    var fromPage: String? = "",
    layoutResId: Int
) : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(layoutResId) {

    /**
     * Current AdapterMode, starting as COMMON and changed through setAdapterMode, which subclasses
     * may override to react to the change.
     */
    var mode: AdapterMode = AdapterMode.COMMON
    /**
     * Reference point for getClickInterval. Because it starts at construction time, the first
     * set-wallpaper click measures the time since the adapter was created.
     */
    var lastClickTime: Long = System.currentTimeMillis()
    /**
     * Page tag text of the hosting activity, resolved on first access and then kept, so a later
     * reassignment of activity does not change it; most tracked events carry it.
     */
    val fromPageInfo: String by lazy { PageTagHelper.getPageTag(activity).info }

    // ---- 子类可选覆写的钩子 ----

    open fun onPositionChanged(position: Int) {}
    /**
     * Empty default, like onPositionChanged above; the base class does nothing here and subclasses
     * override it when they hold something to release.
     */
    open fun onReleased() {}

    /**
     * Only stores the mode; an override that skips this assignment leaves mode at its previous
     * value.
     */
    open fun setAdapterMode(adapterMode: AdapterMode) {
        this.mode = adapterMode
    }

    // ---- 收藏/点赞 ----

    fun setLikeIcon(view: ImageView, isLiked: Boolean) {
        view.setImageResource(if (isLiked) R.mipmap.ic_like_yes else R.mipmap.ic_like_no)
    }

    fun setCollectIcon(view: ImageView, isCollected: Boolean) {
        // The icon set depends on whether AppConfig.channel equals a decrypted channel value: on a
        // match the fingertip_ collect icons are used, otherwise the plain ic_collect ones.
        val ic = if (AppConfig.channel == StringDecryptor.decrypt("")) {
            if (isCollected) R.mipmap.fingertip_ic_collect_yes else R.mipmap.fingertip_ic_collect_no
        } else {
            if (isCollected) R.mipmap.ic_collect_yes else R.mipmap.ic_collect_no
        }
        view.setImageResource(ic)
    }

    fun setLikeCount(textView: TextView, count: Int) {
        // Counts of 10000 and above are divided by 10000, formatted with two fraction digits and
        // given a decrypted unit suffix; 12345 becomes 1.2345 before formatting, while 9999 is
        // printed as the plain text 9999.
        val text = if (count >= 10000) NumberUtils.format(count / 10000f, 2) + StringDecryptor.decrypt("") else "$count"
        textView.text = text
    }

    fun setDownloadCount(textView: TextView, count: Int) {
        // Same rule as setLikeCount: 25000 gives 2.5 before formatting, and anything under 10000
        // is printed as is.
        val text = if (count >= 10000) NumberUtils.format(count / 10000f, 2) + StringDecryptor.decrypt("") else "$count"
        textView.text = text
    }

    fun toggleCollect(bean: WallPaperBean) {
        // The click is tracked before the login check, so it is recorded even when only the login
        // dialog follows; the last property is chosen by whether wallpaperType is 0.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                DetailPresenter.currentCategory()?.name.toString(),
                bean.id.toString(),
                0,
                fromPageInfo,
                StringDecryptor.decrypt(if (wallpaperType == 0) "" else "")
            )
        )
        // When AppStateManager has no cached wallpaper info, a LoginDialog that the back key
        // cannot dismiss is shown instead of toggling anything.
        if (!AppStateManager.hasCachedWallpaperInfo()) {
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .asCustom(LoginDialog(activity))
                .show()
        } else {
            // Action code 0 goes to WallPaperModuleHelper for collecting; the bean's current
            // collectStatus picks cancel or add, and the bean itself is not modified here.
            if (bean.collectStatus) {
                WallPaperModuleHelper.cancelUserAction(0, bean.id)
            } else {
                WallPaperModuleHelper.addUserAction(0, bean.id)
            }
        }
    }

    fun toggleLike(bean: WallPaperBean) {
        // Tracks the like click, then sends a ReportParams with the dynamic or static report type
        // and Token.createVariantD; both happen before the login check.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                DetailPresenter.currentCategory()?.name.toString(),
                bean.id.toString(),
                0,
                fromPageInfo
            )
        )
        val eventReporter = ReportSender
        val reportParams = ReportParams(
            bean.id.toString(),
            if (wallpaperType == 0) ReportType.dynamicType() else ReportType.staticType(),
            Token.createVariantD()
        )
        // The category fields call toString on nullable values, so with no current category the
        // report carries the text null.
        reportParams.categoryId = DetailPresenter.currentCategory()?.id.toString()
        reportParams.firstDayFlag = AppStateManager.getFirstDayFlag().toString()
        reportParams.sex = AppStateManager.getSex().toString()
        eventReporter.send(reportParams)
        if (!AppStateManager.hasCachedWallpaperInfo()) {
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .asCustom(LoginDialog(activity))
                .show()
        } else {
            // Action code 1 is used for likes; as in toggleCollect, the current likeStatus picks
            // cancel or add.
            if (bean.likeStatus) {
                WallPaperModuleHelper.cancelUserAction(1, bean.id)
            } else {
                WallPaperModuleHelper.addUserAction(1, bean.id)
            }
        }
    }

    // ---- 标签 ----

    fun showTags(rvTag: RecyclerView, tagString: String?) {
        // Hidden first so a recycled view holder does not keep the previous item's tags; a null
        // tag string leaves the row hidden.
        rvTag.visibility = View.INVISIBLE
        if (tagString == null) return
        // Two decrypted substrings are stripped before splitting on a third; each resulting piece
        // then loses its first and last character in the loop below.
        val result = tagString.replace(StringDecryptor.decrypt(""), "").replace(StringDecryptor.decrypt(""), "")
        try {
            val tags = result.split(StringDecryptor.decrypt(""))
            val list = mutableListOf<String>()
            for (tag in tags) {
                // For a four-character piece, indices 1 to 3 keep the middle two characters. A
                // piece shorter than two characters makes substring throw; the empty catch
                // swallows it and the row stays invisible.
                val s = tag.substring(1, tag.length - 1)
                list.add(s)
            }
            // Each call builds a fresh TagAdapter and a row-direction, wrapping
            // FlexboxLayoutManager, so chips flow from the start and break onto new lines.
            if (list.size > 0) {
                rvTag.visibility = View.VISIBLE
                val tagAdapter = TagAdapter()
                val flexboxLayoutManager = FlexboxLayoutManager(activity)
                flexboxLayoutManager.flexDirection = FlexDirection.ROW
                flexboxLayoutManager.flexWrap = FlexWrap.WRAP
                flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
                rvTag.layoutManager = flexboxLayoutManager
                rvTag.adapter = tagAdapter
                tagAdapter.setList(list)
            }
        } catch (_: Exception) {
        }
    }

    // ---- 图片加载 ----

    fun loadImage(context: Context, imageView: ImageView, imageUrl: String?) {
        // Null or empty URLs are skipped, leaving whatever the ImageView already shows.
        if (imageUrl.isNullOrEmpty()) return
        Glide.with(context).load(imageUrl).into(imageView)
    }

    /** 加载图片组中的第一张图 */
    fun loadFirstImage(imageView: ImageView, item: WallPaperBean) {
        // Uses the adapter's own context rather than activity. A null or empty imageGroup, or a
        // null first entry with its null img_url, loads nothing.
        val bigImages = item.imageGroup ?: return
        if (bigImages.isEmpty()) return
        val bigImage = bigImages[0]
        val firstImageUrl = bigImage?.img_url
        loadImage(context, imageView, firstImageUrl)
    }

    // ---- 打开其他页面 ----

    fun openDecorate(item: BaseViewHolder, bean: WallPaperBean) {
        // Tracks with an empty category name, unlike the like and collect events, then opens
        // DecorateDetailActivity for the bean.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                "",
                bean.id.toString(),
                0,
                fromPageInfo
            )
        )
        DecorateDetailActivity.start(activity, bean)
    }

    fun openPreview(item: BaseViewHolder, bean: WallPaperBean) {
        // Tracks a shorter property set without page or type fields, then lets
        // WallPaperModuleHelper open the preview for the adapter's wallpaperType.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                "",
                bean.id.toString()
            )
        )
        WallPaperModuleHelper.openPreview(activity, bean, wallpaperType)
    }

    fun openMulticlassWallpaper(bean: WallPaperBean) {
        // Opens MulticlassWallpaperAct for the bean without tracking or any pay or ad check.
        MulticlassWallpaperAct.launchWithBean(activity, bean)
    }

    // ---- 下载 ----

    private fun downloadWallpaper(item: WallPaperBean, downloadAction: Int) {
        // Shows the panel with the hint for action 0 before the download starts. downloadAction
        // then tells onSuccess what to do with the file: 0 sets it as wallpaper, 1 as charge
        // animation, 2 saves it through DecorateManager.
        showDownloadProgress(0)
        DownloadHelper.download(activity, item, object : DownloadCallback<WallPaperBean> {
            override fun onProgress(downloadSize: Int, totalSize: Int) {
                // Writes the formatted percentage straight into the panel's tvDownloadProgress
                // text.
                val percent = formatPercent(downloadSize, totalSize)
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress)
                    .text = percent
            }

            override fun onSuccess(t: WallPaperBean) {
                hideDownloadProgress()
                // Requires the adapter's RecyclerView to use a LinearLayoutManager; the cast
                // throws for any other layout manager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // 没有完全可见的 item 时位置为 -1
                val currentItem = data.getOrNull(currentPosition) ?: return
                // A finished download only acts if the same wallpaper is still the fully visible
                // item and the activity is alive, so scrolling away during the download skips the
                // follow-up action.
                if (t.id != currentItem.id) return
                if (activity.isDestroyed) return
                val path = WallPaperModuleHelper.getWallpaperFilePath(activity, t)
                // The file must exist at the path WallPaperModuleHelper derives for the bean;
                // otherwise the success is ignored after the panel has been hidden.
                if (!File(path).exists()) return
                when (downloadAction) {
                    0 -> WallPaperModuleHelper.setWallpaperFromDetail(t, activity, 1, false)
                    1 -> {
                        // The charge animation is applied, then reported through handleSetSuccess
                        // as the CHARGE_ANIM scene with the activity's page tag.
                        ChargeManager.setWallpaper(activity, t)
                        WallPaperModuleHelper.handleSetSuccess(
                            activity,
                            SetSuccessScene.CHARGE_ANIM,
                            t,
                            PageTagHelper.getPageTag(activity)
                        )
                    }
                    2 -> {
                        // Saves through DecorateManager and reports the DECORATE_WALLPAPER success
                        // scene.
                        DecorateManager.saveWallPaper(activity, t)
                        WallPaperModuleHelper.handleSetSuccess(
                            activity,
                            SetSuccessScene.DECORATE_WALLPAPER,
                            t,
                            PageTagHelper.getPageTag(activity)
                        )
                    }
                }
            }

            override fun onFailed() {
                // On failure the panel is only hidden; no message is shown here.
                hideDownloadProgress()
            }
        })
    }

    private fun formatPercent(downloadSize: Int, totalSize: Int): String {
        var percent = ""
        try {
            // The ratio is rounded to two fraction digits, then scaled to a whole percent: 512 of
            // 2048 gives 0.25, the text 0.25, then 25 and 25%. Any exception leaves the empty
            // string, so the panel shows no number.
            val progress = downloadSize.toFloat() / totalSize
            val nf = NumberUtils.format(progress, 2)
            percent = (nf.toFloat() * 100).toInt().toString() + "%"
        } catch (_: Exception) {
        }
        return percent
    }

    private fun showDownloadProgress(downloadAction: Int = 0) {
        // Makes the panel visible and clears old progress text, then picks the hint: 0 and 1 each
        // map to their own decrypted hint, and any other value clears it.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).visibility =
            View.VISIBLE
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress)
            .text = ""
        val action = when (downloadAction) {
            0 -> StringDecryptor.decrypt("")
            1 -> StringDecryptor.decrypt("")
            else -> ""
        }
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint)
            .text = action
    }

    fun hideDownloadProgress() {
        // Besides hiding the panel, clears both the percentage and the hint text.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).visibility =
            View.GONE
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress)
            .text = ""
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint)
            .text = ""
    }

    // ---- 广告逻辑 ----

    /** 是否需要先走付费/广告检查(设壁纸、下载) */
    private fun shouldShowVideoAd(): Boolean {
        // Gate for set-wallpaper and download. Ads must be enabled, and the user must not have any
        // VIP, be in isReviewMode or be ad-free. It then passes when
        // AppStateManager.matchesChannel(288) is true or the WallPaperModuleHelper switch is off.
        if (AdManager.adEnabled) {
            if (!AppStateManager.hasAnyVip() && !AppStateManager.isReviewMode() && !AppStateManager.isAdFree()
                && (AppStateManager.matchesChannel(288) || !WallPaperModuleHelper.isSwitchEnabled())
            ) {
                return true
            }
        }
        return false
    }

    /** 是否需要先走付费/广告检查(充电动画) */
    private fun shouldShowAd(): Boolean {
        // Same gate for the charge animation without the matchesChannel(288) case, so here only a
        // disabled switch lets it pass.
        if (AdManager.adEnabled) {
            if (!AppStateManager.hasAnyVip() && !AppStateManager.isReviewMode() && !AppStateManager.isAdFree()
                && !WallPaperModuleHelper.isSwitchEnabled()
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 打点上报后检查付费权限:
     * 通过 -> 请求存储权限并下载;未通过 -> 展示激励视频广告
     */
    fun setWallpaperWithAd(item: BaseViewHolder, bean: WallPaperBean) {
        val eventTracker = EventTracker3
        // Tracks the click with the user's sex and a type-dependent last property, then sends a
        // ReportParams built with Token.createVariantC.
        eventTracker.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                DetailPresenter.currentCategory()?.name.toString(),
                bean.id.toString(),
                AppStateManager.getSex(),
                fromPageInfo,
                StringDecryptor.decrypt(if (wallpaperType == 0) "" else "")
            )
        )
        val eventReporter = ReportSender
        val reportParams = ReportParams(
            bean.id.toString(),
            if (wallpaperType == 0) ReportType.dynamicType() else ReportType.staticType(),
            Token.createVariantC()
        )
        reportParams.categoryId = DetailPresenter.currentCategory()?.id.toString()
        reportParams.firstDayFlag = AppStateManager.getFirstDayFlag().toString()
        reportParams.sex = AppStateManager.getSex().toString()
        eventReporter.send(reportParams)

        // When the gate is closed, the storage-permission flow starts at once. Otherwise
        // checkPayAccess decides: success continues to the storage permission, and failure offers
        // the rewarded video first.
        if (shouldShowVideoAd()) {
            WallPaperModuleHelper.checkPayAccess(
                activity,
                EventHelper().apply {
                    // Inside apply, bean still resolves to the parameter, so this tags the
                    // wallpaper itself with a BeanType taken from its own wallpaperType; the
                    // string fields below use the adapter's wallpaperType instead.
                    bean.beanType = when (bean.wallpaperType) {
                        0 -> BeanType.WALLPAPER_DYNAMIC
                        1 -> BeanType.WALLPAPER_STATIC
                        else -> BeanType.NONE
                    }
                    this.bean = bean
                    // Action type 1 marks the download flow for checkPayAccess; setWallpaperViaAd
                    // passes 2, and reportAndSetWallpaper passes 0 or 7.
                    actionType = 1
                    beanType = when (wallpaperType) {
                        0 -> StringDecryptor.decrypt("")
                        1 -> StringDecryptor.decrypt("")
                        else -> ""
                    }
                    fromPage = when (wallpaperType) {
                        0 -> StringDecryptor.decrypt("")
                        1 -> StringDecryptor.decrypt("")
                        else -> ""
                    }
                },
                object : AdRewardListener<Int, Int> {
                    override fun onSuccess(result: Int) {
                        requestStoragePermission(item, bean)
                    }

                    override fun onFailure(errorCode: Int) {
                        showVideoAdForSetting(item, bean)
                    }
                }
            )
        } else {
            requestStoragePermission(item, bean)
        }
    }

    /**
     * 打点后检查付费权限:
     * 通过 -> 检查悬浮窗权限并设置充电动画;未通过 -> 展示激励视频广告
     */
    fun setWallpaperViaAd(item: BaseViewHolder, bean: WallPaperBean) {
        val eventTracker = EventTracker3
        // Only tracking happens here; unlike setWallpaperWithAd, no ReportParams is sent.
        eventTracker.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                DetailPresenter.currentCategory()?.name.toString(),
                bean.id.toString(),
                AppStateManager.getSex(),
                fromPageInfo
            )
        )
        // Uses the charge-animation gate. When it is closed, the overlay check runs directly;
        // otherwise checkPayAccess success goes to the overlay check and failure to the rewarded
        // ad in showDownloadAd.
        if (shouldShowAd()) {
            WallPaperModuleHelper.checkPayAccess(
                activity,
                EventHelper().apply {
                    bean.beanType = when (bean.wallpaperType) {
                        0 -> BeanType.WALLPAPER_DYNAMIC
                        1 -> BeanType.WALLPAPER_STATIC
                        else -> BeanType.NONE
                    }
                    this.bean = bean
                    actionType = 2
                    beanType = when (wallpaperType) {
                        0 -> StringDecryptor.decrypt("")
                        1 -> StringDecryptor.decrypt("")
                        else -> ""
                    }
                    fromPage = when (wallpaperType) {
                        0 -> StringDecryptor.decrypt("")
                        1 -> StringDecryptor.decrypt("")
                        else -> ""
                    }
                },
                object : AdRewardListener<Int, Int> {
                    override fun onSuccess(result: Int) {
                        checkOverlayAndSet(item, bean)
                    }

                    override fun onFailure(errorCode: Int) {
                        showDownloadAd(item, bean)
                    }
                }
            )
        } else {
            checkOverlayAndSet(item, bean)
        }
    }

    // ---- 内部流程 ----

    /** 检查存储权限 -> 授权后 -> 执行下载流程 */
    private fun requestStoragePermission(item: BaseViewHolder, bean: WallPaperBean) {
        // Asks PermissionUtils about two decrypted permission names; only when both are granted
        // does the download run immediately.
        if (PermissionUtils.isGranted(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        ) {
            executeDownload(bean, item)
        } else {
            // A hint dialog is shown while the system request runs and is dismissed on either
            // outcome. A denial then offers a RequestPermissionDialog whose callback opens the
            // app's details in system settings.
            PermissionHintDialog.show(
                context,
                StringDecryptor.decrypt("")
            )
            PermissionUtils
                .permission(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        PermissionHintDialog.dismiss()
                        executeDownload(bean, item)
                    }

                    override fun onDenied() {
                        PermissionHintDialog.dismiss()
                        XPopup.Builder(activity)
                            .asCustom(
                                RequestPermissionDialog(activity)
                                    .withDialogCallBack { PermissionUtils.launchAppDetailsSettings() }
                            )
                            .show()
                    }
                })
                .request()
        }
    }

    /** 根据 wallpaperType 执行对应的下载流程 */
    private fun executeDownload(bean: WallPaperBean, item: BaseViewHolder) {
        // One callback serves both download paths: completion and error hide the panel on the main
        // thread, while progress writes the percentage as it arrives.
        val downloadCallback = object : MediaSaver.DownloadCallback {
            override fun onComplete() {
                runOnMainThread {
                    hideDownloadProgress()
                }
            }

            override fun onError() {
                runOnMainThread {
                    hideDownloadProgress()
                }
            }

            override fun onProgress(downloadSize: Int, totalSize: Int) {
                val percent = formatPercent(downloadSize, totalSize)
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress)
                    .text = percent
            }
        }
        // Branches on the adapter's wallpaperType: 0 goes to downloadDynamic, 1 to downloadStatic,
        // and other values do nothing.
        when (wallpaperType) {
            0 -> downloadDynamic(item, bean, downloadCallback)
            1 -> downloadStatic(item, bean, downloadCallback)
        }
    }

    /** 动图下载,已存在时只提示 */
    private fun downloadDynamic(
        item: BaseViewHolder,
        bean: WallPaperBean,
        downloadCallback: MediaSaver.DownloadCallback
    ) {
        // The file name is the wallpaper id plus a decrypted suffix; MediaSaver.exists is asked
        // with 0 as its last argument here and 1 in downloadStatic.
        val name = bean.id.toString() + StringDecryptor.decrypt("")
        // The panel opens with the hint for action 1 before the existence check, so the
        // existing-file branch has to hide it again on the main thread.
        showDownloadProgress(1)
        if (MediaSaver.exists(activity, name, 0)) {
            runOnMainThread {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                hideDownloadProgress()
            }
        } else {
            // Only a missing file is saved; the shared callback hides the panel when MediaSaver
            // completes or reports an error.
            MediaSaver.saveWallpaper(activity, bean, downloadCallback)
        }
    }

    /** 下载前的激励视频广告 */
    private fun showVideoAdForSetting(item: BaseViewHolder, bean: WallPaperBean) {
        // Shows the support-author dialog with action type 1. Only when the user takes its action
        // is a play recorded and a rewarded AdSlot2 loaded into the item's flDetailVideoAd frame,
        // and SetVideoAdCallback then resumes the storage-permission download.
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity,
            EventHelper().apply {
                this.bean = bean
                actionType = 1
                fromPage = when (wallpaperType) {
                    0 -> PageTag.DYNAMIC_DETAIL.info
                    1 -> PageTag.STATIC_DETAIL.info
                    else -> ""
                }
            },
            object : ActionCallback {
                override fun onAction() {
                    TryCountManager.recordPlay(StringDecryptor.decrypt(""))
                    // The slot id is chosen by whether wallpaperType is 0.
                    val slotId = StringDecryptor.decrypt(if (wallpaperType == 0) "" else "")
                    AdSlot2.Builder(
                        slotId,
                        StringDecryptor.decrypt(""),
                        AdType.MOTIVATIONAL
                    )
                        .withSkipLimit()
                        .withContainer(SlotState().apply {
                            this.container = item.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)
                        })
                        .withListener(SetVideoAdCallback(this@BaseDetailAdapter, item, bean))
                        .build()
                        .loadAd(activity)
                }
            }
        )
    }

    /** 设壁纸前的激励视频广告 */
    private fun showSetAd(item: BaseViewHolder, bean: WallPaperBean, requestStoragePermission: Boolean) {
        // Same pattern for setting a wallpaper: action type 7 when requestStoragePermission is
        // true and 0 otherwise, with SetAdCallback resuming through setWallpaperByType.
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity,
            EventHelper().apply {
                this.bean = bean
                actionType = if (requestStoragePermission) 7 else 0
                fromPage = when (wallpaperType) {
                    0 -> PageTag.DYNAMIC_DETAIL.info
                    1 -> PageTag.STATIC_DETAIL.info
                    else -> ""
                }
            },
            object : ActionCallback {
                override fun onAction() {
                    TryCountManager.recordPlay(StringDecryptor.decrypt(""))
                    val slotId = StringDecryptor.decrypt(if (wallpaperType == 0) "" else "")
                    AdSlot2.Builder(
                        slotId,
                        StringDecryptor.decrypt(""),
                        AdType.MOTIVATIONAL
                    )
                        .withSkipLimit()
                        .withContainer(SlotState().apply {
                            this.container = item.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)
                        })
                        .withListener(SetAdCallback(this@BaseDetailAdapter, item, bean))
                        .build()
                        .loadAd(activity)
                }
            }
        )
    }

    /** 设置充电动画前的激励视频广告 */
    fun showDownloadAd(item: BaseViewHolder, bean: WallPaperBean) {
        // Charge-animation variant with action type 2. Its slot id does not depend on
        // wallpaperType, and DownloadAdCallback resumes through checkOverlayAndSet.
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity,
            EventHelper().apply {
                this.bean = bean
                actionType = 2
                fromPage = when (wallpaperType) {
                    0 -> PageTag.DYNAMIC_DETAIL.info
                    1 -> PageTag.STATIC_DETAIL.info
                    else -> ""
                }
            },
            object : ActionCallback {
                override fun onAction() {
                    TryCountManager.recordPlay(StringDecryptor.decrypt(""))
                    AdSlot2.Builder(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        AdType.MOTIVATIONAL
                    )
                        .withSkipLimit()
                        .withContainer(SlotState().apply {
                            this.container = item.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)
                        })
                        .withListener(DownloadAdCallback(this@BaseDetailAdapter, item, bean))
                        .build()
                        .loadAd(activity)
                }
            }
        )
    }

    /** 静图下载,已存在时只提示 */
    private fun downloadStatic(
        item: BaseViewHolder,
        bean: WallPaperBean,
        downloadCallback: MediaSaver.DownloadCallback
    ) {
        // Static counterpart of downloadDynamic, using 1 as the exists argument and
        // MediaSaver.downloadWallpaper for a missing file.
        val name = bean.id.toString() + StringDecryptor.decrypt("")
        showDownloadProgress(1)
        if (MediaSaver.exists(activity, name, 1)) {
            runOnMainThread {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                hideDownloadProgress()
            }
        } else {
            MediaSaver.downloadWallpaper(activity, bean, downloadCallback)
        }
    }

    /** 按壁纸类型设置:动图按当前壁纸模式处理,静图弹出设置对话框 */
    fun setWallpaperByType(item: BaseViewHolder, bean: WallPaperBean) {
        // Uses the adapter's wallpaperType rather than the bean's. For 0 it follows
        // VideoWallpaperService's current mode; for 1, WallPaperModuleHelper shows the static
        // setup dialog.
        when (wallpaperType) {
            0 -> {
                // SINGLE sets the wallpaper directly. MULTICLASS asks through
                // SetMultiWallpaperDialog, where which equal to 1 sets it as a single wallpaper
                // and any other choice adds it through MulticlassWallpaperSetHelper. Any other
                // mode does nothing.
                when (VideoWallpaperService.getCurrentMode()) {
                    WallpaperMode.SINGLE -> {
                        setSingleWallpaper(bean)
                    }
                    WallpaperMode.MULTICLASS -> {
                        XPopup.Builder(context)
                            .asCustom(
                                SetMultiWallpaperDialog(context) { _, which ->
                                    if (which == 1) setSingleWallpaper(bean)
                                    else MulticlassWallpaperSetHelper.addWallpaper(activity, bean)
                                }
                            )
                            .show()
                    }
                    else -> {}
                }
            }
            1 -> {
                WallPaperModuleHelper.showSetupStaticWallpaperDialog(activity, bean)
            }
        }
    }

    /** 动图 -> 单类单壁纸 */
    private fun setSingleWallpaper(bean: WallPaperBean) {
        // A file already at the derived path is set right away. Otherwise downloadWallpaper with
        // action 0 fetches it and sets it from onSuccess if the item is still fully visible.
        val path = WallPaperModuleHelper.getWallpaperFilePath(activity, bean)
        if (File(path).exists()) {
            WallPaperModuleHelper.setWallpaperFromDetail(bean, activity, 1, false)
        } else {
            downloadWallpaper(bean, 0)
        }
    }

    /** 设置充电动画,文件不存在时先下载 */
    fun setChargeWallpaper(bean: WallPaperBean) {
        // Same check for the charge animation: an existing file is applied and reported as
        // CHARGE_ANIM success, while a missing one goes through downloadWallpaper with action 1.
        val path = WallPaperModuleHelper.getWallpaperFilePath(activity, bean)
        if (File(path).exists()) {
            ChargeManager.setWallpaper(activity, bean)
            WallPaperModuleHelper.handleSetSuccess(
                activity,
                SetSuccessScene.CHARGE_ANIM,
                bean,
                PageTagHelper.getPageTag(activity)
            )
        } else {
            downloadWallpaper(bean, 1)
        }
    }

    /**
     * 设壁纸:
     * 1. 打点并上报操作记录
     * 2. 需要广告且未被豁免时检查付费权限
     * 3. onSuccess -> 设壁纸
     * 4. onFailure -> 展示设壁纸广告
     */
    open fun reportAndSetWallpaper(item: BaseViewHolder, bean: WallPaperBean, requestStoragePermission: Boolean = false) {
        // The last tracked property comes from getClickInterval, which also moves lastClickTime
        // forward whenever time has advanced since the previous call.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                DetailPresenter.currentCategory()?.name.toString(),
                bean.id.toString(),
                AppStateManager.getSex(),
                fromPageInfo,
                if (wallpaperType == 0) StringDecryptor.decrypt("") else StringDecryptor.decrypt(""),
                "",
                "",
                getClickInterval()
            )
        )
        val eventReporter = ReportSender
        // This report uses Token.createVariantB; the category, first-day and sex fields are filled
        // the same way as in the other reports.
        val reportParams = ReportParams(
            bean.id.toString(),
            if (wallpaperType == 0) ReportType.dynamicType() else ReportType.staticType(),
            Token.createVariantB()
        )
        reportParams.categoryId = DetailPresenter.currentCategory()?.id.toString()
        reportParams.firstDayFlag = AppStateManager.getFirstDayFlag().toString()
        reportParams.sex = AppStateManager.getSex().toString()
        eventReporter.send(reportParams)
        // An activity that is not a DetailActivity, or whose int extras lack 0, gets no exemption.
        // Extras containing 0 skip checkPayAccess and go straight to setWallpaperByType.
        val intExtras = (activity as? DetailActivity)?.getIntExtras()
        val exemptAd = intExtras?.contains(0) == true
        if (shouldShowVideoAd() && !exemptAd) {
            WallPaperModuleHelper.checkPayAccess(
                activity,
                EventHelper().apply {
                    bean.beanType = when (bean.wallpaperType) {
                        0 -> BeanType.WALLPAPER_DYNAMIC
                        1 -> BeanType.WALLPAPER_STATIC
                        else -> BeanType.NONE
                    }
                    this.bean = bean
                    // 7 when the caller passed requestStoragePermission as true, 0 otherwise;
                    // showSetAd reuses the same choice after a failed check.
                    actionType = if (requestStoragePermission) 7 else 0
                    beanType = when (wallpaperType) {
                        0 -> StringDecryptor.decrypt("")
                        1 -> StringDecryptor.decrypt("")
                        else -> ""
                    }
                    fromPage = when (wallpaperType) {
                        0 -> StringDecryptor.decrypt("")
                        1 -> StringDecryptor.decrypt("")
                        else -> ""
                    }
                },
                object : AdRewardListener<Int, Int> {
                    /** 成功:直接设壁纸 */
                    override fun onSuccess(result: Int) {
                        setWallpaperByType(item, bean)
                    }
                    /** 失败:展示看视频设置广告 */
                    override fun onFailure(errorCode: Int) {
                        showSetAd(item, bean, requestStoragePermission)
                    }
                }
            )
        } else {
            setWallpaperByType(item, bean)
        }
    }

    // 检查悬浮窗权限后设置充电动画
    fun checkOverlayAndSet(item: BaseViewHolder, bean: WallPaperBean) {
        // Before Android M there is no runtime overlay permission to check, so the charge
        // animation is set directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setChargeWallpaper(bean)
            return
        }
        // With overlay permission granted it proceeds; otherwise RequestFloatPermissionDialog is
        // shown, and its confirm starts the system overlay request.
        if (PermissionUtils.isGrantedDrawOverlays()) {
            setChargeWallpaper(bean)
        } else {
            XPopup.Builder(activity)
                .asCustom(
                    RequestFloatPermissionDialog(
                        activity,
                        object : RequestFloatPermissionDialog.FloatPermissionCallback {
                            override fun onConfirm() {
                                // Marked right before the overlay request starts; a granted result
                                // sets the charge animation and a denial does nothing.
                                ActivityAdLifecycle.markAdShowing()
                                PermissionUtils.requestDrawOverlays(
                                    object : PermissionUtils.SimpleCallback {
                                        override fun onGranted() {
                                            setChargeWallpaper(bean)
                                        }

                                        override fun onDenied() {}
                                    }
                                )
                            }
                        }
                    )
                )
                .show()
        }
    }

    /** 距上次调用的间隔毫秒数,非正时返回 -1 */
    fun getClickInterval(): Long {
        // Example: lastClickTime 1000 and now 3500 give 2500 and move lastClickTime to 3500. A
        // zero or negative difference, such as two calls in the same millisecond, returns -1 and
        // keeps the old reference.
        val current = System.currentTimeMillis()
        var interval = current - lastClickTime
        if (interval > 0) {
            lastClickTime = current
        } else {
            interval = -1
        }
        return interval
    }

    // ---- 广告回调 ----

    private class SetVideoAdCallback(
        private val adapter: BaseDetailAdapter,
        private val item: BaseViewHolder,
        private val bean: WallPaperBean
    ) : AdListener() {
        /**
         * Set by onAdRewarded and consumed in onAdClosed, so the download continues only if a
         * reward came before the close; it is reset afterwards so a later close does not reuse it.
         * A failed load continues at once without a reward.
         */
        private var success = false
        override fun onAdLoaded(ad: AdSlot2) {}
        override fun onAdFailed(ad: AdSlot2) {
            adapter.requestStoragePermission(item, bean)
        }
        override fun onAdShown(ad: AdSlot2) {}
        override fun onAdClicked(ad: AdSlot2) {}
        override fun onAdRewarded(ad: AdSlot2) {
            success = true
        }
        override fun onAdClosed(ad: AdSlot2) {
            if (success) {
                adapter.requestStoragePermission(item, bean)
            }
            success = false
        }
    }

    /**
     * Same reward-then-close rule as SetVideoAdCallback, but it resumes through
     * setWallpaperByType; a load failure also sets the wallpaper.
     */
    private class SetAdCallback(
        private val adapter: BaseDetailAdapter,
        private val item: BaseViewHolder,
        private val bean: WallPaperBean
    ) : AdListener() {
        private var success = false
        override fun onAdLoaded(ad: AdSlot2) {}
        override fun onAdFailed(ad: AdSlot2) {
            adapter.setWallpaperByType(item, bean)
        }
        override fun onAdShown(ad: AdSlot2) {}
        override fun onAdClicked(ad: AdSlot2) {}
        override fun onAdRewarded(ad: AdSlot2) {
            success = true
        }
        override fun onAdClosed(ad: AdSlot2) {
            if (success) {
                adapter.setWallpaperByType(item, bean)
            }
            success = false
        }
    }

    /**
     * Charge-animation listener: a reward followed by close, or a failed load, leads to
     * checkOverlayAndSet, while closing without a reward ends the flow.
     */
    private class DownloadAdCallback(
        private val adapter: BaseDetailAdapter,
        private val item: BaseViewHolder,
        private val bean: WallPaperBean
    ) : AdListener() {
        private var success = false
        override fun onAdLoaded(ad: AdSlot2) {}
        override fun onAdFailed(ad: AdSlot2) {
            adapter.checkOverlayAndSet(item, bean)
        }
        override fun onAdShown(ad: AdSlot2) {}
        override fun onAdClicked(ad: AdSlot2) {}
        override fun onAdRewarded(ad: AdSlot2) {
            success = true
        }
        override fun onAdClosed(ad: AdSlot2) {
            if (success) {
                adapter.checkOverlayAndSet(item, bean)
            }
            success = false
        }
    }
}
