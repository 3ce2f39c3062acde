/*
 * Approximates x raised to power by reading a float's raw bits as a scaled base-2 logarithm,
 * adding a quadratic correction, scaling by power, and rebuilding the float from bits.
 */
package unnamed;

/**
 * 通过浮点数位运算近似计算 pow(x, power)。
 */
public class FastPowApprox {
    private final static float MANTISSA_SCALE = (1 << 23);
    private final static float INV_MANTISSA_SCALE = 1f / MANTISSA_SCALE;

    public final static float fastPow(float x, float power) {
        float log2 = INV_MANTISSA_SCALE * Float.floatToRawIntBits(x) - 127f;
        // Subtracts the floor of log2 to get its fractional part; for example, -1.25 gives -1.25 -
        // (-2) = 0.75.
        float errorTerm = log2 - (log2 >= 0f ? (int) log2 : (int) log2 - 1);
        errorTerm = (errorTerm - errorTerm * errorTerm) * 0.346607f;
        float scaled = (log2 + errorTerm) * power;
        errorTerm = scaled - (scaled >= 0f ? (int) scaled : (int) scaled - 1);
        errorTerm = (errorTerm - errorTerm * errorTerm) * 0.339710f;
        return Float.intBitsToFloat((int) ((scaled + 127f - errorTerm) * MANTISSA_SCALE));
    }
}
