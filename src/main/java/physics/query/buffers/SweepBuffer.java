/*
 * Groups a float with seven preallocated Vec2 slots. The references are final, so callers change
 * the vectors in place instead of replacing them.
 */
package physics.query.buffers;

import org.jbox2d.common.Vec2;

public class SweepBuffer {
    public float alpha;
    public final Vec2 localA = new Vec2();
    public final Vec2 localB = new Vec2();
    public final Vec2 localC = new Vec2();
    public final Vec2 localD = new Vec2();
    public final Vec2 worldA = new Vec2();
    public final Vec2 worldB = new Vec2();
    public final Vec2 worldC = new Vec2();
}
