package com.normelix.yo.jdbox2d

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyType
import kotlin.random.Random

/**
 * Holds the bubble views of the Shake tab and moves them with their bodies in bubbleHelper's
 * world, one step every 16 ms while the stream runs.
 */
class BubbleContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val bubbleHelper = BubbleHelper()

    /** The first body of bubbleHelper's world; the rest follow through Body.next. */
    val bodyList: Body?
        get() = bubbleHelper.world.bodyList

    private val frame = object : Runnable {
        override fun run() {
            if (!bubbleHelper.running) {
                return
            }
            bubbleHelper.step()
            bubbleHelper.extractBubbles()
            postDelayed(this, FRAME_MS)
        }
    }

    /**
     * Sets every bubble drifting at a small random speed and runs the world until
     * bubbleHelper.stop(); a running stream is not started twice.
     */
    fun startBubbleStream() {
        var body = bubbleHelper.world.bodyList
        while (body != null) {
            if (body.type == BodyType.DYNAMIC) {
                body.linearVelocity = Vec2(Random.nextFloat() * 4f - 2f, Random.nextFloat() * 4f - 2f)
            }
            body = body.next
        }
        if (!bubbleHelper.running) {
            bubbleHelper.running = true
            postDelayed(frame, FRAME_MS)
        }
    }

    /**
     * Moves every bubble on in its present direction at speed px per second (20 px a world unit);
     * a bubble at rest gets a random direction.
     */
    fun setBodySpeed(speed: Int) {
        var body = bubbleHelper.world.bodyList
        while (body != null) {
            if (body.type == BodyType.DYNAMIC) {
                val v = body.linearVelocity.clone()
                if (v.length() == 0f) {
                    v.set(Random.nextFloat() * 2f - 1f, Random.nextFloat() * 2f - 1f)
                }
                v.normalize()
                body.linearVelocity = v.mulLocal(speed / 20f)
            }
            body = body.next
        }
    }

    companion object {
        private const val FRAME_MS = 16L
    }
}
