/*
 * Turns a cached preview image into an interactive OpenGL magic wallpaper screen. During setup the
 * activity loads the preview bitmap from parameters.path and saves it as a PNG in the cache
 * directory. Only after that save succeeds does it ask HomePresenter for a MagicBean, which
 * showMagicBean stores and hands to MagicPresenter. The onSuccess callback then runs
 * startMagicRender on the UI thread, which adds a GLSurfaceView driven by MagicRenderer, forwards
 * touches to the GL thread, starts the elements controller and fades out the static image.
 * EventBus registration in initBeforeLayout is paired with unregistering in onDestroy, and each
 * MessageEvent2 may show an interstitial ad.
 */
package com.dalritro.pipi.wallpaper.make.magic

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdSlot2
import unnamed.AppStateManager
import com.lxj.xpopup.XPopup
import unnamed.LandingParams
import unnamed.MagicBeanView
import unnamed.MagicElementsController
import unnamed.MagicPresenter
import unnamed.MagicRenderer
import unnamed.MagicRepository
import unnamed.MagicShareHelper
import unnamed.MessageEvent2
import unnamed.SlotState
import unnamed.StringDecryptor

/**
 * 魔法屏设置界面
 */
class MakeMagicActivity : MakeBaseActivity(), MagicBeanView, LandingParams {

    /**
     * Prefix of the saved PNG path; initTitle and submitWallpaper both build storageDir +
     * parameters.id + the same decrypted suffix, so the two must stay identical.
     */
    private val storageDir: String = WallPaperModuleHelper.getAppCacheDir()

    private var previewBitmap: Bitmap? = null

    /**
     * Set only by showMagicBean; startUpload, startMagicRender and setupElementsController
     * dereference it with !!, so the bean must arrive before any of them runs.
     */
    private var magicBean: MagicBean? = null

    private var elementsController: MagicElementsController? = null
    private var renderer: MagicRenderer? = null
    private var glView: GLSurfaceView? = null

