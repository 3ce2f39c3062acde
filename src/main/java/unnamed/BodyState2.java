/*
 * Plain mutable holder for a body's position, velocity, awake flag, and current and previous
 * jbox2d transforms.
 */
package unnamed;

import org.jbox2d.common.Transform;

public class BodyState2 {
    public ShapeGeometry.Proxy position = new ShapeGeometry.Proxy();
    public ShapeGeometry.Proxy velocity = new ShapeGeometry.Proxy();
    public boolean awake;
    public Transform transform = new Transform();
    public Transform previousTransform = new Transform();
}
