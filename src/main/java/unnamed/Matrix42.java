/*
 * Holds a 4x4 float matrix, reset to identity at construction.
 */
package unnamed;

public class Matrix42 {

    public float[] matrix;

    public Matrix42() {
        android.opengl.Matrix.setIdentityM(matrix = new float[16], 0);
    }

}
