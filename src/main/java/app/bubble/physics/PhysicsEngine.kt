package app.bubble.physics

import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.World

class PhysicsEngine(@JvmField val listener: PhysicsListener) {
    @JvmField val world = World(Vec2(0f, 0f), true)
    var velocityIterations = 20

    var stepCallback: io.reactivex.functions.Action? = null

    /** Each step pushes every bubble by a random impulse of up to this much along each axis. */
    @JvmField var impulseRange = 1

    var stepY = 0f
    var stepX = 0f

    fun stepWorld() {
        var body = world.bodyList
        while (body != null) {
            body.applyLinearImpulse(Vec2(0f, 0f), body.getPosition())
            body = body.next
        }

        stepCallback?.run()
    }

    interface PhysicsListener {
        fun onStep()
    }
}