    /**
     * Id-to-view cache filled lazily by findCachedView and emptied only by clearViewCache.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    private var homePresenter = HomePresenter(this)
    private var magicPresenter = MagicPresenter(this)

    /**
     * 准备布局
     */
    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // 获取缓存预览图
        previewBitmap = ImageUtils.getBitmap(parameters?.path)
        // A missing bitmap only shows a toast; the activity keeps going, but initTitle then saves
        // nothing and submitWallpaper returns early.
        if (previewBitmap == null) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
        EventBus.getDefault().register(this)
        homePresenter.bindMagicBeanView(this)
    }

    /**
     * Looks in the cache first, then falls back to findViewById; only non-null results are stored,
     * so an id missing from the layout is searched again on every call.
     */
    fun findCachedView(i: Int): View? {
        var view = this.viewCache[i]
        if (view == null) {
            view = findViewById(i)
            if (view == null) {
                return null
            }
            viewCache[i] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 设置预览图
     */
    override fun initViews() {
        super.initViews()
        (findCachedView(R.id.makeMagicImage) as ImageView).setImageBitmap(previewBitmap)
    }

    override fun getLayoutId(): Int = R.layout.activity_make_magic

    /**
     * 保存预览图并加载魔法屏数据
     */
    override fun initTitle() {
        // Loading the bean depends on the PNG save succeeding, so a failed save leaves magicBean
        // null and no progress dialog open; otherwise the progress shown here is dismissed later
        // by startMagicRender, showError or onError.
        previewBitmap?.let {
            if (
                ImageUtils.save(it, storageDir + parameters?.id + StringDecryptor.decrypt(""), Bitmap.CompressFormat.PNG)
            ) {
                AppStateManager.showProgress(StringDecryptor.decrypt(""), 1)
                // 获取配置数据
                homePresenter.loadMagicBean()
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        }
    }

    /**
     * 设置魔法屏
     */
    override fun submitWallpaper() {
        if (previewBitmap == null || magicBean == null) {
            return
        }
        parameters?.let {
            // Repoints the path from the original preview to the PNG written in initTitle, so the
            // base class submits the saved copy.
            it.path = "${storageDir}${parameters?.id}${StringDecryptor.decrypt("")}"
        }
        super.submitWallpaper()
    }

    override fun getEventName(): String {
        return StringDecryptor.decrypt("")
    }

    /**
     * 分享魔法壁纸
     */
    override fun startUpload() {
        MagicRepository.upload(this)
        // Needs magicBean already loaded; the !! throws if showMagicBean has not stored a bean
        // yet.
        MagicShareHelper.share(this, magicBean!!)
    }

    /**
     * 分享失败
     */
    override fun showError(code: Int) {
        AppStateManager.dismissProgress()
        ToastUtils.showShort(StringDecryptor.decrypt(""))
    }

    /**
     * 魔法壁纸设置失败的情况
     */
    override fun onSuccess(id: Int) {
        // The result is posted to the main thread because startMagicRender creates and attaches
        // views.
        runOnUiThread {
            startMagicRender()
        }
    }

    /**
     * 魔法壁纸设置成功
     */
    override fun onError(id: Int) {
        runOnUiThread {
            AppStateManager.dismissProgress()
            Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
        }
    }

    override fun getWallpaperId(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getMakeTaskId(): String {
        return StringDecryptor.decrypt("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent2) {
        // 按概率展示插屏广告
        val adConfig: InnerAdConfigBean? = AdManager.adConfig
        // Falls back to 30 when no ad config is loaded. randomNum is 0 to 99, so with 30 the ad
        // loads for values 0 to 29, about 30 percent of events.
        val closedInsetScreensProbability: Int = adConfig?.closedInsetScreensProbability ?: 30
        var randomNum = (Math.random() * 100).toInt();
        Tag.logTag(
            StringDecryptor.decrypt("")+randomNum+ StringDecryptor.decrypt("")+closedInsetScreensProbability
        );
        if (randomNum < closedInsetScreensProbability) {
            var insAD = AdSlot2.Builder(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                AdType.INSERT
            ).withSkipLimit()

            // The interstitial is placed inside the flLoadDetailAd2 layout through a SlotState
            // container.
            insAD.withContainer(SlotState().apply {
                setContainer(
                    findCachedView(R.id.flLoadDetailAd2) as RelativeLayout
                )
            })
                .build()
                .loadAd(this);
        }
    }

    override fun getBasePath(): String {
        return StringDecryptor.decrypt("")
    }

    /**
     * 获取壁纸大小限制
     */
    override fun getSizeLimit(): Long {
        // 10MB
        return 10L * 1024 * 1024;
    }

    /**
     * 获取壁纸类型
     */
    override fun getWallpaperType(): Int {
        return 3
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 300) {
            // The success dialog opens only when the permission check passes, after the repository
            // is reset; dismissOnBackPressed(false) keeps the back key from closing it.
            if (MagicRepository.checkPermission(this)) {
                MagicRepository.reset()
                XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .asCustom(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getMakeTaskId()))
                    .show()
            }
        }
    }

    /**
     * 启动魔法屏渲染
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun startMagicRender() {
        // Closes the progress dialog opened in initTitle before rendering begins.
        AppStateManager.dismissProgress()

        // 缓存魔法元素
        MagicRepository.saveMaterial(
            "${parameters?.id}${StringDecryptor.decrypt("")}",
            magicBean!!.elementGroup[0].materialNo!!
        )

        glView = GLSurfaceView(this)
        // The GLES 2 context version has to be set before setRenderer, which starts the render
        // thread.
        glView!!.setEGLContextClientVersion(2)
        renderer = MagicRenderer(this)
        glView!!.setRenderer(renderer)

        (findCachedView(R.id.makeMagicView) as FrameLayout).apply {
            this.removeView(glView)
            this.addView(glView)
            // Handlers run on the UI thread while the renderer runs on the GL thread, so DOWN/MOVE
            // events are copied with MotionEvent.obtain and passed through queueEvent. The copy is
            // recycled there after use, because the original event may be reused once dispatch
            // returns. Other actions return false and are not consumed.
            glView!!.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        val copy = MotionEvent.obtain(event)
                        glView!!.queueEvent {
                            renderer?.onTouch(copy.x, copy.y)
                            copy.recycle()
                        }
                        return@setOnTouchListener true
                    }
                    MotionEvent.ACTION_UP -> {
                        glView!!.queueEvent {
                            renderer?.onTouchEnd()
                        }
                        return@setOnTouchListener true
                    }
                }
                return@setOnTouchListener false
            }
        }

        setupElementsController()
        // Hides the static preview over a duration of 1200 once the GL view is in place.
        AnimationUtils.animateView(findCachedView(R.id.makeMagicImage) as ImageView, AnimationUtils.AnimationState.STATE_HIDDEN, 1200)
    }

    /**
     * 设置magicLayout中显示的元素
     */
    private fun setupElementsController() {
        // The controller is built only once; later calls keep the first instance together with the
        // glView it was given.
        if (elementsController == null) {
            val magicLayout = findCachedView(R.id.makeMagicInclude)!!
            val labelVip = magicLayout.findViewById<ImageView>(R.id.labelVip)
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            labelVip.visibility = View.INVISIBLE

            elementsController = MagicElementsController(
                magicLayout, magicBean?.elementGroup!!, glView!!
            )
            elementsController?.start()
        }
    }

    /**
     * Marks the bean as user-made before binding; a null bean passes the let block but makes
     * bindBean's !! throw.
     */
    override fun showMagicBean(bean: MagicBean?) {
        magicBean = bean
        // 手动修改为可编辑魔法屏
        magicBean?.let {
            it.userMake = true
        }
        magicPresenter.bindBean(magicBean!!)
    }

    override fun getEndpoint(): String {
        return StringDecryptor.decrypt("")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
