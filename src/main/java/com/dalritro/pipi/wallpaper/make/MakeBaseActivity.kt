/*
 * Base screen for submitting a made wallpaper; subclasses supply its type, endpoint, base path,
 * size limit, event names and the final startUpload step. initBeforeLayout prepares directories
 * and reads the parameters from the launching intent. initViews wires the set button, which checks
 * the stored counters and the file size before submitWallpaper shows the loading view. It then
 * hands the resolved file path and the parameters to the uploader. The success callback hides
 * loading and runs startUpload, and the failure callback hides loading and shows a toast.
 */
package com.dalritro.pipi.wallpaper.make

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView

import java.io.IOException

import unnamed.ActivityCallbacks
import unnamed.AppPreferences
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WallpaperFileHelper
import unnamed.WallpaperUploader

abstract class MakeBaseActivity : BaseActivity(),
        ActivityCallbacks {

    /**
     * Read once when the activity is constructed, so stored changes made while this screen is open
     * are not seen here.
     */
    private val coinCount = AppPreferences.preferences.getInt(StringDecryptor.decrypt(""), 0)

    var parameters: MakeWallpaperParameters? = null

    fun getCoinCount() = coinCount

    fun getTodayCount() = todayCount

    private val todayCount = AppPreferences.preferences.getInt(StringDecryptor.decrypt(""), 0)

    /**
     * Built during construction, so subclass getWallpaperType and getEndpoint run before the
     * subclass's own properties are initialized and should return values that do not depend on
     * them.
     */
    private val presenter = WallpaperUploader(getWallpaperType(), getEndpoint(), this)

    abstract fun getSizeLimit(): Long

    abstract fun getBasePath(): String
    abstract fun getEndpoint(): String
    abstract fun getWallpaperType(): Int
    abstract fun getMakeTaskId(): String
    abstract fun getEventName(): String
    abstract fun getWallpaperId(): String
    @Throws(IOException::class)
    abstract fun startUpload()

    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), getEventName(),
                StringDecryptor.decrypt(""),
                getMakeTaskId()
        )
        )
    }

    override fun initViews() {
        findViewById<View>(R.id.loadingView).findViewById<TextView>(R.id.loadingName).text = StringDecryptor.decrypt("")
        findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {
            // 次数达到上限时只提示，不再继续
            if (isLimitedType() && coinCount >= 50) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            } else if (getWallpaperType() == 0 && todayCount >= 50) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            } else {
                EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""), getEventName(),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    getMakeTaskId()
                )
                )
                // The return leaves only this click lambda, so an oversized file stops before
                // anything is submitted.
                if (parameters?.size!! > getSizeLimit()) {
                    Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                submitWallpaper()
            }
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), getEventName(), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
            finish()
        }
    }

    private fun isLimitedType(): Boolean {
        return getWallpaperType() == 1 || getWallpaperType() == 3 || getWallpaperType() == 4
    }

    override fun initBeforeLayout() {
        WallpaperFileHelper.prepareDirs(applicationContext)
        // The safe cast gives null when the extra is missing or of another type, leaving
        // parameters null.
        parameters = intent.getSerializableExtra(StringDecryptor.decrypt("")) as? MakeWallpaperParameters
    }


    @Throws(IOException::class)
    override fun onUploadSuccess() {
        EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), getEventName(),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                getMakeTaskId()
        )
        )
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        // Runs the subclass's final step after loading is hidden; an IOException from it
        // propagates to the caller of this callback.
        startUpload()
    }

    override fun onUploadFailure() {
        // Posted to the UI thread so the view and toast changes happen there, whichever thread
        // calls this.
        runOnUiThread {
            findViewById<View>(R.id.loadingView).visibility = View.GONE
            Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
        }
    }

    open fun submitWallpaper() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        // The file name is the subclass base path followed by the name from the parameters.
        val fileName = getBasePath().plus(parameters?.name)
        val filePath = WallpaperFileHelper.resolvePath(getEndpoint(), this@MakeBaseActivity, fileName)
        this@MakeBaseActivity.presenter.uploadFile(filePath, this@MakeBaseActivity.parameters)
    }
}
