/*
 * Base for OpenGL ES 2.0 renderers that draw one textured quad covering the viewport. Construction
 * fills direct buffers with the quad's corner and texture coordinates. initHandles then compiles
 * and links a shader program and looks up its attribute and uniform locations. drawScene uses
 * those locations in the order clear, use program, upload matrix, bind texture, draw. Subclasses
 * supply onDraw and onSizeChanged, reached through drawFrame and resize, while integer-keyed
 * float, int and boolean parameter tables are created on first write and read back with zero or
 * false defaults.
 */
package unnamed

import android.opengl.GLES20
import android.util.Log
import android.util.SparseArray
import com.dalritro.pipi.wallpaper.transparent.core.util.MatrixUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * 通用渲染器
 */
abstract class GlRenderer {
    /**
     * Decrypted once per instance; these values serve as the log tag, the shader variable names
     * looked up in initHandles and the prefixes of error log messages.
     */
    private val decryptedLogTag = StringDecryptor.decrypt("")
    private val decryptedUniform0 = StringDecryptor.decrypt("")
    private val decryptedUniform1 = StringDecryptor.decrypt("")
    private val decryptedUniform2 = StringDecryptor.decrypt("")
    private val decryptedUniform3 = StringDecryptor.decrypt("")
    private val decryptedUniform4 = StringDecryptor.decrypt("")
    private val decryptedUniform5 = StringDecryptor.decrypt("")
    private val decryptedUniform6 = StringDecryptor.decrypt("")
    private val decryptedUniform7 = StringDecryptor.decrypt("")
    private val decryptedUniform8 = StringDecryptor.decrypt("")

    private val logTag: String = decryptedLogTag

    
    private val modeFirst = 257
    /**
     * Shared by setRenderMode/getRenderMode and setDrawMode/getDrawMode, so both pairs read and
     * write this same value.
     */
    private var drawMode = 0
    private val modeSecond = 258
    private val depthFuncLess = GLES20.GL_LESS

    private val originalMatrix: FloatArray = MatrixUtils.getOriginalMatrix()
    /**
     * copyOf gives the MVP matrix its own 16-float array, so writes into mvpMatrix leave
     * originalMatrix unchanged; copyOf(16) also pads with zeros or trims to exactly 16 entries.
     */
    private var mvpMatrix: FloatArray? = originalMatrix.copyOf(16)
    private var mvpMatrixHandle = 0
    private var positionHandle = 0
    private var texCoordHandle = 0
    private var samplerHandle = 0
    private var programHandle = 0
    private var vertexBuffer: FloatBuffer? = null
    private var textureBuffer: FloatBuffer? = null
    private var indexBuffer: ShortBuffer? = null
    private var textureId = 0

    // 纹理单元索引
    private var textureUnit = 0

    // 参数存储
    private var floatParams: SparseArray<FloatArray>? = null
    private var intParams: SparseArray<IntArray>? = null
    private var booleanParams: SparseArray<BooleanArray>? = null


    // 顶点坐标
    private val vertexCoords = floatArrayOf(
        -1.0f, 1.0f,    // 左上
        -1.0f, -1.0f,   // 左下
        1.0f, 1.0f,     // 右上
        1.0f, -1.0f     // 右下
    )

    /**
     * Paired by position with vertexCoords: the top corners get v = 0 and the bottom ones v = 1,
     * so the texture's first row lands at the top of the quad. Both arrays list corners as
     * top-left, bottom-left, top-right, bottom-right, the order a triangle strip needs to form the
     * rectangle's two triangles.
     */
    private val textureCoords = floatArrayOf(
        0.0f, 0.0f,     // 左上
        0.0f, 1.0f,     // 左下
        1.0f, 0.0f,     // 右上
        1.0f, 1.0f      // 右下
    )

    /**
     * Gates logError; while false no message is written.
     */
    private var debugEnabled = true

    /**
     * Runs after the coordinate arrays above are set, because property initializers and init
     * blocks execute in source order. Since it runs inside the base constructor, an override of
     * initBuffers executes before the subclass's own properties are initialized.
     */
    init {
        initBuffers()
    }

    /**
     * 调整渲染区域大小
     */
    abstract fun onSizeChanged(width: Int, height: Int)

    /**
     * 执行具体的渲染逻辑
     */
    abstract fun onDraw()

    /**
     * 初始化缓冲区
     */
    open fun initBuffers() {
        // 顶点缓冲区
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.size * 4).run {
            // Native byte order lets the GL driver read the floats as the device stores them; each
            // float takes 4 bytes, so 8 coordinates need 32 bytes.
            order(ByteOrder.nativeOrder())
            asFloatBuffer().apply {
                put(vertexCoords)
                // put leaves the position at 8; resetting it to 0 makes glVertexAttribPointer read
                // from the first coordinate.
                position(0)
            }
        }

