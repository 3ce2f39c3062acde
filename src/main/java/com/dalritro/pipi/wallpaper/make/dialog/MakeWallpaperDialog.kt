/*
 * Shows a bottom popup with a three-column grid of wallpaper-making options and turns a tap into a
 * started editor screen. A tap first asks for permissions through PermissionHelper2, then opens a
 * media picker through PictureHelper, naming the editor Activity class to launch. The picker hands
 * back that class with the selection through LaunchCallback. launchEditors then starts that class
 * once per picked item, passing a MakeWallpaperParameters extra, and closes the popup. The hosting
 * activity is the one shared context for permissions, picking and launching, and the grid is
 * filled from dataList.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.pipi.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity

import unnamed.PermissionHelper2
import unnamed.PictureHelper
import unnamed.ResultCallback2
import unnamed.StringDecryptor
import com.luck.picture.lib.config.SelectMimeType

import java.util.ArrayList

/**
 * The activity passed in hosts the permission request and the picker, and is the context every
 * editor Intent starts from.
 */
class MakeWallpaperDialog(var activity: Activity): BaseBottomPopupView(activity) {

    /**
     * Six entries, shown in this order. Each name is both the grid label and the key that
     * dispatchItem compares, so the two must stay equal for a tap to open anything.
     */
    var dataList: MutableList<MenuItem> = mutableListOf(
        MenuItem(
            name = StringDecryptor.decrypt(""),
            resId = R.mipmap.ic_make_dongtai
        ),
        MenuItem(
            name = StringDecryptor.decrypt(""),
            resId = R.mipmap.ic_make_qq
        ),
        MenuItem(
            name = StringDecryptor.decrypt(""),
            resId = R.mipmap.ic_make_jingtai
        ),
        MenuItem(
            name = StringDecryptor.decrypt(""),
            resId = R.mipmap.ic_make_gravity
        ),
        MenuItem(
            name = StringDecryptor.decrypt(""),
            resId = R.mipmap.ic_make_finger
        ),
        MenuItem(
            name = StringDecryptor.decrypt(""),
            resId = R.mipmap.ic_make_battery
        )
    )

