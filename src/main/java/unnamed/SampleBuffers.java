/*
 * Holds a left and a right float buffer, each MathConstants.SHAPE_SCALE long, with one shared
 * position.
 */
package unnamed;

public class SampleBuffers {
    public int position = 0;
    public float[] leftBuffer = new float[MathConstants.SHAPE_SCALE];
    public float[] rightBuffer = new float[MathConstants.SHAPE_SCALE];
}
