/*
 * Keeps the avatar page's square or round style and pushes each change to every attached
 * AvatarListView. It also downloads an avatar: a VIP avatar needs basic VIP first. The image is
 * then fetched into a cache file and copied into the gallery, and a success dialog is shown.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadSuccessDialog
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.lxj.xpopup.XPopup
import java.io.File
import java.io.FileInputStream

/**
 * 头像页的样式开关（0 方形、1 圆形），分发给挂上的头像列表；头像下载到相册
 */
class TabSelectionState {

    /**
     * Views attached to the state; attachView skips duplicates, so each view is told of every
     * style change only once.
     */
    private val views = ArrayList<AvatarListView>()
    private var style = 0

    fun attachView(view: AvatarListView) {
        if (!views.contains(view)) views.add(view)
    }

    fun detachView(view: AvatarListView) {
        views.remove(view)
    }

    fun getStyle(): Int = style

    /**
     * The style is stored first so that getStyle matches what the views were just told; a view
     * attached later is not told until the next call.
     */
    fun setState(style: Int) {
        this.style = style
        views.forEach { it.setLoadStatus(style) }
    }

    /** VIP 头像须已开通 VIP，否则去开通；下载头像图片存入相册，成功后弹出提示 */
    fun downloadAvatar(activity: Activity, bean: AvatarBean, eventHelper: EventHelper) {
        // Only avatars flagged 1 need VIP; without it the launcher opens instead and nothing is
        // downloaded.
        if (bean.execVipFeatures == 1 && !AppStateManager.hasBasicVip()) {
            ActionLauncher.launch(activity, eventHelper)
            return
        }
        val url = bean.previewImage ?: return
        // execId 42 gives cacheDir/42.jpg, so downloading the same avatar again uses the same
        // path.
        val fileName = bean.execId + ".jpg"
        val path = File(activity.cacheDir, fileName).absolutePath
        FileDownloader.getImpl().create(url).setPath(path).setListener(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
            override fun warn(task: BaseDownloadTask) {}
            override fun error(task: BaseDownloadTask, e: Throwable) {}

            override fun completed(task: BaseDownloadTask) {
                // Saving reads the finished cache file; only completion goes on, and the other
                // listener callbacks do nothing.
                MediaSaver.saveImage(activity, FileInputStream(path), fileName, object : MediaSaver.DownloadCallback {
                    override fun onComplete() {
                        // The save callback may not run on the main thread, so the dialog is
                        // posted to the UI thread.
                        ThreadUtils.runOnUiThread {
                            XPopup.Builder(activity).asCustom(AvatarDownloadSuccessDialog(activity, eventHelper)).show()
                        }
                    }

                    override fun onProgress(read: Int, count: Int) {}
                    override fun onError() {}
                })
            }
        }).start()
    }
}