        // 纹理坐标缓冲区
        textureBuffer = ByteBuffer.allocateDirect(textureCoords.size * 4).run {
            order(ByteOrder.nativeOrder())
            asFloatBuffer().apply {
                put(textureCoords)
                position(0)
            }
        }

    }

    /**
     * 初始化着色器程序句柄
     */
    fun initHandles(vertexSource: String, fragmentSource: String) {
        // Must run on the GL thread with a current context before drawScene; if createProgram
        // fails, programHandle becomes 0.
        programHandle = createProgram(vertexSource, fragmentSource)
        // glGetAttribLocation and glGetUniformLocation return -1 when a name is not an active
        // variable in the linked program, and GL ignores uniform uploads to location -1.
        positionHandle = GLES20.glGetAttribLocation(programHandle, decryptedUniform0)
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, decryptedUniform1)
        mvpMatrixHandle = GLES20.glGetUniformLocation(programHandle, decryptedUniform2)
        samplerHandle = GLES20.glGetUniformLocation(programHandle, decryptedUniform3)
    }

    /**
     * 创建着色器程序
     */
    open fun createProgram(vertexSource: String?, fragmentSource: String?): Int {
        // Returns 0 on every failure path: a shader that fails to compile, program creation
        // failing, or linking failing.
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        if (vertexShader == 0) return 0

        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        if (fragmentShader == 0) return 0

        // apply is inline, so each return 0 inside it leaves createProgram itself, not just the
        // lambda.
        val program = GLES20.glCreateProgram().apply {
            if (this == 0) return 0
            GLES20.glAttachShader(this, vertexShader)
            GLES20.glAttachShader(this, fragmentShader)
            GLES20.glLinkProgram(this)

            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(this, GLES20.GL_LINK_STATUS, linkStatus, 0)
            // On link failure the info log is appended to a prefix and logged with code 1, which
            // logError does not suppress, and the program object is deleted.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                logError(
                    1,
                    decryptedUniform4 + GLES20.glGetProgramInfoLog(this)
                )
                GLES20.glDeleteProgram(this)
                return 0
            }
        }
        return program
    }

    /**
     * 加载着色器
     */
    open fun loadShader(type: Int, source: String?): Int {
        // Yields the shader object id, or 0 if creation or compilation fails; a return inside
        // apply exits loadShader directly.
        return GLES20.glCreateShader(type).apply {
            if (this == 0) return 0
            GLES20.glShaderSource(this, source)
            GLES20.glCompileShader(this)

            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(this, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            // The shader type constant is logged first, then the compiler's info log, and only
            // then is the shader deleted.
            if (compileStatus[0] == GLES20.GL_FALSE) {
                logError(1, decryptedUniform5 + type)
                logError(1, decryptedUniform6 + GLES20.glGetShaderInfoLog(this))
                GLES20.glDeleteShader(this)
                return 0
            }
        }
    }

    /**
     * 设置 Float 类型参数
     */
    open fun setFloatParams(key: Int, vararg values: Float) {
        // The table is created on first use; a later call with the same key replaces the whole
        // array, and the vararg array is stored as passed. The int and boolean setters follow the
        // same rules.
        if (floatParams == null) {
            floatParams = SparseArray()
        }
        floatParams?.put(key, values)
    }

    /**
     * 设置 Int 类型参数
     */
    open fun setIntParams(key: Int, vararg values: Int) {
        if (intParams == null) {
            intParams = SparseArray()
        }
        intParams?.put(key, values)
    }

    /**
     * 设置 Boolean 类型参数
     */
    open fun setBooleanParams(key: Int, vararg values: Boolean) {
        if (booleanParams == null) {
            booleanParams = SparseArray()
        }
        booleanParams?.put(key, values)
    }

    /**
     * 日志打印方法
     */
    open fun logError(code: Int, message: Any) {
        // Code 0 is never logged; otherwise the line reads first prefix, code, second prefix,
        // message, e.g. code 1 with text X gives the first prefix, 1, the second prefix, then X.
        if (debugEnabled && code != 0) {
            Log.e(logTag, "$decryptedUniform7$code$decryptedUniform8$message")
        }
    }

    /**
     * 获取 Float 类型参数
     */
    open fun getFloatParam(key: Int, index: Int): Float {
        // Falls back to 0f when there is no table, no entry for the key, or the index is past the
        // end; e.g. stored [0.5, 1.0] with index 2 gives 0f because size 2 is not greater than 2.
        return floatParams?.get(key)?.let {
            if (it.size > index) it[index] else 0f
        } ?: 0f
    }

    /**
     * 获取 Int 类型参数
     */
    open fun getIntParam(key: Int, index: Int): Int {
        // Same fallback rules as getFloatParam, with 0 as the default.
        return intParams?.get(key)?.let {
            if (it.size > index) it[index] else 0
        } ?: 0
    }

    /**
     * 获取 Boolean 类型参数
     */
    open fun getBooleanParam(key: Int, index: Int): Boolean {
        return booleanParams?.get(key)?.let {
            // A missing table, key or index yields false.
            it.size > index && it[index]
        } ?: false
    }

    /**
     * 设置纹理 ID
     */
    fun setTextureId(id: Int) {
        this.textureId = id
    }

    /**
     * 获取MVP矩阵
     */
    open fun getMvpMatrix(): FloatArray? {
        return this.mvpMatrix
    }

    /**
     * 设置MVP矩阵
     */
    open fun setMvpMatrix(matrix: FloatArray) {
        // Stores the caller's array itself, so later changes the caller makes to it show up in the
        // next uploadMvpMatrix.
        this.mvpMatrix = matrix
    }

    /**
     * 应用当前程序
     */
    open fun useProgram() {
        GLES20.glUseProgram(programHandle)
    }

    /**
     * 上传MVP矩阵
     */
    open fun uploadMvpMatrix() {
        // Uploads one column-major 4x4 matrix (transpose false) to the uniform found in
        // initHandles; it applies to the program currently in use, so useProgram must come first.
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0)
    }

    /**
     * 绑定纹理
     */
    open fun bindTexture() {
        // The unit index selects both the active texture unit and the sampler value; e.g. unit 1
        // activates GL_TEXTURE1 and sets the sampler to 1, so the shader samples the texture bound
        // here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(samplerHandle, textureUnit)
    }

    /**
     * 绘制四边形
     */
    open fun drawQuad() {
        GLES20.glEnableVertexAttribArray(positionHandle)
        // Two floats per vertex, with stride 0 meaning tightly packed, read straight from the
        // client-side direct buffer.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(texCoordHandle)
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)

        // Four strip vertices form two triangles that cover the rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        // Disabling the arrays afterwards keeps later draws from reading these pointers.
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(texCoordHandle)
    }

    /**
     * 清空屏幕
     */
    open fun clearScreen() {
        // Clears to opaque white, and clears the depth buffer as well.
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }

    /**
     * 完整的绘制流程
     */
    open fun drawScene() {
        // Order matters: the program must be current before the matrix and sampler uniforms are
        // set, and the texture must be bound before drawing.
        clearScreen()
        useProgram()
        uploadMvpMatrix()
        bindTexture()
        drawQuad()
    }

    /**
     * 设置纹理单元
     */
    fun setTextureUnit(unit: Int) {
        this.textureUnit = unit
    }


    // 渲染模式便捷方法
    open fun setRenderMode(mode: Int) {
        drawMode = mode
    }

    open fun getRenderMode(): Int {
        return drawMode
    }

    fun drawFrame() {
        this.onDraw()
    }

    /**
     * Open hook; it returns -1 here, and subclasses may return another texture id.
     */
    open fun getExtraTextureId() : Int {
        return -1
    }

    fun resize(width: Int, height: Int) {
        this.onSizeChanged(width, height)
    }

    fun getTextureId(): Int {
        return this.textureId
    }

    // ===== Getter/Setter 方法 =====

    fun getMvpMatrixHandle(): Int = mvpMatrixHandle
    fun setMvpMatrixHandle(handle: Int) { mvpMatrixHandle = handle }

    fun getPositionHandle(): Int = positionHandle
    fun setPositionHandle(handle: Int) { positionHandle = handle }

    fun getTexCoordHandle(): Int = texCoordHandle
    fun setTexCoordHandle(handle: Int) { texCoordHandle = handle }

    fun getSamplerHandle(): Int = samplerHandle
    fun setSamplerHandle(handle: Int) { samplerHandle = handle }

    fun getProgramHandle(): Int = programHandle
    fun setProgramHandle(handle: Int) { programHandle = handle }

    fun getVertexBuffer(): FloatBuffer? = vertexBuffer
    fun setVertexBuffer(buffer: FloatBuffer?) { vertexBuffer = buffer }

    fun getTextureBuffer(): FloatBuffer? = textureBuffer
    fun setTextureBuffer(buffer: FloatBuffer?) { textureBuffer = buffer }

    fun getIndexBuffer(): ShortBuffer? = indexBuffer
    fun setIndexBuffer(buffer: ShortBuffer?) { indexBuffer = buffer }

    fun getTextureUnit(): Int = textureUnit

    fun isDebugEnabled(): Boolean = debugEnabled
    fun setDebugEnabled(enabled: Boolean) { debugEnabled = enabled }

    fun getDrawMode(): Int = drawMode
    fun setDrawMode(mode: Int) { drawMode = mode }

    fun getModeFirst(): Int = modeFirst

    fun getModeSecond(): Int = modeSecond

    fun getDepthFuncLess(): Int = depthFuncLess

    fun getOriginalMatrix(): FloatArray = originalMatrix
}
