/*
 * Extends the video wallpaper maker with a preview screen that plays the video in a TextureView
 * over an app preview image, with a drag bar setting the video's transparency. The bar's value is
 * shown as a percentage, kept in progress and later handed to DecorateManager. Submitting needs at
 * least one of the two decoration checkboxes, and then overlay and accessibility access, which
 * DecorateManager requests when missing, before the parent's submit runs. startUpload stores the
 * checkbox states, progress and a new user-made WallPaperBean, then shows the success dialog.
 */
package com.dalritro.pipi.wallpaper.make.wechat

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import unnamed.DecorateManager
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.ResultCallback2
import unnamed.StringDecryptor

class MakeWeChatActivity : MakeVideoActivity() {


    /**
     * Starts at 100 until the drag bar reports a value; startUpload copies it into
     * DecorateManager.progress.
     */
    private var progress = 100
    /**
     * Mirrors the parent's media-ready signal from setMediaReady so isReadyToPlay can report it.
     */
    private var readyToPlay = false

    override fun getWallpaperId(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_wechat
    }

    override fun setMediaReady(isReady: Boolean) {
        readyToPlay = isReady
    }

    override fun isReadyToPlay(): Boolean {
        return readyToPlay
    }

    override fun initViews() {
        super.initViews()
        findViewById<View>(R.id.ivClose).visibility = View.GONE
    }

    override fun initTitle() {
        super.initTitle()
        // Sends the parent's ExoPlayer output into this layout's TextureView, whose alpha the drag
        // bar then changes.
        exoPlayer.setVideoTextureView(findViewById(R.id.makeWeChatPlayerView))
    }

    override fun bindBackClick() {
        val llBackTitle = findViewById<LinearLayout>(R.id.llBackTitle)
        // The back row may be absent from the layout, so its listener is bound only when the view
        // is found.
        if (llBackTitle != null) {
            llBackTitle.setOnClickListener { v: View? ->
                onBackClick(
                    this,
                    v
                )
            }
        }
        val dragProgressBar = findViewById<DragProgressBar>(R.id.dragProgress)
        dragProgressBar
            .setProgressCallBack(object : DragProgressBar.ProgressListener {
                override fun onProgressChanged(progress: Int) {
                    // Stores the value before posting the UI update, so getProgress and
                    // startUpload see it at once.
                    setAlphaProgress(progress)
                    val str = "$progress%"
                    // View changes are posted with runOnUiThread so they run on the main thread
                    // whichever thread reports the progress.
                    runOnUiThread {
                        findViewById<TextView>(R.id.tvAlphaNum).text = str
                        // Maps the percentage linearly onto alpha from 0.4 to 0.8: 0 gives 0.4, 50
                        // gives 0.6 and 100 gives 0.8, so the video is never fully transparent or
                        // fully opaque.
                        findViewById<TextureView>(R.id.makeWeChatPlayerView).alpha =
                            progress * 1.0f / 100L * 0.4f + 0.4f
                        Log.e(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + findViewById<TextureView>(R.id.makeWeChatPlayerView).alpha
                        )
                    }
                }
            })
        findViewById<View>(R.id.imgSwitchDetail).setOnClickListener { v: View? ->
            onSwitchDetailClick(
                this,
                v
            )
        }
        findViewById<RadioGroup>(R.id.rgDecorate).setOnCheckedChangeListener { group, checkedId ->
            onDecorateChecked(
                this,
                group,
                checkedId
            )
        }
    }


    companion object {
        /**
         * Sends a tracking event carrying the screen's event name before closing the activity.
         */
        private fun onBackClick(activity: MakeWeChatActivity, v: View?) {
            val params = EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), activity.getEventName(),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
            )
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), params)
            activity.finish()
        }


        private fun onSwitchDetailClick(activity: MakeWeChatActivity, v: View?) {
            activity.startActivity(Intent(activity, AppSwitchActivity::class.java))
        }

        /**
         * Swaps the preview background to match the chosen app button; any other id leaves the
         * image as it is.
         */
        private fun onDecorateChecked(activity: MakeWeChatActivity, group: RadioGroup, id: Int) {
            when (id) {
                R.id.rbQq -> {
                    activity.findViewById<ImageView>(R.id.imgPreView)
                        .setImageResource(R.mipmap.bg_decorate_pre_qq)
                }

                R.id.rbWx -> {
                    activity.findViewById<ImageView>(R.id.imgPreView)
                        .setImageResource(R.mipmap.bg_decorate_pre_wx)
                }

                else -> {}
            }
        }
    }

    fun getProgress(): Int {
        return progress
    }

    fun setAlphaProgress(progress: Int) {
        this.progress = progress
    }


    override fun submitWallpaper() {
        val checkedQuinn = findViewById<CheckBox>(R.id.cbWxChoose).isChecked
        val checkedMovingQuinn = findViewById<CheckBox>(R.id.cbQqChoose).isChecked
        // With neither checkbox ticked, a toast is shown and nothing is submitted.
        if (!checkedQuinn && !checkedMovingQuinn) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            return
        }
        // 先申请权限再显示弹框
        if (hasOverlayPermission()) {
            super.submitWallpaper()
        } else {
            // A result of 1 continues the submit; super@MakeWeChatActivity is needed because a
            // plain super inside the callback object would refer to the callback's own supertype.
            // Any other result shows a toast and a failure dialog that back cannot dismiss.
            DecorateManager.requestPermission(this, object : ResultCallback2<Int> {
                override fun call(result: Int) {
                    if (result == 1) {
                        super@MakeWeChatActivity.submitWallpaper()
                    } else {// 申请权限失败
                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                        XPopup.Builder(this@MakeWeChatActivity)
                            .dismissOnBackPressed(false)
                            .asCustom(
                                MakeWallpaperSetUpDialog(
                                    this@MakeWeChatActivity,
                                    SetUpDialogType.failure,
                                    null
                                )
                            )
                            .show()
                    }

                }
            })
        }
    }


    /**
     * Writes checkedQuinn (cbWxChoose) to setDecorateOn and checkedMovingQuinn (cbQqChoose) to
     * setWallPaperOn, then saves a WallPaperBean flagged as user-made with its id from
     * buildFileName, before the success dialog opens with getWallpaperId.
     */
    override fun startUpload() {
        val decorate = DecorateManager
        val checkedQuinn = findViewById<CheckBox>(R.id.cbWxChoose).isChecked
        val checkedMovingQuinn = findViewById<CheckBox>(R.id.cbQqChoose).isChecked
        decorate.setDecorateOn(checkedQuinn)
        decorate.setWallPaperOn(checkedMovingQuinn)
        decorate.progress = progress
        val wallpaperBean = WallPaperBean()
        wallpaperBean.userMakeWallpaper = true
        wallpaperBean.userMakeWallpaperId = buildFileName()
        decorate.saveWallPaper(this, wallpaperBean)
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .asCustom(
                MakeWallpaperSetUpDialog(
                    this,
                    SetUpDialogType.success,
                    null,
                    getWallpaperId()
                )
            ).show()
    }

    /**
     * All three checks must pass; below Android M this is false, so those devices always take the
     * request path in submitWallpaper.
     */
    private fun hasOverlayPermission(): Boolean {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && PermissionUtils.isGrantedDrawOverlays()
                && DecorateManager.isAccessibilityEnabled(this))
    }


}
