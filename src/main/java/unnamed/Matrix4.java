/*
 * Static helpers for 4x4 float matrices stored column-major in flat arrays at a given offset, with
 * row r, column c at offset + 4c + r. rotateM builds an axis-angle rotation with setRotateM in the
 * shared scratch buffer, multiplies the caller's matrix by it through multiplyMM, and copies the
 * product back in place. The scratch buffer is the only shared state, so rotateM locks it for the
 * whole build, multiply and copy sequence.
 */
package unnamed;

public class Matrix4 {
  
  /**
   * Holds two 16-float matrices (8 << 2 = 32): slots 0-15 for the rotation and 16-31 for the
   * product, so the multiply never writes over an input it is still reading.
   */
  private static float[] scratch = new float[0x8 << 2];
  
  private static float length3(float x, float y, float z) {
    return (float) Math.sqrt( x * x + y * y + z * z);
  }

  /**
   * Writes 16 floats from offset: first all zeros, then ones at steps of 5, which hits indices 0,
   * 5, 10 and 15, the diagonal in column-major layout.
   */
  public static void setIdentity(float[] m, int offset) {
    int i;
    for (i = 0; i < 16; ++i) {
      m[offset + i] = 0.0F;
    }

    for (i = 0; i < 16; i += 5) {
      m[offset + i] = 1.0F;
    }

  }

  /**
   * Computes m × R, so R acts on vectors before the existing transform; angle is in degrees and
   * (x, y, z) is the axis. The lock stops a second thread from overwriting scratch between
   * building R and copying the result out.
   */
  public static void rotateM(float[] m, int offset, float angle, float x, float y, float z) {
    //多线程
    synchronized (scratch)
    {
      float[] temp = scratch;
      setRotateM(temp, 0, angle, x, y, z);
      multiplyMM(temp, 16, m, offset, temp, 0);
      System.arraycopy(temp, 16, m, offset, 16);

    }
  }

