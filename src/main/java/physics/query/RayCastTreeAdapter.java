/*
 * Adapts a tree ray cast to a fixture ray-cast callback. Each candidate fixture is ray-tested, and
 * hits are reported with a world hit point, normal and fraction.
 */
package physics.query;

import org.jbox2d.callbacks.RayCastCallback;
import org.jbox2d.callbacks.TreeRayCastCallback;
import org.jbox2d.collision.RayCastInput;
import org.jbox2d.collision.RayCastOutput;
import org.jbox2d.collision.broadphase.DynamicTreeNode;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Fixture;

public class RayCastTreeAdapter implements TreeRayCastCallback {
    public RayCastCallback callback;
    /**
     * These scratch objects are reused on every call, so a reported point or normal is overwritten
     * by the next hit.
     */
    public final RayCastOutput output = new RayCastOutput();
    public final Vec2 scaledP2 = new Vec2();
    public final Vec2 hitPoint = new Vec2();

    @Override
    public float raycastCallback(RayCastInput input, DynamicTreeNode node) {
        final Fixture fixture = (Fixture) node.userData;
        if (fixture.raycast(output, input)) {
            float fraction = output.fraction;
            scaledP2.set(input.p2).mulLocal(fraction);
            // The hit point is p1*(1-f) + p2*f. For example, p1=(0,0), p2=(10,0) and f=0.3 give
            // (3,0).
            hitPoint.set(input.p1).mulLocal(1 - fraction).addLocal(scaledP2);
            return callback.reportFixture(fixture, hitPoint, output.normal, fraction);
        } else {
            // On a miss, returning the current max fraction leaves the ray's clip length
            // unchanged.
            return input.maxFraction;
        }
    }
}
