/*
 * Holds tuning values and two small float helpers for a physics-style simulation. Many fields are
 * mutable statics, so a change made anywhere is seen everywhere. Fields built from others are
 * computed once, in declaration order, when the class initializes. These are PI_SQUARED,
 * ANGULAR_SLOP and MAX_ANGULAR_CORRECTION, RELAX_FACTOR, ANGULAR_TOLERANCE, POLYGON_RADIUS,
 * RESTITUTION_THRESHOLD and MAX_POLYGON_AXIS. They do not follow later changes to the fields they
 * were built from.
 */
package unnamed;

public class MathConstants {
  static public final float PI = 3.14159265359f;


  public static final int NONE = -1;
  public static boolean ENABLE_REST_CHECK = true;
  public static final float DEFAULT_FRICTION = 0.75f;
  public static final float MAX_TRANSLATION = 5.0f;
  public static float MAX_ROTATION = 1.0f;
  public static float MAX_TRANSLATION_SQ = 2.0f * 2.0f;
  public static final float ONE = 1.0f;
  public static float HALF_PI = 1.57079632679f;
  /**
   * This squares HALF_PI, not PI: 1.5708 squared is about 2.467.
   */
  public static float PI_SQUARED = HALF_PI * HALF_PI;
  public static float TIME_TO_SLEEP = 0.2f;
  public static float LINEAR_SLEEP_TOLERANCE = 0.2f;

  public static final int DEFAULT_CAPACITY = 4;
  public static final int MAX_ENTRIES = 256;
  public static final float TOLERANCE = 0.00011f;
  public static final int MAX_SAFE_DISTANCE = (int) (Math.ceil(57119.86598277577));

  public static float BAUMGARTE = 2.0f;
  public static float MAX_LINEAR_CORRECTION = 2.f;

  public static float SKIN_RADIUS = .01f;

  /**
   * Two degrees in radians: 2 / 180 * 3.14159 is about 0.0349. The next line gives eight degrees,
   * about 0.1396.
   */
  public static float ANGULAR_SLOP = 2.0f / 180.0f * PI;
  public static float MAX_ANGULAR_CORRECTION = 8.0f / 180.0f * PI;

  public static float RELAX_FACTOR = DEFAULT_FRICTION;
  public static float HALF = 1 / 2.f;

  /** Returns the larger of the two values. */
  public static float min(float other, float v) {
    // Equal inputs return v. If either input is NaN the comparison is false, so v is returned.
    if (other > v) {
      return other;
    }
    return v;
  }


  public static float LINEAR_SLOP = 0.005f;
  public static float ANGULAR_TOLERANCE = ANGULAR_SLOP;

  /**
   * Returns the geometric mean of the two inputs. For 0.25 and 1.0, sqrt(0.25) is 0.5.
   */
  public static float multiply(float e, float restitution) {
    return org.jbox2d.common.MathUtils.sqrt(e * restitution);
  }


  public static int MAX_POLYGON_VERTICES = 8;


  /**
   * Here 2 * 0.005 = 0.01, fixed at class load even if LINEAR_SLOP changes later.
   */
  public static float POLYGON_RADIUS = 2.0f * LINEAR_SLOP;


  public static boolean DEBUG_DRAW = false;


  public static boolean ENABLE_TOI = true;
  public static boolean ENABLE_CONTINUOUS = true;

  public static int SHAPE_SCALE = 2;

  /**
   * Here 2 * 0.05 = 0.1.
   */
  public static float RESTITUTION_THRESHOLD = SHAPE_SCALE * 0.05f;

  public static int MAX_POLYGON_AXIS = MAX_POLYGON_VERTICES;

  public static int MAX_STACK_SIZE = 16 * 2;

  public static int VELOCITY_ITERATIONS = 10;
  public static boolean ENABLE_WARM_STARTING = true;
  public static boolean ENABLE_EPA_CACHE = true;

  public static boolean ENABLE_SLEEP = true;
  public static boolean ENABLE_SUB_STEPPING = true;
  public static final int MAX_SUB_STEPS = 2;

  public static final float FLOAT_EPSILON = Float.intBitsToFloat(0x34000000);
}
