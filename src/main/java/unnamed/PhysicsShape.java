/*
 * Abstract base for collision shapes built on jbox2d transforms and vectors: subclasses supply
 * cloning, child counts, point tests, ray casts, bounding boxes, distance queries and mass, while
 * this class holds a shape type fixed at construction and a radius.
 */
package unnamed;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public abstract class PhysicsShape {

  public final ShapeType shapeType;
  /**
   * Public and mutable, so callers can change it directly as well as through setRadius.
   */
  public float radius;

  public PhysicsShape(ShapeType type) {
    shapeType = type;
  }

  public float getRadius() {
    return radius;
  }

  public void setRadius(float radius) {
    this.radius = radius;
  }

  public ShapeType getShapeType() {
    return shapeType;
  }

  @Override
  public abstract PhysicsShape clone();

  public abstract int getChildCount();

  public abstract boolean testPoint(Transform xf, Vec2 p);

  public abstract boolean raycast(RayOutput output, RayInput input, Transform transform, int childIndex);

  public abstract void computeAABB(BoundingBox aabb, Transform xf, int childIndex);

  public abstract float computeDistanceToPoint(Transform xf, Vec2 p, int childIndex, Vec2 normalOut);

  public abstract void computeMass(BodyState out, float density);
}
