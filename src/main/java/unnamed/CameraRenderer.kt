/*
 * Shows the live back-camera preview as a full-screen GL picture. onSurfaceCreated makes an
 * external OES texture wrapped in a SurfaceTexture, builds the shader program and then reopens the
 * camera with its preview fed into that texture. Each new camera frame asks the view to redraw.
 * onDrawFrame latches the newest frame, reads its transform and draws one four-vertex strip.
 * release gives the camera back, and the next onSurfaceCreated opens it again.
 */
package unnamed

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/** 透明壁纸的渲染器：打开后置摄像头，把预览画面（OES 纹理）铺满壁纸表面 */
class CameraRenderer(private val context: Context, private val view: GLSurfaceView?) : GLSurfaceView.Renderer {
    /**
     * Null until a camera opens, after release, or when Camera.open fails.
     */
    private var camera: Camera? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var program = 0
    /**
     * Filled by SurfaceTexture.getTransformMatrix each frame and passed to the shader as uniform
     * m.
     */
    private val texMatrix = FloatArray(16)
    // x, y, s, t
    private val quad = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer()
        .put(floatArrayOf(-1f, -1f, 1f, 1f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 0f, 0f))

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val tex = IntArray(1)
        GLES20.glGenTextures(1, tex, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0])
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        surfaceTexture = SurfaceTexture(tex[0]).apply { setOnFrameAvailableListener { view?.requestRender() } }
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER,
            "attribute vec4 p; attribute vec4 t; uniform mat4 m; varying vec2 v; void main() { gl_Position = p; v = (m * t).xy; }"))
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER,
            "#extension GL_OES_EGL_image_external : require\nprecision mediump float; uniform samplerExternalOES s; varying vec2 v; void main() { gl_FragColor = texture2D(s, v); }"))
        GLES20.glLinkProgram(program)
        // Closes any camera left from an earlier surface before a new one is bound to this
        // texture.
        release()
        // runCatching turns an open failure, such as a camera held elsewhere, into null, so no
        // preview starts but frames are still drawn.
        camera = runCatching { Camera.open() }.getOrNull()?.apply {
            setDisplayOrientation(90)
            setPreviewTexture(surfaceTexture)
            startPreview()
        }
    }

    private fun shader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        val texture = surfaceTexture ?: return
        texture.updateTexImage()
        texture.getTransformMatrix(texMatrix)
        GLES20.glUseProgram(program)
        val p = GLES20.glGetAttribLocation(program, "p")
        val t = GLES20.glGetAttribLocation(program, "t")
        // put left the buffer position at 16, so each frame rewinds it. With a 16-byte stride
        // (four floats per vertex), x,y start at float 0 and s,t at float 2.
        quad.position(0)
        GLES20.glVertexAttribPointer(p, 2, GLES20.GL_FLOAT, false, 16, quad)
        quad.position(2)
        GLES20.glVertexAttribPointer(t, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(p)
        GLES20.glEnableVertexAttribArray(t)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "m"), 1, false, texMatrix, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /** 停止预览并释放摄像头（壁纸不可见时调用，下次建表面时重新打开） */
    fun release() {
        camera?.stopPreview()
        camera?.release()
        // Clearing the field makes a second release do nothing and lets onSurfaceCreated open a
        // fresh camera.
        camera = null
    }
}
