/*
 * Lets the user turn a picture into a layered landing wallpaper and preview it live. Before
 * layout, the picture at parameters.path is decoded and the presenter is bound. initTitle saves
 * that bitmap as a PNG in the cache directory and asks the presenter for a LandingBean.
 * showLandingBean fills the horizontal group list and loads group 0, and tapping another group
 * loads that one through loadElementGroup. When a load succeeds, updateLandingView stores the
 * chosen group in LandingWallpaperManager and shows it through a single GLSurfaceView.
 * submitWallpaper and the result for request 400 then save or confirm that state.
 */
package com.dalritro.pipi.wallpaper.make.landing

import android.content.Intent
import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import android.opengl.GLSurfaceView
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.preview.ElementGroupAdapter
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import kotlinx.android.synthetic.main.activity_make_landing.*
import unnamed.AppStateManager
import com.lxj.xpopup.XPopup
import unnamed.LandingBeanView
import unnamed.LandingLoader
import unnamed.LandingParams
import unnamed.LandingRenderer
import unnamed.LandingWallpaperHelper
import unnamed.LandingWallpaperManager
import unnamed.StringDecryptor

class MakeLandingActivity:MakeBaseActivity(),LandingBeanView {

    /**
     * Picture decoded in initBeforeLayout; while it is null, initTitle and submitWallpaper both do
     * nothing.
     */
    private var cachedBitmap: Bitmap?=null
    private var landingBean:LandingBean?=null
    private var glRenderer: LandingRenderer?=null
    private var glSurfaceView:GLSurfaceView?=null
    /**
     * Cache directory prefix; the saved PNG path is this plus parameters.id plus a suffix, built
     * the same way in initTitle and submitWallpaper.
     */
    private val wallpaperKey = WallPaperModuleHelper.getCacheDirPath()