  /**
   * Computes result = lhs × rhs, where result[4c + r] is row r of lhs (lhs[r], lhs[r+4], lhs[r+8],
   * lhs[r+12]) dotted with column c of rhs (rhs[4c] to rhs[4c+3]). Outputs are written while
   * inputs are still being read, so result must not overlap lhs or rhs.
   */
  private static void multiplyMM(float[] result, int resultOffset, float[] lhs, int lhsOffset, float[] rhs, int rhsOffset) {
    // 计算第一列结果
    result[resultOffset] = lhs[lhsOffset] * rhs[rhsOffset] + lhs[lhsOffset + 4] * rhs[rhsOffset + 1] + lhs[lhsOffset + 8] * rhs[rhsOffset + 2] + lhs[lhsOffset + 12] * rhs[rhsOffset + 3]; // 第一列第一个元素
    result[resultOffset + 1] = lhs[lhsOffset + 1] * rhs[rhsOffset] + lhs[lhsOffset + 5] * rhs[rhsOffset + 1] + lhs[lhsOffset + 9] * rhs[rhsOffset + 2] + lhs[lhsOffset + 13] * rhs[rhsOffset + 3]; // 第一列第二个元素
    result[resultOffset + 2] = lhs[lhsOffset + 2] * rhs[rhsOffset] + lhs[lhsOffset + 6] * rhs[rhsOffset + 1] + lhs[lhsOffset + 10] * rhs[rhsOffset + 2] + lhs[lhsOffset + 14] * rhs[rhsOffset + 3]; // 第一列第三个元素
    result[resultOffset + 3] = lhs[lhsOffset + 3] * rhs[rhsOffset] + lhs[lhsOffset + 7] * rhs[rhsOffset + 1] + lhs[lhsOffset + 11] * rhs[rhsOffset + 2] + lhs[lhsOffset + 15] * rhs[rhsOffset + 3]; // 第一列第四个元素

    // 计算第二列结果
    result[resultOffset + 4] = lhs[lhsOffset] * rhs[rhsOffset + 4] + lhs[lhsOffset + 4] * rhs[rhsOffset + 5] + lhs[lhsOffset + 8] * rhs[rhsOffset + 6] + lhs[lhsOffset + 12] * rhs[rhsOffset + 7]; // 第二列第一个元素
    result[resultOffset + 5] = lhs[lhsOffset + 1] * rhs[rhsOffset + 4] + lhs[lhsOffset + 5] * rhs[rhsOffset + 5] + lhs[lhsOffset + 9] * rhs[rhsOffset + 6] + lhs[lhsOffset + 13] * rhs[rhsOffset + 7]; // 第二列第二个元素
    result[resultOffset + 6] = lhs[lhsOffset + 2] * rhs[rhsOffset + 4] + lhs[lhsOffset + 6] * rhs[rhsOffset + 5] + lhs[lhsOffset + 10] * rhs[rhsOffset + 6] + lhs[lhsOffset + 14] * rhs[rhsOffset + 7]; // 第二列第三个元素
    result[resultOffset + 7] = lhs[lhsOffset + 3] * rhs[rhsOffset + 4] + lhs[lhsOffset + 7] * rhs[rhsOffset + 5] + lhs[lhsOffset + 11] * rhs[rhsOffset + 6] + lhs[lhsOffset + 15] * rhs[rhsOffset + 7]; // 第二列第四个元素

    // 计算第三列结果
    result[resultOffset + 8] = lhs[lhsOffset] * rhs[rhsOffset + 8] + lhs[lhsOffset + 4] * rhs[rhsOffset + 9] + lhs[lhsOffset + 8] * rhs[rhsOffset + 10] + lhs[lhsOffset + 12] * rhs[rhsOffset + 11]; // 第三列第一个元素
    result[resultOffset + 9] = lhs[lhsOffset + 1] * rhs[rhsOffset + 8] + lhs[lhsOffset + 5] * rhs[rhsOffset + 9] + lhs[lhsOffset + 9] * rhs[rhsOffset + 10] + lhs[lhsOffset + 13] * rhs[rhsOffset + 11]; // 第三列第二个元素
    result[resultOffset + 10] = lhs[lhsOffset + 2] * rhs[rhsOffset + 8] + lhs[lhsOffset + 6] * rhs[rhsOffset + 9] + lhs[lhsOffset + 10] * rhs[rhsOffset + 10] + lhs[lhsOffset + 14] * rhs[rhsOffset + 11]; // 第三列第三个元素
    result[resultOffset + 11] = lhs[lhsOffset + 3] * rhs[rhsOffset + 8] + lhs[lhsOffset + 7] * rhs[rhsOffset + 9] + lhs[lhsOffset + 11] * rhs[rhsOffset + 10] + lhs[lhsOffset + 15] * rhs[rhsOffset + 11]; // 第三列第四个元素

    // 计算第四列结果
    result[resultOffset + 12] = lhs[lhsOffset] * rhs[rhsOffset + 12] + lhs[lhsOffset + 4] * rhs[rhsOffset + 13] + lhs[lhsOffset + 8] * rhs[rhsOffset + 14] + lhs[lhsOffset + 12] * rhs[rhsOffset + 15]; // 第四列第一个元素
    result[resultOffset + 13] = lhs[lhsOffset + 1] * rhs[rhsOffset + 12] + lhs[lhsOffset + 5] * rhs[rhsOffset + 13] + lhs[lhsOffset + 9] * rhs[rhsOffset + 14] + lhs[lhsOffset + 13] * rhs[rhsOffset + 15]; // 第四列第二个元素
    result[resultOffset + 14] = lhs[lhsOffset + 2] * rhs[rhsOffset + 12] + lhs[lhsOffset + 6] * rhs[rhsOffset + 13] + lhs[lhsOffset + 10] * rhs[rhsOffset + 14] + lhs[lhsOffset + 14] * rhs[rhsOffset + 15]; // 第四列第三个元素
    result[resultOffset + 15] = lhs[lhsOffset + 3] * rhs[rhsOffset + 12] + lhs[lhsOffset + 7] * rhs[rhsOffset + 13] + lhs[lhsOffset + 11] * rhs[rhsOffset + 14] + lhs[lhsOffset + 15] * rhs[rhsOffset + 15]; // 第四列第四个元素
  }

