/*
 * Contract for driving a physics body with JBox2D vectors and matrices: reading and setting
 * position, velocity and transform, applying forces and impulses, toggling awake state, and
 * bounding linear and angular motion.
 */
package unnamed;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

public interface PhysicsBodyControl {

  void setLinearVelocity(Vec2 a);

  void applyForceAt(Vec2 force, Vec2 point);

  void applyForce(float x, float y);

  Vec2 getPosition();

  Vec2 getLinearVelocity();

  void setTargetPoints(Vec2 a, Vec2 b);

  void applyImpulseAt(Vec2 impulse, Vec2 point);

  Mat22 getTransform();

  void setTransform(Mat22 xf);

  boolean isAwake();

  void setAwake(boolean awake);

  void setPosition(float x, float y);

  void setGravity(Vec2 gravity);

  void setLinearLimits(Vec2 minLock, Vec2 maxLock);

  void setAngularVelocityLimits(float min, float max, float strength);
}
