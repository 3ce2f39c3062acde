/*
 * Binds each shortcut entry to a row that pairs an original app with its custom icon and name, and
 * turns taps into dialogs or an image pick. Tapping the original-app icon of an empty row opens
 * CustomizeQuickAppChooseDlalog with the packages already used. The custom icon and name respond
 * only once a package is set. Results come back through onAppSelected, onAppNameChanged or the
 * image-pick callback. Every change, including a clear, is handed to the QuickAppListener rather
 * than applied to the list here.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.item_user_customize_quick_icon_list.view.*
import unnamed.BitmapHelper
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import unnamed.PermissionHelper2
import unnamed.PictureHelper
import unnamed.QuickAppListener
import unnamed.StringDecryptor

class CustomizeQuickIconAdapter(var listener: QuickAppListener) :
        BaseQuickAdapter<CustomizeQuickBean, BaseViewHolder>(R.layout.item_user_customize_quick_icon_list),
        EditAppNameDialog.AppNameCallback, CustomizeQuickAppChooseDlalog.OnAppSelectedListener {

    /**
     * Set only through attachActivity and null until then. The click handlers and picker assert it
     * non-null, so attachActivity must run before any tap.
     */
    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    override fun convert(holder: BaseViewHolder, bean: CustomizeQuickBean) {
        bindViews(holder, bean)
        bindClickListeners(holder, bean)
    }

    /**
     * Both icons are reset and the clear button hidden first, since the row may be recycled. The
     * later steps only overwrite these defaults when the bean has a value.
     */
    private fun bindViews(holder: BaseViewHolder, bean: CustomizeQuickBean) {
        // 重置视图状态
        holder.itemView.themeAppIcon.setImageResource(R.mipmap.customize_quick_original_app_icon)
        holder.itemView.originalAppIcon.setImageResource(R.mipmap.customize_quick_original_app_icon)
        holder.itemView.originalAppClear.visibility = View.GONE

        // 设置主题应用图标
        if (bean.themeAppIcon != null) {
            holder.itemView.themeAppIcon.setImageBitmap(bean.themeAppIcon)
        }

        // 设置主题应用名称
        if (!TextUtils.isEmpty(bean.themeAppName)) {
            SpanUtils.with(holder.itemView.themeAppName)
                .append(bean.themeAppName!!)
                .setUnderline()
                .create()
        }

        // 设置原始应用图标
        if (bean.appIcon != null) {
            holder.itemView.originalAppIcon.setImageDrawable(bean.appIcon)
        }

        // 设置原始应用名称
        if (!TextUtils.isEmpty(bean.appName)) {
            holder.itemView.originalAppName.text = bean.appName
        }

        // 显示清除按钮（如果有包名）
        if (!TextUtils.isEmpty(bean.appPackName)) {
            holder.itemView.originalAppClear.visibility = View.VISIBLE
        }
    }

    /**
     * Positions are read from holder.layoutPosition when the click happens, not when binding, so
     * they match the row's current place.
     */
    private fun bindClickListeners(holder: BaseViewHolder, bean: CustomizeQuickBean) {
        // 原始应用图标点击事件
        if (TextUtils.isEmpty(bean.appPackName)) {
            holder.itemView.originalAppIcon.setOnClickListener {
                val chooseList = ArrayList<String?>()
                // Collects every package already assigned anywhere in data. For example, two
                // filled rows and one empty row give a list of two, which the dialog receives with
                // this row's position.
                for (item in data) {
                    if (!TextUtils.isEmpty(item.appPackName)) {
                        chooseList.add(item.appPackName)
                    }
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
                // The chooser can't be dismissed by outside touches or back presses and is
                // destroyed on dismissal, so each tap builds a new dialog.
                XPopup.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(false)
                    .asCustom(CustomizeQuickAppChooseDlalog(activity!!, holder.layoutPosition, chooseList, this))
                    .show()
            }
        }

        // 主题应用图标点击事件
        holder.itemView.themeAppIcon.setOnClickListener {
            // Custom icon and name edits need a chosen app first. Without one, a toast is shown
            // and nothing opens.
            if (TextUtils.isEmpty(bean.appPackName)) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                return@setOnClickListener
            }

            pickThemeIcon(holder.layoutPosition)
        }

        // 主题应用名称点击事件
        holder.itemView.themeAppName.setOnClickListener {
            if (TextUtils.isEmpty(bean.appPackName)) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                return@setOnClickListener
            }

            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(EditAppNameDialog(activity!!, holder.layoutPosition, bean.themeAppName, this))
                .show()
        }

        // 清除按钮点击事件
        holder.itemView.originalAppClear.setOnClickListener {
            // Clearing is left entirely to the listener; the bean is not changed here.
            listener.onItemCleared(holder.layoutPosition)
        }
    }

    /**
     * 选择主题图标
     */
    private fun pickThemeIcon(position: Int) {
        // The picker opens only after the permission is granted; denial and cancel do nothing.
        PermissionHelper2.requestPermission(activity!!, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                    )
                )
                PictureHelper.pickImages(activity!!, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(list: ArrayList<LocalMedia>?) {
                        // The bean is looked up by the position captured when the icon was tapped.
                        val selectedBean = getItem(position)
                        // Expects a non-null list with at least one item. The first item's cut
                        // path is decoded with a 16dp value converted to pixels.
                        selectedBean.themeAppIcon = BitmapHelper.decodeBitmap(list!![0].cutPath, ConvertUtils.dp2px(16.0f))
                        listener.onItemUpdated(position, selectedBean)
                    }

                    override fun onCancel() {
                        // 用户取消选择
                    }
                })
            }

            override fun onDenied() {
                // 权限被拒绝
            }
        })
    }

    /**
     * 应用名称改变回调
     */
    override fun onAppNameChanged(position: Int, name: String) {
        // The dialog reports the position it was opened with. The new name is written into the
        // bean at that position before the listener is told.
        val bean = getItem(position)
        bean.themeAppName = name
        listener.onItemUpdated(position, bean)
    }

    /**
     * 应用选择回调
     */
    override fun onAppSelected(position: Int, bean: CustomizeQuickBean) {
        // The bean arrives from the chooser and is passed on as is, without being written into
        // data here.
        listener.onItemUpdated(position, bean)
    }


}
