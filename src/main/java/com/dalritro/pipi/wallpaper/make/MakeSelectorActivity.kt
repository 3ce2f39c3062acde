/*
 * Shows a menu of six wallpaper-making tiles and sends the user from the chosen tile to the
 * matching maker screen. Each tile click asks PermissionHelper2 for permission. Once it is
 * granted, the click hands PictureHelper the target activity class and a NavigationCallback. When
 * media has been picked, that callback forwards the type code, the class and the media list to
 * onResultSelected. That method turns each picked item into a MakeWallpaperParameters with a
 * generated file name and starts the target class with it as an extra, while showing and closing
 * the screen are reported through EventTracker3.
 */
package com.dalritro.pipi.wallpaper.make

import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.entity.LocalMedia
import com.pipi.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.util.OnResultCallbackListener
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity
import unnamed.EventTracker3
import com.luck.picture.lib.config.SelectMimeType
import unnamed.PermissionHelper2
import unnamed.PictureHelper
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * Fills in the hooks of OnResultCallbackListener: the layout id, view setup, click wiring, cancel,
 * and the handler that receives the selection result.
 */
class MakeSelectorActivity : OnResultCallbackListener<Any>() {

    override fun getLayoutId(): Int = R.layout.activity_make_selector

    /**
     * Styles the six tiles, giving each its own background, icon and label. Every tile holds its
     * own makeIcon and makeName children, so those ids are looked up inside the tile view rather
     * than in the whole window. A window-wide lookup of those shared ids could not tell the tiles
     * apart.
     */
    override fun initViews() {
        findViewById<View>(R.id.makeVideo)
            .background = applicationContext.getDrawable(R.drawable.bg_fffcea04_c12)
        findViewById<View>(R.id.makeVideo)
            .findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_video_logo)
        findViewById<View>(R.id.makeVideo)
            .findViewById<android.widget.TextView>(R.id.makeName)
            .text = StringDecryptor.decrypt("")

