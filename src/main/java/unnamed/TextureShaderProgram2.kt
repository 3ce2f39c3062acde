/*
 * Texture-drawing shader program built from two raw resources. init looks up the matrix and
 * sampler uniforms and the position attribute once. drawTexture uploads the matrix, binds the
 * texture to unit 0 and points the sampler at that unit.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20
import com.nimble.ldbz.R

class TextureShaderProgram2(context: Context) :
    ShaderProgram(context, R.raw.hy, R.raw.ce) {
    // Uniform locations
    private val mvpLocation: Int
    private val samplerLocation: Int

    // Attribute locations
    private val positionLocation: Int
    fun getPositionLocation(): Int {
        return positionLocation
    }

    fun drawTexture(
        mvpMatrix: FloatArray?,
        textureId: Int
    ) {
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0)
        //设置激活第0层纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        //绑定纹理到激活的纹理单元
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        //通知片段着色器使用0号纹理，特别注意这里需要通过glUniform1i设置着色器中的纹理
        GLES20.glUniform1i(samplerLocation, 0)
    }

    /**
     * Declared above init so it is already set when init reads it.
     */
    val samplerName: String = StringDecryptor.decrypt("")

    init {
        mvpLocation = GLES20.glGetUniformLocation(programId, mvpUniformName())
        samplerLocation = GLES20.glGetUniformLocation(programId, samplerName)
        positionLocation = GLES20.glGetAttribLocation(programId, attributeName())
    }
}
