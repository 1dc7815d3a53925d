package app.lightning.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.momo.xeengine.lightningrender.LightningRenderImpl;
import com.momo.xeengine.lightningrender.MakeupLevel;
import com.momo.xeengine.lightningrender.LookupLevel;

import org.junit.Test;

/** Lightning engine tasks reach the renderer: lookup slots 0 and 1 only, makeup effects and beauty values by name. */
public class LightningTasksTest {
    @Test
    public void lookupPathGoesToItsSlotAndMakeupToTheRenderer() {
        LightningRenderImpl renderer = new LightningRenderImpl();
        LookupLevel lookup = new LookupLevel(renderer);
        new SetLookupPathTask(lookup, 0, "/a").run();
        new SetLookupPathTask(lookup, 1, "/b").run();
        new SetLookupPathTask(lookup, 2, "/c").run();
        assertEquals("/a", renderer.lookupPaths.get(0));
        assertEquals("/b", renderer.lookupPaths.get(1));
        assertFalse(renderer.lookupPaths.containsValue("/c"));

        MakeupLevel makeup = new MakeupLevel(renderer);
        new AddMakeupEffectTask(makeup, "lips").run();
        new SetFaceBeautyTask(makeup, "bigEye", 0.4f).run();
        assertTrue(renderer.makeupEffects.containsKey("lips"));
        assertEquals(0.4f, renderer.faceBeautyValues.get("bigEye"), 0f);
    }
}
