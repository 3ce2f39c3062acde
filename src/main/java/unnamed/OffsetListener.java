/*
 * Callback told a new horizontal offset and its step size.
 */
package unnamed;

public interface OffsetListener {
    void onOffsetChanged(float xOffset, float xOffsetStep);
}