    /**
     * The base popup inflates this layout before onCreate runs.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_wallpaper
    }

    /**
     * Built lazily on first use in onCreate and filled with dataList at that moment, so later
     * changes to dataList are not seen unless the list is set again.
     */
    val adapter: Adapter by lazy { Adapter().apply { setList(dataList) } }
    /**
     * Wires the close button and the grid. It must run after the base class has inflated the
     * layout, or findViewById finds nothing.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener(::onCloseClick)
        val rcvList = findViewById<RecyclerView>(R.id.rcvList)
        // Three columns, so the six entries form two rows.
        rcvList.layoutManager = GridLayoutManager(rcvList.context, 3)
        rcvList.adapter = adapter.apply {
            setOnItemClickListener(::onItemClick)
        }
    }

    private fun onMediaPicked(type: Int, cls: Class<*>, result: ArrayList<LocalMedia>) {
        launchEditors(type, cls, result)
    }

    /**
     * The adapter parameter is shadowed. The item is read from this.adapter by position and cast
     * to MenuItem.
     */
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Any exception from the lookup, cast or permission request ends the tap with no further
        // action.
        try {
            val item = this.adapter.data[position] as MenuItem
            checkPermissionAndOpen(item)
        } catch (e: Exception) {
        }
    }

    /**
     * The item only proceeds in onGranted. A denial leaves the popup open and nothing else
     * happens.
     */
    private fun checkPermissionAndOpen(item: MenuItem) {
        PermissionHelper2.requestPermission(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                proceedWithItem(item)
            }

            override fun onDenied() {

            }
        })
    }

    /**
     * The when checks the branch keys in order, and only the first one equal to item.name runs. A
     * name that matches no key opens no picker. Each branch passes its editor class so the same
     * class comes back in the picker result.
     */
    private fun dispatchItem(item: MenuItem) {

        when (item.name) {

            StringDecryptor.decrypt("") -> {
                PictureHelper.selectMedia(
                    StringDecryptor.decrypt(""),
                    host = activity,
                    targetClass = MakeChargeoActivity::class.java,
                    callback = LaunchCallback()
                )
            }

            StringDecryptor.decrypt("") -> {
                PictureHelper.selectMedia(
                    StringDecryptor.decrypt(""),
                    host = activity,
                    targetClass = MakeVideoActivity::class.java,
                    callback = LaunchCallback()
                )
            }

            StringDecryptor.decrypt("") -> {
                PictureHelper.selectMediaList(
                    StringDecryptor.decrypt(""),
                    host = activity,
                    targetClass = MakeMagicActivity::class.java,
                    callback = LaunchCallback()
                )
            }

            StringDecryptor.decrypt("") -> {
                PictureHelper.selectMediaList(
                    StringDecryptor.decrypt(""),
                    host = activity,
                    targetClass = MakeLandingActivity::class.java,
                    callback = LaunchCallback()
                )
            }

            StringDecryptor.decrypt("") -> {
                PictureHelper.selectMediaList(
                    StringDecryptor.decrypt(""),
                    host = activity,
                    targetClass = MakePictureActivity::class.java,
                    callback = LaunchCallback()
                )
            }

            StringDecryptor.decrypt("") -> {
                PictureHelper.selectMedia(
                    StringDecryptor.decrypt(""),
                    host = activity,
                    targetClass = MakeWeChatActivity::class.java,
                    callback = LaunchCallback()
                )
            }

        }
    }

    // Receives the picker result and opens the matching editor screen.
    inner class LaunchCallback : ResultCallback2<PictureHelper.SelectionResult> {
        /**
         * The result carries the media type, the editor class given to the picker, and the picked
         * items.
         */
        override fun call(result: PictureHelper.SelectionResult) {
            onMediaPicked(result.type, result.targetClass, result.selectedMedia)
        }
    }

    /**
     * Only image or video types start editors, one Intent per item. For example, three picked
     * images start three editor screens stacked in order, with the last one on top. For any other
     * type, or an empty list, nothing starts, but the popup is still dismissed.
     */
    private fun launchEditors(
        selectionType: Int,
        targetClass: Class<*>,
        selectedList: ArrayList<LocalMedia>
    ) {
        val act = activity
        if (selectionType == SelectMimeType.ofImage()) {
            for (media in selectedList) {
                val wp = MakeWallpaperParameters().apply {
                    // The numeric media id is stored as text, and the same id also starts the
                    // generated file name.
                    id = media.id.toString()
                    path = media.realPath
                    name = buildFileName(media.id, media.mimeType)
                    size = media.size
                    mimeType = media.mimeType
                }
                val intent = Intent(act, targetClass).apply {
                    // Each editor reads its parameters from this extra key, so the key must match
                    // the one the editor looks up.
                    putExtra(StringDecryptor.decrypt(""), wp)
                }
                act.startActivity(intent)
            }
        }
        else if (selectionType == SelectMimeType.ofVideo()) {
            for (media in selectedList) {
                val wp = MakeWallpaperParameters().apply {
                    id = media.id.toString()
                    path = media.realPath
                    name = buildFileName(media.id, media.mimeType)
                    size = media.size
                    mimeType = media.mimeType
                }
                val intent = Intent(act, targetClass).apply {
                    putExtra(StringDecryptor.decrypt(""), wp)
                }
                act.startActivity(intent)
            }
        }
        // Runs on every path, so the popup closes once the picker returns, even when no editor
        // opened.
        dismiss()
    }

    /**
     * Called only from the permission callback's onGranted.
     */
    private fun proceedWithItem(item: MenuItem){
        dispatchItem(item)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    // File name built from the media id, device info, current time and the extension of the mime type.
    private fun buildFileName(id: Long, mime: String): String {
        // For an unknown mime type, MimeTypeMap returns null, and StringBuffer then appends the
        // text "null" as the extension.
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
        // Pieces are joined in order: id and underscore, device id, a separator, the current time
        // in milliseconds, another separator, then the extension. For example, id 42 with mime
        // image/jpeg starts with "42_" and ends with "jpg". The millisecond time keeps repeated
        // picks of the same item apart.
        return StringBuffer()
            .append("${id}_")
            .append(DeviceInformation.deviceId())
            .append(StringDecryptor.decrypt(""))
            .append(System.currentTimeMillis())
            .append(StringDecryptor.decrypt(""))
            .append(ext)
            .toString()
    }

    /**
     * Data-class equality compares name and resId, so two entries with both fields equal count as
     * the same item.
     */
    data class MenuItem(
        var name: String,
        var resId: Int
    )

    /**
     * Binds each entry's icon resource and label into the item layout.
     */
    class Adapter : BaseQuickAdapter<MenuItem, BaseViewHolder>(R.layout.item_make_wallpaper_dialog_list) {
        override fun convert(holder: BaseViewHolder, item: MenuItem) {
            holder.itemView.findViewById<ImageView>(R.id.imgIcon)
                .setImageResource(item.resId)
            holder.itemView.findViewById<TextView>(R.id.tvDes)
                .text = item.name
        }
    }

}
