/*
 * Shows a theme on an OpenGL ES 2.0 surface whose ThemeRenderer draws only when asked, with a
 * java.util.Timer asking at a fixed period taken from FrameConfig. The renderer starts that timer
 * through the ThemeRenderer.Callback method startRenderTimer. Every pause, hide, detach, surface
 * change or destruction cancels it, so frames stop until the renderer calls back again. At
 * construction a gyroscope listener is registered, or an accelerometer listener when no gyroscope
 * is reported, and handed to the renderer as its sensor source.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview;

import android.content.Context;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject;
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccelSensorListener;
import unnamed.FrameConfig;
import unnamed.GyroSensorListener;
import unnamed.RenderConfig;
import unnamed.SensorSupport;
import unnamed.StringDecryptor;
import unnamed.ThemeRenderer;

public class GLSurfaceView4D extends GLSurfaceView implements ThemeRenderer.Callback {
    private final ThemeRenderer renderer;
    private Timer renderTimer;
    private SurfaceHolder surfaceHolder;

    private MySensorEventListener sensorListener = null;
    public GLSurfaceView4D(final Context ctx, final ThemesListObject themeInfo, RenderConfig.Options options) {
        super(ctx);
        // Must come before setRenderer, since GLSurfaceView fixes the context version when the
        // renderer is set; setRenderMode in turn needs the renderer already set.
        setEGLContextClientVersion(2);
        this.renderer = new ThemeRenderer(ctx, options);
        this.renderer.setCallback(this);
        setRenderer(this.renderer);
        // In this mode a frame is drawn only on requestRender, which is what the timer supplies.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        resetSensorListener();

    }


    /**
     * Drops any previous listener first and clears the renderer's reference, so the renderer never
     * keeps an unregistered one; failures in either step are swallowed. A new listener is built
     * only if SensorSupport reports a sensor, with gyroscope checked before accelerometer; if
     * neither is reported the renderer keeps no listener.
     */
    private void resetSensorListener() {
        if (sensorListener != null) {
            try {
                sensorListener.unregister();
                sensorListener = null;
            } catch (Exception ignore) {
            }
        }

        try {
            if (renderer != null) {
                renderer.setSensorListener(null);
            }
        } catch (Exception ignore) {
        }
        SensorSupport sensorSupport = new SensorSupport(((SensorManager) getContext().getSystemService(StringDecryptor.decrypt(""))));
        if (sensorSupport.isGyroSupported()){
            sensorListener = new GyroSensorListener((SensorManager)getContext().getSystemService(StringDecryptor.decrypt("")),getContext());
            if (sensorListener!=null && renderer!=null) {
                try {
                    sensorListener.register();
                    renderer.setSensorListener(sensorListener);
                } catch (Exception e){
                    e.getMessage();
                }
            }
        } else if (sensorSupport.isAccelSupported()){
            sensorListener = new AccelSensorListener((SensorManager)getContext().getSystemService(StringDecryptor.decrypt("")),getContext());
            if (sensorListener!=null && renderer!=null) {
                try {
                    sensorListener.register();
                    renderer.setSensorListener(sensorListener);
                } catch (Exception e){
                    e.getMessage();
                }
            }
        }


    }

    // Always cancels the running timer; any value other than 1 starts a new one
    private void scheduleRenderTimer(int velocity) {
        if (this.renderTimer != null) {
            this.renderTimer.cancel();
            this.renderTimer = null;
        }
        if (velocity != 1) {
            this.renderTimer = new Timer();
            // Runs on the timer's own thread, calling requestRender with no initial delay and then
            // once per FrameConfig period in milliseconds.
            this.renderTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    GLSurfaceView4D.this.requestRender();
                }
            }, 0, FrameConfig.INSTANCE.getFrameCost());
        }
    }

    public void onDetachedFromWindow() {
        scheduleRenderTimer(1);
        super.onDetachedFromWindow();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public void onPause() {
        scheduleRenderTimer(1);
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onWindowVisibilityChanged(int visibility) {
        // 4 and 8 are View.INVISIBLE and View.GONE; a window becoming visible again does not
        // restart the timer.
        if (visibility == 4 || visibility == 8) {
            scheduleRenderTimer(1);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void startRenderTimer() {
        // Any value other than 1 starts the timer; 0 is the value used here.
        scheduleRenderTimer(0);
    }

    public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
        // Stops render requests before the new size is passed on; they resume only when
        // startRenderTimer is called again.
        scheduleRenderTimer(1);
        super.surfaceChanged(holder, format, width, height);
        String str = StringDecryptor.decrypt("") + width
                + StringDecryptor.decrypt("") + height;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        // Kept so release can hand it to surfaceDestroyed later.
        this.surfaceHolder = holder;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // The timer is cancelled before the renderer's teardown, so no render is requested during
        // or after it.
        scheduleRenderTimer(1);
        if (this.renderer != null) {
            this.renderer.onSurfaceDestroyed();
        }
        super.surfaceDestroyed(holder);
    }

    public void release() {
        // Runs the same teardown as a real surface destruction, using the holder saved in
        // surfaceCreated.
        surfaceDestroyed(surfaceHolder);
    }
}
