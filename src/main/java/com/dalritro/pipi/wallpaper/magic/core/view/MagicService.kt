/*
 * Runs a live wallpaper whose engine draws with OpenGL ES 2 through a GLSurfaceView that borrows
 * the engine's own surface. On surface creation the engine builds the renderer and view. It then
 * forwards touches to the renderer on the GL thread and pauses or resumes rendering with wallpaper
 * visibility. onSurfaceCreated must run before any touch arrives, because onTouchEvent
 * dereferences the view with !!.
 */
package com.dalritro.pipi.wallpaper.magic.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import unnamed.MagicRenderer

/**
 * 能量扭曲动态壁纸Service
 */
class MagicService : WallpaperService() {

    /**
     * Each onCreateEngine call replaces this, so it holds only the most recently created engine.
     */
    private var magicEngine:MagicEngine? = null;

    override fun onCreateEngine(): Engine {
        magicEngine = MagicEngine()
        return magicEngine as MagicEngine
    }

    inner class MagicEngine : Engine() {

        private var surfaceView: MagicSurfaceView? = null
        private var renderer:MagicRenderer? = null;

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = MagicRenderer(applicationContext)
            surfaceView = MagicSurfaceView(applicationContext)
            // The client version has to be set before setRenderer, because GLSurfaceView fixes its
            // EGL setup when the renderer is attached.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        //主要是获取点击点
        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            // queueEvent hands the work to the render thread so renderer state is only touched
            // there; actions other than DOWN, MOVE and UP, such as CANCEL, are ignored.
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE){
                surfaceView!!.queueEvent(Runnable {
                    renderer?.onTouch(event.x,event.y);
                })
            }else if (event.action == MotionEvent.ACTION_UP){
                surfaceView!!.queueEvent {
                    renderer?.onTouchEnd();
                }
            }
        }


        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // Null-safe calls make a visibility change before the surface exists a no-op.
            if (visible){
                surfaceView?.onResume()
            }else{
                surfaceView?.onPause()
            }
        }


        inner class MagicSurfaceView: GLSurfaceView{

            /**
             * Renders into the wallpaper engine's surface instead of the view's own one.
             */
            override fun getHolder(): SurfaceHolder {
                return this@MagicEngine.surfaceHolder;
            }

            constructor(context: Context?) : super(context)

            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
        }
    }






}
