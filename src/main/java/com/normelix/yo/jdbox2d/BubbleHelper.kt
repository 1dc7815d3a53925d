package com.normelix.yo.jdbox2d

import android.view.View
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.World

/**
 * The physics world of the Shake tab's bubble wall. 20 px are one world unit; the world has no
 * gravity, and each body carries its bubble view as userData.
 */
class BubbleHelper {
    val world = World(Vec2(0f, 0f), true)
    var worldWidth = 0f
    var worldHeight = 0f

    @Volatile
    var running = false

    fun stop() {
        running = false
    }

    /**
     * Advances the world by one frame.
     */
    fun step() {
        world.step(1f / 60f, 8, 3)
    }

    /**
     * Places every bubble view at its body: the body's position is the view's centre.
     */
    fun extractBubbles() {
        var body = world.bodyList
        while (body != null) {
            val view = body.userData as? View
            if (view != null) {
                view.x = body.position.x * 20f - view.layoutParams.width / 2f
                view.y = body.position.y * 20f - view.layoutParams.height / 2f
            }
            body = body.next
        }
    }
}
