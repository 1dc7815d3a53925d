/*
 * Computes the signed separation of two shapes along a stored axis at sweep time t. Before calling
 * computeSeparation, callers set proxyA/proxyB, sweepA/sweepB, type and localAxis, plus
 * localPointA for the face cases. Both sweeps are interpolated into transforms at t, and the
 * chosen vertex or face point is moved into world space. The result is the dot product of the
 * point difference with the axis. Every Vec2 and Transform field is scratch that each call
 * overwrites.
 */
package physics.separation;

import org.jbox2d.collision.Distance;
import org.jbox2d.common.Mat22;
import org.jbox2d.common.Sweep;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public class SeparationFunction {
    public final Vec2 localPointA = new Vec2();
    public final Vec2 localAxis = new Vec2();
    public Distance.DistanceProxy proxyA;
    public Distance.DistanceProxy proxyB;
    public SeparationType type;
    public Sweep sweepA;
    public Sweep sweepB;
    public final Vec2 pointA = new Vec2();
    public final Vec2 pointB = new Vec2();
    public final Vec2 worldPointA = new Vec2();
    public final Vec2 worldPointB = new Vec2();
    public final Vec2 projectionA = new Vec2();
    public final Vec2 projectionB = new Vec2();
    public final Vec2 axis = new Vec2();
    public final Vec2 tmpA = new Vec2();
    public final Vec2 tmpB = new Vec2();
    public final Vec2 tmpC = new Vec2();
    public final Transform transformA = new Transform();
    public final Transform transformB = new Transform();
    public final Vec2 projectedTmpA = new Vec2();
    public final Vec2 projectedTmpB = new Vec2();

    public float computeSeparation(int vertIndexShape1, int vertIndexShape2, float t) {
        // The transforms at t are computed before the switch because every case below reads
        // transformA and transformB.
        sweepA.getTransform(transformA, t);
        sweepB.getTransform(transformB, t);

        switch (type) {
            case POINTS: {
                Mat22.mulTransToOut(transformA.R, localAxis, projectedTmpA);
                // localAxis is negated in place only to feed this projection.
                Mat22.mulTransToOut(transformB.R, localAxis.negateLocal(), projectedTmpB);
                // Undoes the in-place negation. Without it, localAxis would flip sign on every
                // call.
                localAxis.negateLocal();

                pointA.set(proxyA.getVertex(vertIndexShape1));
                pointB.set(proxyB.getVertex(vertIndexShape2));

                Transform.mulToOut(transformA, pointA, worldPointA);
                Transform.mulToOut(transformB, pointB, worldPointB);


                // subLocal overwrites worldPointB with B-A. The result is positive when B lies
                // ahead of A along the axis. For example, A=(0,0), B=(0,2) and axis (0,1) give 2.
                return Vec2.dot(worldPointB.subLocal(worldPointA), localAxis);
            }

            case FACE_A: {
                // In FACE_A, both the axis and the reference point are stored in A's local frame,
                // so A's rotation and transform bring them into world space.
                Mat22.mulToOut(transformA.R, localAxis, axis);
                Transform.mulToOut(transformA, localPointA, worldPointA);

                Mat22.mulTransToOut(transformB.R, axis.negateLocal(), projectedTmpB);
                // Restores axis after the temporary negation used for projectedTmpB.
                axis.negateLocal();
                pointB.set(proxyB.getVertex(vertIndexShape2));

                Transform.mulToOut(transformB, pointB, worldPointB);

                return Vec2.dot(worldPointB.subLocal(worldPointA), axis);
            }

            case FACE_B: {
                Mat22.mulToOut(transformB.R, localAxis, axis);
                // In FACE_B, localPointA holds the point on B's face, so B's transform moves it
                // into worldPointB.
                Transform.mulToOut(transformB, localPointA, worldPointB);

                Mat22.mulTransToOut(transformA.R, axis.negateLocal(), projectedTmpA);
                axis.negateLocal();
                pointA.set(proxyA.getVertex(vertIndexShape1));
                Transform.mulToOut(transformA, pointA, worldPointA);

                // The direction is reversed relative to FACE_A: the distance is measured from B's
                // face to A's vertex along B's axis.
                return Vec2.dot(worldPointA.subLocal(worldPointB), axis);
            }

            default:
                // A null type throws at the switch and never reaches this branch.
                return 0.0f;
        }
    }
}
