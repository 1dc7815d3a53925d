package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.storage.kv.KvStoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushManagerTest {

    @Test
    public void initMakesThreeChannelsAndHandsTheTokenToListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_push");
        List<String> tokens = new CopyOnWriteArrayList<>();
        PushManager.PushTokenListener listener = tokens::add;
        PushManager.listeners.add(listener);
        try {
            // As MuaApplication calls it, with the blank app id: the bind fails and no token reaches the listeners.
            PushManager.init2(app, "");

            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(NotificationManager.IMPORTANCE_DEFAULT, nm.getNotificationChannel("com.normelix.yo.notification.default").getImportance());
            assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("com.normelix.yo.notification.msg").getImportance());
            assertNotNull(nm.getNotificationChannel("com.normelix.yo.notification.msg").getSound());
            assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("com.normelix.yo.notification.others").getImportance());

            PushManager.init2(app, "h7-push");
            for (int i = 0; i < 2000 && tokens.isEmpty(); i++) Thread.sleep(10);
            assertEquals(1, tokens.size());
            assertTrue(tokens.get(0).length() > 0);
            assertEquals(3, nm.getNotificationChannels().size());
        } finally {
            PushManager.listeners.remove(listener);
        }
    }
}
