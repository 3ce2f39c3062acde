/*
 * Receives each fixture a ray hits, with the hit point, surface normal and fraction, and returns a
 * float.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public interface FixtureRayReporter {

  float onReportFixture(Fixture2 fixture, Vec2 point, Vec2 normal, float fraction);

}
