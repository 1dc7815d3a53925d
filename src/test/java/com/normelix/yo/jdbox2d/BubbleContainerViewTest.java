package com.normelix.yo.jdbox2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BubbleContainerViewTest {
    @Test
    public void bubblesFollowTheirBodiesWhileTheStreamRuns() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BubbleContainerView container = new BubbleContainerView(activity);
        activity.setContentView(container);
        View bubble = new View(container.getContext());
        container.addView(bubble, new FrameLayout.LayoutParams(40, 40));
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        def.position.set(10f, 5f);
        Body body = container.getBubbleHelper().getWorld().createBody(def);
        CircleShape circle = new CircleShape();
        circle.m_radius = 1f;
        body.createFixture(circle, 1f);
        body.setUserData(bubble);

        // 20 px a unit, the body at the view's centre
        container.getBubbleHelper().extractBubbles();
        assertEquals(180f, bubble.getX(), 0.01f);
        assertEquals(80f, bubble.getY(), 0.01f);

        container.startBubbleStream();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        float moved = bubble.getX() + bubble.getY();
        assertNotEquals(260f, moved, 0.01f);

        container.getBubbleHelper().stop();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        float stopped = bubble.getX() + bubble.getY();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(stopped, bubble.getX() + bubble.getY(), 0.001f);
    }

    @Test
    public void bodySpeedKeepsTheDirectionAndSetsPixelsPerSecond() {
        BubbleContainerView container = new BubbleContainerView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        Body moving = container.getBubbleHelper().getWorld().createBody(def);
        moving.setLinearVelocity(new org.jbox2d.common.Vec2(3f, 4f));
        Body resting = container.getBubbleHelper().getWorld().createBody(def);

        // the spin's 2000 px/s is 100 units/s at 20 px a unit
        container.setBodySpeed(2000);
        assertEquals(60f, moving.getLinearVelocity().x, 0.01f);
        assertEquals(80f, moving.getLinearVelocity().y, 0.01f);
        assertEquals(100f, resting.getLinearVelocity().length(), 0.01f);
    }
}
