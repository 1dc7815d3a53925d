/*
 * Holds no state. Constructing it only creates one Vec2, which is not kept.
 */
package physics.query;

import org.jbox2d.common.Vec2;

public class WorldRayScratch {
    public WorldRayScratch() {
        // 分配一个不保存的临时向量
        new Vec2();
    }
}
