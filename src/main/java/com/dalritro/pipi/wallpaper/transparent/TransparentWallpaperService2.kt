/*
 * Runs a live wallpaper whose engine renders through CameraRenderer on an OpenGL ES 2.0
 * GLSurfaceView. The view is built once the engine's surface exists and hands back the engine's
 * holder, so drawing lands on the wallpaper surface. Outside preview mode, visibility changes
 * either resume the GL thread or release the renderer and pause it.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.CameraRenderer
import unnamed.StringDecryptor

class TransparentWallpaperService2 : WallpaperService() {
    /**
     * Keeps the latest engine; each onCreateEngine replaces it.
     */
    private var engine: CameraEngine? = null

    override fun onCreate() {
        super.onCreate()
        Tag.print(StringDecryptor.decrypt(""))
    }

    override fun onCreateEngine(): Engine {
        Tag.print(StringDecryptor.decrypt(""))
        engine = CameraEngine()
        return engine!!
    }


    inner class CameraEngine : Engine() {
        private var surfaceView: CameraeEngineView? = null
        private var renderer: CameraRenderer? = null
        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            surfaceView = CameraeEngineView(applicationContext)
            // The client version is set before setRenderer, which starts the GL thread.
            surfaceView!!.setEGLContextClientVersion(2)
            renderer = CameraRenderer(applicationContext, surfaceView)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // Visibility changes are ignored before the surface exists and while the engine is a
            // preview, so only the installed wallpaper resumes or pauses rendering.
            if (surfaceView != null && !isPreview()) {
                if (visible) {
                    surfaceView?.onResume()
                } else {
                    // The renderer is released first, and then the GL thread is paused.
                    renderer?.release()
                    surfaceView?.onPause()
                }
            }
        }

        inner class CameraeEngineView : GLSurfaceView {
            constructor(context: Context?) : super(context) {}
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

            /**
             * Hands the GL thread the engine's surface, so frames are drawn onto the wallpaper.
             */
            override fun getHolder(): SurfaceHolder {
                return surfaceHolder
            }
        }
    }
}
