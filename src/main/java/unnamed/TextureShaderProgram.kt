/*
 * After ShaderProgram builds the program from two raw resources, this class looks up its matrix
 * and texture uniforms and its position and texture-coordinate attributes once. bindTexture then
 * attaches a 2D texture to unit 0 for drawing.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20

import com.nimble.ldbz.R

class TextureShaderProgram(context: Context) :
    ShaderProgram(context, R.raw.mv, R.raw.fq) {

    private val textureUniformName = StringDecoder.decrypt("")
    val textureCoordAttributeName = StringDecoder.decrypt("")

    /**
     * Locations are read during construction, so the program must be linked when the superclass
     * constructor returns; an unknown name yields -1.
     */
    private val matrixUniformLocation: Int = GLES20.glGetUniformLocation(program, matrixUniformName)
    private val textureUniformLocation: Int = GLES20.glGetUniformLocation(program, textureUniformName)


    //属性
    val positionAttributeLocation: Int =
        GLES20.glGetAttribLocation(program, positionAttributeName)
    val textureCoordAttributeLocation: Int =
        GLES20.glGetAttribLocation(program, textureCoordAttributeName)

    fun bindTexture(textureId: Int) {
        // 设置当前活动的纹理单元为纹理单元0。
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // 绑定纹理对象到当前的2D纹理上。
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // 将片源着色器的纹理采样变量的值设置到0，即为纹理单元0。
        GLES20.glUniform1i(textureUniformLocation, 0)
    }
}