  /**
   * Indices 3, 7, 11 and 12, 13, 14, 15 form the bottom row and the right column, and every branch
   * wants them as 0, 0, 0, 1, so they are set once up front.
   */
  private static void setRotateM(float[] rm, int offset, float angle, float x, float y, float z) {
    rm[offset + 3] = 0.0F;
    rm[offset + 7] = 0.0F;
    rm[offset + 11] = 0.0F;
    rm[offset + 12] = 0.0F;
    rm[offset + 13] = 0.0F;
    rm[offset + 14] = 0.0F;
    rm[offset + 15] = 1.0F;
    // 0.017453 approximates π/180; 90 degrees becomes about 1.5708, giving sin ≈ 1 and cos ≈ 0.
    double radians = angle * 0.017453F;
    float sin = (float)Math.sin(radians);
    float cos = (float)Math.cos(radians);
    float factor;
    // Only exact unit axes take these shortcuts; an axis such as (2, 0, 0) falls through to the
    // general formula and is normalized there.
    if (1.0F == x && 0.0F == y && 0.0F == z) {
      rm[offset + 5] = cos;
      rm[offset + 10] = cos;
      rm[offset + 6] = sin;
      rm[offset + 9] = -sin;
      rm[offset + 1] = 0.0F;
      rm[offset + 2] = 0.0F;
      rm[offset + 4] = 0.0F;
      rm[offset + 8] = 0.0F;
      rm[offset + 0] = 1.0F;
    } else if (0.0F == x && 1.0F == y && 0.0F == z) {
      rm[offset + 0] = cos;
      rm[offset + 10] = cos;
      rm[offset + 8] = sin;
      rm[offset + 2] = -sin;
      rm[offset + 1] = 0.0F;
      rm[offset + 4] = 0.0F;
      rm[offset + 6] = 0.0F;
      rm[offset + 9] = 0.0F;
      rm[offset + 5] = 1.0F;
    } else if (0.0F == x && 0.0F == y && 1.0F == z) {
      rm[offset + 0] = cos;
      rm[offset + 5] = cos;
      rm[offset + 1] = sin;
      rm[offset + 4] = -sin;
      rm[offset + 2] = 0.0F;
      rm[offset + 6] = 0.0F;
      rm[offset + 8] = 0.0F;
      rm[offset + 9] = 0.0F;
      rm[offset + 10] = 1.0F;
    } else {
      // The axis is scaled to unit length unless its length is exactly 1; a zero axis gives length
      // 0, an infinite scale and NaN components.
      factor = length3(x, y, z);
      if (1.0F != factor) {
        factor = 1.0F / factor;
        x *= factor;
        y *= factor;
        z *= factor;
      }

      // factor is 1 - cos, and the sin-scaled axis terms appear with opposite signs on either side
      // of the diagonal.
      factor = 1.0F - cos;
      float xs = x * sin;
      float ys = y * sin;
      float zs = z * sin;
      rm[offset + 0] = x * x * factor + cos;
      rm[offset + 4] = x * y * factor - zs;
      rm[offset + 8] = x * z * factor + ys;
      rm[offset + 1] = x * y * factor + zs;
      rm[offset + 5] = y * y * factor + cos;
      rm[offset + 9] = y * z * factor - xs;
      rm[offset + 2] = x * z * factor - ys;
      rm[offset + 6] = y * z * factor + xs;
      rm[offset + 10] = z * z * factor + cos;
    }
  }
}
