package face.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.api2.PrefsHolder;
import app.context.AppContext;

import backend.BackendStandIn;

import com.google.gson.JsonObject;

import core.thread.TaskDispatcher;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.record.ui.common.FaceData;

/** The face panel's catalogue: fetched from the server when the kept copy is missing or outdated, else read from the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"face.picker"})
public class FaceLoadTaskTest {
    private Object result;

    /** Loads as FaceSelectionPresenter.loadModel does and returns what reached the callback on the main thread. */
    private Object load(FaceLoader<FaceData> loader) throws InterruptedException {
        result = null;
        TaskDispatcher.execute(1, new FaceLoadTask(loader, new FaceLoader.LoadCallback<FaceData>() {
            @Override public void onLoadFailed() { result = "failed"; }
            @Override public void onLoaded(FaceData data) { result = data; }
        }));
        for (int i = 0; i < 2000 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    private static JsonObject face(String id) {
        JsonObject face = new JsonObject();
        face.addProperty("id", id);
        face.addProperty("version", 2);
        face.addProperty("zip_url", "http://127.0.0.1:1/" + id + ".zip");
        return face;
    }

    @Test
    public void catalogueIsFetchedOnceThenReadFromTheCacheUntilANewVersion() throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        BackendStandIn backend = BackendStandIn.shared();
        backend.faceVersion = 7;
        backend.faceClasses.put("fl-hot", "Hot");
        backend.faces.put("fl-hot", new ArrayList<>(Arrays.asList(face("fl-a"), face("fl-b"))));
        backend.faceClasses.put("fl-empty", "Empty");
        PrefsHolder.prefs.edit().putInt("key_moment_face_version", 7).commit();
        FaceLoader<FaceData> loader = new FaceLoader<FaceData>() { };

        FaceData fetched = (FaceData) load(loader);
        assertTrue(fetched.fromServer);
        assertEquals(1, fetched.groups.size());
        assertEquals("fl-b", fetched.groups.get(0).faces.get(1).id);
        assertEquals("fl-hot", fetched.groups.get(0).faces.get(1).categoryId);
        int calls = backend.counts.get("/record/face/config");

        FaceData cached = (FaceData) load(loader);
        assertFalse(cached.fromServer);
        assertEquals(7, cached.version);
        assertEquals("fl-a", cached.groups.get(0).faces.get(0).id);
        assertEquals(calls, (int) backend.counts.get("/record/face/config"));

        // A newer version is asked for, and the server cannot be reached: the stored model stays.
        PrefsHolder.prefs.edit().putInt("key_moment_face_version", 8).commit();
        System.setProperty(BackendStandIn.BASE_PROPERTY, "http://127.0.0.1:1/");
        try {
            FaceData kept = (FaceData) load(loader);
            assertFalse(kept.fromServer);
            assertEquals(7, kept.version);
        } finally {
            System.setProperty(BackendStandIn.BASE_PROPERTY, backend.base);
        }
    }
}
