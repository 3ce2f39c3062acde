/*
 * Declares what callers need from an ad controller over an indexed set of x46 items: counting,
 * selecting an index, binding to an AdView and repositioning with jbox2d Vec2 coordinates.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public interface AdController {
    /**
     * Constant -1 that every implementation inherits as the invalid index value.
     */
    int INVALID_INDEX = -1;

    int getCount();

    void setIndex(int index);

    void setCallback(PairConsumer callback);

    void attachItem(ValueCheck validator, c56 item);

    void updatePosition(int index, x46 oldItem, Vec2 newPosition);

    void setListener(AdListener2 listener);

    void removeAt(int index);

    x46 getItem(int index);

    boolean isInRange(int min, int max);

    void bindView(AdView view, x46 input);

    float getAlpha();

    int indexOfItem(x46 item, Object position);

    Object getValue(int index);

    int getSize();

    int getCapacity();
}
