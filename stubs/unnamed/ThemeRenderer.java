// Stand-in for the 4D-theme renderer that draws a gravity wallpaper's layers with OpenGL as the device tilts (not in the
// project; renderers are not rebuilt). A plain GL renderer: it clears each frame and draws no layers; once its surface
// exists it has its view start the frame timer, as GLSurfaceView4D expects.
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ThemeRenderer implements GLSurfaceView.Renderer {

    public interface Callback {
        void startRenderTimer();
    }

    private Callback callback;

    public ThemeRenderer(Context context, RenderConfig.Options options) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // The tilt source of the real renderer; the stand-in draws no tilt
    public void setSensorListener(MySensorEventListener listener) {
    }

    // The stand-in holds no GL objects to free
    public void onSurfaceDestroyed() {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        if (callback != null) callback.startRenderTimer();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