        findViewById<View>(R.id.makeLanding)
            .background = applicationContext.getDrawable(R.drawable.bg_fffdf2ee_c12)
        findViewById<View>(R.id.makeLanding)
            .findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_landing_logo)
        findViewById<View>(R.id.makeLanding)
            .findViewById<android.widget.TextView>(R.id.makeName)
            .text = StringDecryptor.decrypt("")

        findViewById<View>(R.id.makeMagic)
            .background = applicationContext.getDrawable(R.drawable.bg_fff9edfa_c12)
        findViewById<View>(R.id.makeMagic)
            .findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_magic_logo)
        findViewById<View>(R.id.makeMagic)
            .findViewById<android.widget.TextView>(R.id.makeName)
            .text = StringDecryptor.decrypt("")

        findViewById<View>(R.id.makeWeChat)
            .background = applicationContext.getDrawable(R.drawable.bg_ffe7ffe5_c12)
        findViewById<View>(R.id.makeWeChat)
            .findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_wechat_logo)
        findViewById<View>(R.id.makeWeChat)
            .findViewById<android.widget.TextView>(R.id.makeName)
            .text = StringDecryptor.decrypt("")

        findViewById<View>(R.id.makeCharge)
            .background = applicationContext.getDrawable(R.drawable.bg_ffe7f1fe_c12)
        findViewById<View>(R.id.makeCharge)
            .findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_charge_logo)
        findViewById<View>(R.id.makeCharge)
            .findViewById<android.widget.TextView>(R.id.makeName)
            .text = StringDecryptor.decrypt("")

        findViewById<View>(R.id.makePicture)
            .background = applicationContext.getDrawable(R.drawable.bg_fff7f1e6_c12)
        findViewById<View>(R.id.makePicture)
            .findViewById<ImageView>(R.id.makeIcon)
            .setBackgroundResource(R.mipmap.make_picture_logo)
        findViewById<View>(R.id.makePicture)
            .findViewById<android.widget.TextView>(R.id.makeName)
            .text = StringDecryptor.decrypt("")


    }

    /**
     * Despite its name, this wires all six tile clicks plus the close button. Each handler takes
     * the clicked View, which lets a method reference stand in for View.OnClickListener.
     */
    override fun bindBackClick() {
        findViewById<View>(R.id.makeVideo).setOnClickListener(::onVideoClick)
        findViewById<View>(R.id.makePicture).setOnClickListener(::onPictureClick)
        findViewById<View>(R.id.makeCharge).setOnClickListener(::onChargeClick)
        findViewById<View>(R.id.makeWeChat).setOnClickListener(::onWeChatClick)
        findViewById<View>(R.id.makeMagic).setOnClickListener(::onMagicClick)
        findViewById<View>(R.id.makeLanding).setOnClickListener(::onLandingClick)
        findViewById<ImageView>(R.id.makeClose).setOnClickListener(::onCloseClick)
    }

    /**
     * 微信壁纸
     */
    private fun onWeChatClick(view: View) {
        // The picker opens only from onGranted. The target class is passed through PictureHelper
        // so that the eventual result knows which maker activity to open.
        PermissionHelper2.requestPermission(
            this@MakeSelectorActivity,
            object :
                PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // The WeChat, charge and video tiles call selectMedia, while the magic,
                    // landing and picture tiles call selectMediaList.
                    PictureHelper.selectMedia(
                        StringDecryptor.decrypt(""),
                        this@MakeSelectorActivity,
                        MakeWeChatActivity::class.java,
                        NavigationCallback(),
                    )
                }

                override fun onDenied() {
                }
            })
    }

    /**
     * 充电
     */
    private fun onChargeClick(view: View) {
        // Same flow as the WeChat tile, but the result is routed to MakeChargeoActivity.
        PermissionHelper2.requestPermission(
            this@MakeSelectorActivity,
            object :
                PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PictureHelper.selectMedia(
                        StringDecryptor.decrypt(""),
                        this@MakeSelectorActivity,
                        MakeChargeoActivity::class.java,
                        NavigationCallback(),
                    )
                }

                override fun onDenied() {
                }
            })
    }

    /**
     * 视频壁纸
     */
    private fun onVideoClick(view: View) {
        // Same flow as the WeChat tile, but the result is routed to MakeVideoActivity.
        PermissionHelper2.requestPermission(
            this@MakeSelectorActivity,
            object :
                PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PictureHelper.selectMedia(
                        StringDecryptor.decrypt(""),
                        this@MakeSelectorActivity,
                        MakeVideoActivity::class.java,
                        NavigationCallback(),
                    )
                }

                override fun onDenied() {
                }
            })
    }

    /**
     * 启动魔法壁纸
     */
    private fun onMagicClick(view: View) {
        PermissionHelper2.requestPermission(
            this@MakeSelectorActivity,
            object :
                PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // Uses selectMediaList, and the picked items are routed to MakeMagicActivity.
                    PictureHelper.selectMediaList(
                        StringDecryptor.decrypt(""),
                        this@MakeSelectorActivity,
                        MakeMagicActivity::class.java,
                        NavigationCallback(),
                    )
                }

                override fun onDenied() {
                }
            })
    }

    /**
     * 入场效果
     */
    private fun onLandingClick(view: View) {
        PermissionHelper2.requestPermission(
            this@MakeSelectorActivity,
            object :
                PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // Uses selectMediaList, and the picked items are routed to
                    // MakeLandingActivity.
                    PictureHelper.selectMediaList(
                        StringDecryptor.decrypt(""),
                        this@MakeSelectorActivity,
                        MakeLandingActivity::class.java,
                        NavigationCallback(),
                    )
                }

                override fun onDenied() {
                }
            })
    }

    /**
     * 图片壁纸
     */
    private fun onPictureClick(view: View) {
        PermissionHelper2.requestPermission(
            this@MakeSelectorActivity,
            object :
                PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // Uses selectMediaList, and the picked items are routed to
                    // MakePictureActivity.
                    PictureHelper.selectMediaList(
                        StringDecryptor.decrypt(""),
                        this@MakeSelectorActivity,
                        MakePictureActivity::class.java,
                        NavigationCallback(),
                    )
                }

                override fun onDenied() {
                }
            })
    }

    private fun onCloseClick(view: View) {
        // finish() only schedules the end of the activity, so the tracking call below still runs
        // on this instance.
        finish()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
            )
        )
    }

    /**
     * 由媒体 id、设备信息、时间戳和扩展名拼出文件名
     */
    private fun buildFileName(id: Long, mimeType: String): String {
        // getExtensionFromMimeType returns null for a MIME type it does not know.
        // StringBuffer.append with a null String writes the text "null", so in that case the name
        // ends with that word.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        // For media id 42, the name begins with "42_" followed by the device id. Because the
        // current millisecond time is included, two calls for the same item give different names.
        return StringBuffer().append("${id}_")
            .append(DeviceInformation.deviceId())
            .append(StringDecryptor.decrypt("")).append(System.currentTimeMillis())
            .append(StringDecryptor.decrypt("")).append(extension).toString()
    }

    override fun onStart() {
        super.onStart()

        // onStart runs every time the screen becomes visible again, including on return from a
        // maker activity. This event can therefore fire several times in one visit.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                "",
                StringDecryptor.decrypt(""),
            )
        )
    }

    override fun onCancel() {
    }

    override fun onResultSelected(
        code: Int,
        clazz: Class<*>,
        localMedias: ArrayList<LocalMedia>
    ) {
        // Image and video codes are handled the same way, and any other code from the picker
        // starts nothing.
        if (code == SelectMimeType.ofImage()) {
            // Every picked item starts its own maker activity. Choosing three items therefore
            // launches three activities one after another, each carrying one parameter set.
            for (result in localMedias) {
                val parameters = MakeWallpaperParameters().apply {
                    // The numeric media id is stored as text. The unchanged Long is what goes into
                    // buildFileName.
                    id = "${result.id}"
                    path = result.path
                    name = buildFileName(result.id, result.mimeType)
                    size = result.size
                    mimeType = result.mimeType
                }
                //进行制作
                val intent = Intent(this, clazz)
                // The parameters travel as an intent extra, so the maker activity has to read them
                // back under this same key.
                intent.putExtra("${StringDecryptor.decrypt("")}", parameters)
                startActivity(intent)
            }
        } else if (code == SelectMimeType.ofVideo()) {
            for (result in localMedias) {
                val parameters = MakeWallpaperParameters().apply {
                    id = "${result.id}"
                    path = result.path
                    name = buildFileName(result.id, result.mimeType)
                    size = result.size
                    mimeType = result.mimeType
                }
                //进行制作
                val intent = Intent(this, clazz)
                intent.putExtra("${StringDecryptor.decrypt("")}", parameters)
                startActivity(intent)
            }
        }
    }

    /**
     * Declared inner so that it can call this activity's onResultSelected. It unpacks the type,
     * targetClass and selectedMedia fields of SelectionResult in the order that method expects.
     */
    inner class NavigationCallback :
        ResultCallback2<PictureHelper.SelectionResult> {
        override fun call(param: PictureHelper.SelectionResult) {
            onResultSelected(param.type, param.targetClass, param.selectedMedia)
        }
    }

}