    private var homePresenter = HomePresenter(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The stored group and selected id are saved, and the success dialog shown, only if the
        // live wallpaper is actually active after returning from request 400.
        if (requestCode == 400) {
            if (LandingWallpaperManager.isLiveWallpaperActive(this)) {
                LandingWallpaperManager.saveLandingGroup()
                LandingWallpaperManager.saveSelectedId()
                XPopup.Builder(this).dismissOnTouchOutside(false)
                    .asCustom(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getWallpaperId()))
                    .show()
            }
        }
    }

    override fun getBasePath(): String = StringDecryptor.decrypt("")

    override fun getLayoutId(): Int {
        return R.layout.activity_make_landing
    }

    override fun initViews() {
        super.initViews()
        makeLandingImage.setImageBitmap(cachedBitmap)
        // Uses a non-null call here, while the later lookups use safe calls.
        makeLandingInclude.findViewById<ImageView>(R.id.labelVip).visibility = View.INVISIBLE
        makeLandingInclude?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.layoutManager=LinearLayoutManager(this,
            RecyclerView.HORIZONTAL,
            false)
        // Stays hidden until the first group has loaded and updateLandingView reveals it.
        makeLandingInclude?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.visibility = View.INVISIBLE
        ensureGlSurfaceView()
    }

    override fun bindBackClick() {
        // Despite the method name, this wires group taps: tapping the selected item is ignored, so
        // an unchanged group is never reloaded.
        elementGroupAdapter.setOnItemClickListener { adapter, view, position ->
            if (elementGroupAdapter.selectedPosition == position) return@setOnItemClickListener
            //指定新选择的那个为选中状态
            elementGroupAdapter.selectedPosition = position
            loadElementGroup(elementGroupAdapter.data[position] as LandingElementGroupBean, false)

        }
    }

    override fun getWallpaperId(): String = StringDecryptor.decrypt("")

    override fun initTitle() {
        cachedBitmap?.let {
            // Progress and the bean request start only when the save succeeds; a failed save shows
            // a toast and stops the flow.
            if (ImageUtils.save(it, wallpaperKey + parameters?.id + StringDecryptor.decrypt(""), Bitmap.CompressFormat.PNG)){
                AppStateManager.showProgress(StringDecryptor.decrypt(""), 1)
                homePresenter.loadLandingBean()
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        }
    }

    override fun startUpload() {
        LandingWallpaperManager.clearWallpaperState(this)
        LandingWallpaperHelper.showSetUpSuccessDialog(this)
    }

    override fun submitWallpaper() {
        // Both the picture and the loaded bean are needed, so a submit before showLandingBean has
        // run is ignored.
        if(cachedBitmap==null||landingBean==null) return
        // Points the upload at the PNG written in initTitle rather than the original picture.
        parameters?.path = wallpaperKey + parameters?.id + StringDecryptor.decrypt("")
        super.submitWallpaper()
    }

    override fun getWallpaperType(): Int {
        return 4
    }

    override fun getMakeTaskId(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getEndpoint(): String {
        return StringDecryptor.decrypt("")
    }

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    override fun getSizeLimit(): Long = 10L * 1024 * 1024


    override fun showLandingBean(bean: LandingBean) {
        // The bean is marked as user-made before it is stored.
        landingBean = bean.apply {
            userMake=true
        }

        // Selection is reset first so that updateLandingView reads group 0, matching the group
        // loaded below.
        elementGroupAdapter.selectedPosition = 0

        val data = landingBean!!.elementGroup
        with(elementGroupAdapter) {
            setNewData(data)
        }
        makeLandingInclude?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.adapter = elementGroupAdapter

        AppStateManager.dismissProgress()
        // Index 0 is read directly, so the bean must hold at least one group; isInit true also
        // makes the loaded view fade out the static picture.
        loadElementGroup(landingBean?.elementGroup!![0], true)
    }

    override fun showError(inputType: Int) {
        AppStateManager.dismissProgress()
        ToastUtils.showShort(StringDecryptor.decrypt(""))

    }

    override fun getEventName(): String = StringDecryptor.decrypt("")

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // The picture comes from the path passed in parameters; if decoding fails, only a toast is
        // shown and later steps skip work.
        cachedBitmap = ImageUtils.getBitmap(parameters?.path)
        if (cachedBitmap == null) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
        homePresenter.bindLandingBeanView(this)
    }

//region adapter
    private val elementGroupAdapter = ElementGroupAdapter()

//endregion

    private fun ensureGlSurfaceView() {
        if (glSurfaceView == null) {
            glSurfaceView = GLSurfaceView(this)
            glSurfaceView!!.setEGLContextClientVersion(2)
        }
    }

    private fun loadElementGroup(group: LandingElementGroupBean, isInit:Boolean) {
        AppStateManager.showProgress(StringDecryptor.decrypt(""), 1)
        // The loader reports through callbacks; each outcome dismisses the progress shown above,
        // and only success updates the view.
        val params = LandingLoader(10, object : LandingParams {
            override fun onSuccess(inputType: Int) {
                AppStateManager.dismissProgress()
                this@MakeLandingActivity.updateLandingView(isInit)
            }

            override fun onError(inputType: Int) {
                AppStateManager.dismissProgress()
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }

        })
        params.load(group)
    }

    private fun updateLandingView(isInit: Boolean) {

        // Runs on the UI thread, since the loader callback may arrive on another thread.
        this@MakeLandingActivity.runOnUiThread {

            LandingWallpaperManager.setSelectedWallpaperId(parameters?.id + StringDecryptor.decrypt(""))
            // Uses the adapter's current selection, which the click listener or showLandingBean
            // set before loading.
            LandingWallpaperManager.setLandingGroup(landingBean!!.elementGroup[elementGroupAdapter.selectedPosition])
            // The renderer is attached once; later changes restart the GL surface to reload
            if (glRenderer == null) {
                glRenderer = LandingRenderer(this@MakeLandingActivity)
                // setRenderer may be called only once per GLSurfaceView, which is why later loads
                // take the else branch.
                glSurfaceView!!.setRenderer(glRenderer)
                makeLandingView?.addView(glSurfaceView)
            } else {
                // Pausing and resuming the surface makes the existing renderer pick up the newly
                // stored group.
                glSurfaceView?.onPause()
                glSurfaceView?.onResume()
            }
            // Only the first load hides the static picture, using 1200 as the animation duration
            // argument.
            if(isInit){
                val showState = AnimationUtils.AnimationState.STATE_HIDDEN
                AnimationUtils.animateView(makeLandingImage, showState, 1200)

            }
            // Shown after every successful load, though only the first load changes it from
            // hidden.
            makeLandingInclude?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.visibility = View.VISIBLE

        }
    }
}
