/*
 * Live wallpaper service that draws with OpenGL ES 2 through a LandingRenderer. On surface
 * creation each engine builds a renderer and a GLSurfaceView subclass whose getHolder returns the
 * engine's surface holder, so GL output lands on the wallpaper surface. Visibility changes pause
 * and resume that view's rendering.
 */
package com.dalritro.pipi.wallpaper.landing.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import unnamed.LandingRenderer

open class LandingService : WallpaperService() {
    /**
     * Holds only the most recently created engine; each onCreateEngine call replaces it.
     */
    private var engine: LandingEngine? = null

    override fun onCreateEngine(): WallpaperService.Engine {
        engine = LandingEngine()
        return engine!!
    }

    inner class LandingEngine : Engine() {
        private var renderer: LandingRenderer? = null
        private var surfaceView: LandingSurfaceView? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = LandingRenderer(applicationContext)
            surfaceView = LandingSurfaceView(applicationContext)
            // GLSurfaceView requires the client version to be set before setRenderer starts its
            // render thread.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                // Safe calls skip visibility changes that arrive before onSurfaceCreated has built
                // the view.
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        inner class LandingSurfaceView :GLSurfaceView {

            constructor(context: Context?) : super(context)

            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            // Render into the wallpaper engine's surface instead of the view's own
            override fun getHolder(): SurfaceHolder {
                return this@LandingEngine.surfaceHolder
            }

        }
    }
}
