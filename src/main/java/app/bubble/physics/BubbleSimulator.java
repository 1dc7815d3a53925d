/*
 * Steps the engine's JBox2D world one fixed frame per value an RxJava stream delivers, then moves
 * every body's BubbleBaseView onto that body and gives the body a random kick. The delivered Long
 * is cast but never read.
 */
package app.bubble.physics;

import com.normelix.yo.ui.shake.view.BubbleBaseView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public final class BubbleSimulator implements Consumer {
    public final PhysicsEngine engine;

    public BubbleSimulator(PhysicsEngine physicsEngine) {
        this.engine = physicsEngine;
    }

    public final void accept(Object obj) {
        PhysicsEngine physicsEngine = this.engine;
        Long tick = (Long) obj;
        Intrinsics.checkNotNullParameter(physicsEngine, "this$0");
        // Fixed 1/60 s step with two velocity and two position iterations, done first so the views
        // show the new positions.
        physicsEngine.world.step(0.016666668f, 2, 2);
        for (Body next = physicsEngine.world.getBodyList(); next != null; next = next.getNext()) {
            Object userData = next.getUserData();
            if (userData instanceof BubbleBaseView) {
                BubbleBaseView bubbleBaseView = (BubbleBaseView) userData;
                // World units are scaled by 20 to pixels; the view is centered on the body position
                bubbleBaseView.setX(next.getPosition().x * 20.0f - ((float) (bubbleBaseView.getLayoutParams().width / 2)));
                // Height is halved by integer division: body y 5 and height 101 give 100 - 50 =
                // 50.
                bubbleBaseView.setY(next.getPosition().y * 20.0f - ((float) (bubbleBaseView.getLayoutParams().height / 2)));
                Random.Default random = Random.Default;
                int range = physicsEngine.impulseRange;
                // The range is inclusive, so impulseRange 3 yields whole values from -3 to 3; a
                // negative bound makes the range empty and random throws.
                float impulseX = kotlin.ranges.RangesKt.random(new IntRange(-range, range), random) * 1.0f;
                int range2 = physicsEngine.impulseRange;
                float impulseY = kotlin.ranges.RangesKt.random(new IntRange(-range2, range2), random) * 1.0f;
                Intrinsics.checkNotNullParameter(next, "body");
                next.applyLinearImpulse(new Vec2(impulseX, impulseY), next.getPosition());
                // Fires once per bubble body, not once per step.
                physicsEngine.listener.onStep();
            }
        }
    }
}
