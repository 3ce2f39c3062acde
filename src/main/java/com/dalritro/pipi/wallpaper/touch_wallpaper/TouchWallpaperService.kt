/*
 * Runs a live wallpaper that draws with an OpenGL ES 2.0 renderer and passes the user's touches to
 * it. Once the engine's surface exists, the engine builds a GLSurfaceView that hands back the
 * engine's own holder, so the renderer draws straight onto the wallpaper. Touches are queued onto
 * the GL thread as move or up calls, and visibility changes pause or resume that thread.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder

/**
 * 触摸交互壁纸
 */
class TouchWallpaperService : WallpaperService() {

    /**
     * Holds the most recently created engine; each call to onCreateEngine replaces it.
     */
    private var engine: MagicEngine? = null

    override fun onCreateEngine(): Engine {
        engine = MagicEngine()
        return engine!!
    }


    inner class MagicEngine : Engine() {
        private var surfaceView: TouchSurfaceView? = null
        private var renderer: TouchWallpaperRenderer? = null
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = TouchWallpaperRenderer(applicationContext, TouchWallpaperRenderer.Type.DESKTOP_WALLPAPER)
            surfaceView = TouchSurfaceView(applicationContext)
            // The client version has to be set before setRenderer, because setRenderer starts the
            // GL thread.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                // The event is copied because the framework may reuse the original after this
                // method returns; the copy is recycled on the GL thread once the renderer has read
                // its coordinates.
                val copy = MotionEvent.obtain(event)
                surfaceView!!.queueEvent { dispatchTouch(this, copy); copy.recycle() }
            } else if (event.action == MotionEvent.ACTION_UP) {
                surfaceView!!.queueEvent { handleTouchUp(this) }
            }

        }

        /**
         * Runs on the GL thread through queueEvent, so the renderer sees the touch-up in order
         * after any queued moves.
         */
        private fun handleTouchUp(magicEngine: TouchWallpaperService.MagicEngine) {
            magicEngine.renderer?.onTouchUp()
        }

        private fun dispatchTouch(magicEngine: MagicEngine, event: MotionEvent) {
            try {
                // Exceptions from the renderer are printed and swallowed, so a failing move does
                // not escape the queued task on the GL thread.
                magicEngine.renderer?.onTouchMove(event.x, event.y)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        inner class TouchSurfaceView : GLSurfaceView {
            constructor(context: Context?) : super(context) {}
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

            /**
             * Returning the engine's surface holder makes the GL thread render onto the wallpaper
             * surface instead of the surface of a view that is never added to a window here.
             */
            override fun getHolder(): SurfaceHolder {
                return surfaceHolder
            }
        }
    }
}
