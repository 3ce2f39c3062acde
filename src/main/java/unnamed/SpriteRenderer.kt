/*
 * Draws textured quads on a GLES 2.0 surface for subclasses. onSurfaceCreated builds the shader
 * program, finds its attribute and uniform slots, then calls loadTextures. onSurfaceChanged
 * records the pixel size. Each onDrawFrame clears the screen and lets drawLayers call drawQuad
 * from back to front. Textures must be loaded in loadTextures, the one hook that runs with the new
 * GL context.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.opengl.Matrix
import com.dalritro.pipi.wallpaper.R
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * GLES 2.0 贴图渲染的公共部分：res/raw 的贴图着色器（mv/ce），按像素位置与大小画一层层的纹理四边形。
 * 每次 surface 重建（onPause/onResume）都重新读取纹理。
 */
abstract class SpriteRenderer(protected val context: Context) : GLSurfaceView.Renderer {

    /**
     * Surface size in pixels; both stay 0 until onSurfaceChanged, and drawQuad draws nothing while
     * either one is 0.
     */
    protected var width = 0
    protected var height = 0
    private var program = 0
    private var positionHandle = 0
    private var textureCoordHandle = 0
    private var matrixHandle = 0
    private var textureUnitHandle = 0
    private val matrix = FloatArray(16)

    // x, y, u, v：以原点为中心、边长 2 的四边形
    private val quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
        // v is 0 at the top corners and 1 at the bottom ones, so the bitmap's first row shows at
        // the top; the buffer is direct and in native order because GL reads it directly.
        put(floatArrayOf(-1f, 1f, 0f, 0f, -1f, -1f, 0f, 1f, 1f, 1f, 1f, 0f, 1f, -1f, 1f, 1f))
    }

    abstract fun loadTextures()

    abstract fun drawLayers()

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glEnable(GLES20.GL_BLEND)
        // Alpha blending lets transparent pixels of a later layer show the layers drawn before it.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, R.raw.mv))
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, R.raw.ce))
        GLES20.glLinkProgram(program)
        positionHandle = GLES20.glGetAttribLocation(program, "a_Position")
        textureCoordHandle = GLES20.glGetAttribLocation(program, "a_TextureCoordinates")
        matrixHandle = GLES20.glGetUniformLocation(program, "u_Matrix")
        textureUnitHandle = GLES20.glGetUniformLocation(program, "u_TextureUnit")
        // Textures belong to the GL context just created, so they are loaded again on every
        // surface creation.
        loadTextures()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        this.width = width
        this.height = height
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        drawLayers()
    }

    private fun compile(type: Int, rawId: Int): Int {
        val source = context.resources.openRawResource(rawId).bufferedReader().use { it.readText() }
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    /** 读取图片文件为纹理，文件不存在或读不出时返回 0 */
    protected fun loadTexture(path: String?): Int {
        // 0 is GL's reserved "no texture" name, and drawQuad skips it.
        if (path == null || !File(path).exists()) return 0
        val bitmap = BitmapFactory.decodeFile(path) ?: return 0
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        // No mipmaps are made, so a non-mipmap minifying filter is needed; the default mipmap
        // filter would leave the texture incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // texImage2D has already copied the pixels into GL, so the bitmap can be freed.
        bitmap.recycle()
        return ids[0]
    }

    /** 以屏幕像素坐标 (centerX, centerY) 为中心、w x h 大小画一层纹理 */
    protected fun drawQuad(texture: Int, centerX: Float, centerY: Float, w: Float, h: Float) {
        if (texture == 0 || width == 0 || height == 0) return
        Matrix.setIdentityM(matrix, 0)
        // Maps the pixel centre to clip space with y flipped: on a 1080x1920 surface, (540, 960)
        // gives (0, 0) and (270, 480) gives (-0.5, 0.5).
        Matrix.translateM(matrix, 0, centerX * 2f / width - 1f, 1f - centerY * 2f / height, 0f)
        // The quad is 2 units wide, so scaling by w/width makes it w pixels: w 540 on width 1080
        // gives 0.5, spanning -0.5 to 0.5. Because the translate comes first in the calls, the
        // scale is applied first.
        Matrix.scaleM(matrix, 0, w / width, h / height, 1f)
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(textureUnitHandle, 0)
        // The 16-byte stride steps over one x, y, u, v vertex; the buffer position picks the float
        // where each attribute starts, 0 for x and 2 for u.
        quad.position(0)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(positionHandle)
        quad.position(2)
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(textureCoordHandle)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
