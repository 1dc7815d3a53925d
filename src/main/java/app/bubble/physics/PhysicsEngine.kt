package app.bubble.physics

import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.World

class PhysicsEngine(val listener: PhysicsListener) {
    val world = World(Vec2(0f, 0f), true)
    var velocityIterations = 20

    var stepCallback: s.a.g.b? = null

    var stepY = 0f
    var stepX = 0f

    fun stepWorld() {
        var body = world.bodyList
        while (body != null) {
            body.applyLinearImpulse(Vec2(0f, 0f), body.getPosition())
            body = body.next
        }

        stepCallback?.a()
    }

    interface PhysicsListener {
        fun onStep()
    }
}
