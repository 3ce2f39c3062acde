/*
 * Pairs a rotation angle with a jbox2d Vec2 position.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class Transform2 {
    public float angle;

    public final Vec2 position;

    public Transform2(){
        angle = 0.0f;

        position = new Vec2();
    }

    public Transform2 copyFrom(Transform2 o){
        this.angle = o.angle;
        // position is final, so components are copied in place.
        position.set(o.position);
        return this;
    }
}
