package unnamed;

public class Matrix42 {

    public float[] matrix;

    public Matrix42() {
        MatrixMath.setIdentity(matrix = new float[16], 0);
    }

}
