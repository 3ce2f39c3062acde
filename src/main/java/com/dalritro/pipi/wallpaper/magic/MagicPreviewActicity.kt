/*
 * Preview screen for a single magic effect. initViews takes the MagicBean from the intent and
 * shows its preview image, and initTitle then asks MagicPresenter to fetch the source image and
 * materials. The presenter reports back through onSuccess or onError. onSuccess records the first
 * material, adds an OpenGL ES 2.0 surface driven by MagicRenderer that receives touches, starts
 * the element controller, fades out the placeholder and enables the set-wallpaper button. If the
 * system picker returns with request code 300 and the permission check passes, the repository is
 * reset and the set-success flow runs.
 */
package com.dalritro.pipi.wallpaper.magic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import unnamed.LandingParams
import unnamed.MagicElementsController
import unnamed.MagicPresenter
import unnamed.MagicRenderer
import unnamed.MagicRepository
import unnamed.MagicShareHelper
import unnamed.PageTagHelper
import unnamed.StringDecryptor

/**
 * 魔法特效预览页：列表点击打开，带上所点的素材；所在分类记在 [currentCategory]。
 * 下载原图与素材后用魔法屏渲染预览（可换素材），“设为壁纸”把它设成魔法屏动态壁纸。
 */
class MagicPreviewActicity : BaseActivity(), LandingParams {

    var bean: MagicBean? = null

    private val magicPresenter = MagicPresenter(this)

    override fun getLayoutId(): Int = R.layout.activity_magic_preview

    override fun initViews() {
        // Hard cast: a missing extra, or one that is not a MagicBean, throws here.
        val bean = intent.getSerializableExtra(EXTRA_BEAN) as MagicBean
        this.bean = bean
        Glide.with(this).load(bean.previewImage).into(findViewById<ImageView>(R.id.makeMagicImage))
        findViewById<View>(R.id.tvSetWallpaper).setOnClickListener {
            // A tap uploads through MagicRepository first and then shares the current effect.
            MagicRepository.upload(this)
            MagicShareHelper.share(this, bean)
        }
    }

    /**
     * 下载原图与素材
     */
    override fun initTitle() {
        // The non-null assertion assumes initViews has already stored bean.
        magicPresenter.bindBean(bean!!)
    }

    /**
     * 原图与素材已就绪：待设置的是这一份，开始渲染
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onSuccess(id: Int) {
        val bean = bean!!
        // Needs a non-empty elementGroup whose first entry has a non-null materialNo; otherwise
        // this throws before any view is added.
        MagicRepository.saveMaterial(bean.id.toString(), bean.elementGroup[0].materialNo!!)

        val glView = GLSurfaceView(this)
        glView.setEGLContextClientVersion(2)
        val renderer = MagicRenderer(this)
        glView.setRenderer(renderer)
        // The coordinates are copied out of the event before queueing, because the MotionEvent can
        // be recycled once the listener returns.
        glView.setOnTouchListener { _, event ->
            val x = event.x
            val y = event.y
            when (event.action) {
                // Renderer calls go through queueEvent so they run on the GL thread instead of the
                // UI thread.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> glView.queueEvent { renderer.onTouch(x, y) }
                MotionEvent.ACTION_UP -> glView.queueEvent { renderer.onTouchEnd() }
                else -> return@setOnTouchListener false
            }
            // Returning true consumes down, move and up so the rest of the gesture keeps arriving;
            // any other action returns false.
            true
        }
        findViewById<FrameLayout>(R.id.makeMagicView).addView(glView)

        MagicElementsController(findViewById(R.id.makeMagicInclude), bean.elementGroup, glView).start()
        // The placeholder image is animated to hidden, with a duration of 1200, once the live
        // render has been added.
        AnimationUtils.animateView(findViewById<ImageView>(R.id.makeMagicImage), AnimationUtils.AnimationState.STATE_HIDDEN, 1200)
        findViewById<View>(R.id.tvSetWallpaper).isEnabled = true
    }

    override fun onError(id: Int) {
        ToastUtils.showShort(LOAD_FAILED)
    }

    /**
     * 从系统动态壁纸设置页回来：魔法屏已生效则保存并提示成功
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 300 together with a passing MagicRepository.checkPermission counts as
        // a successful set.
        if (requestCode == 300 && MagicRepository.checkPermission(this)) {
            MagicRepository.reset()
            WallPaperModuleHelper.handleSetSuccess(this, SetSuccessScene.MAGIC_WALLPAPER, bean, PageTagHelper.getPageTag(this))
        }
    }

    companion object {
        @JvmField
        val EXTRA_BEAN = StringDecryptor.decrypt("")  // the key NatureMagicItemFragment puts the effect under

        private const val LOAD_FAILED = "魔法特效加载失败"

        /**
         * Private static category, written by start and read through currentCategory.
         */
        private var category: CategoryBean? = null

        fun currentCategory(): CategoryBean? = category

        fun start(context: Context, bean: MagicBean, category: CategoryBean? = null, type: PageTag = PageTag.UNKNOWN) {
            this.category = category
            val intent = Intent(context, MagicPreviewActicity::class.java)
            PageTagHelper.putPageTag(intent, type)
            intent.putExtra(EXTRA_BEAN, bean)
            context.startActivity(intent)
        }
    }
}
