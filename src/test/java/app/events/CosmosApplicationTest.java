package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import app.bridge.action.BridgeRegistry;
import app.media3.NetworkMonitor;
import app.photo.config.ConfigRoot;
import app.player.CosmosConfig;
import com.momo.xeengine.XEnginePreferences;
import com.talvetra.resdownloader.manager.ResDownloaderSDK;
import net.ixrino.NetworkChangeReceiver;
import player.log.VodLogReporter;
import sdk.engine.xe.ar.ArSession;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import org.robolectric.shadows.ShadowNetworkInfo;
import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The media SDK's bootstrap as BeanRegistry starts it: player config, receiver, CV center, XE AR module, bridge. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the SDK's statics start unset, as in a new process.
@Config(application = Application.class, instrumentedPackages = {"app.events"})
public class CosmosApplicationTest {

    @Test
    public void onCreateSetsUpPlayerRecorderAndVisionOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("mm_media_sdk", 0);
        prefs.edit().putString("player_config", "{\"player\":{\"isLog\":0,\"mediacodec\":0}}").commit();

        CosmosApplication module = new CosmosApplication();
        module.attachBaseContext(app);
        module.onCreate();

        // Player: the stored config is parsed and turns log reporting off; the network receiver is made.
        assertEquals(0, CosmosConfig.infoCache.mediaCodec);
        assertFalse(VodLogReporter.reportEnabled);
        NetworkChangeReceiver receiver = CosmosConfig.mediaSource;
        assertNotNull(receiver);
        // Recorder / CV center: configured for the app id, downloader started with a uid kept in the prefs.
        assertNotNull(ConfigRoot.getInstance().appId);
        assertTrue(ResDownloaderSDK.started);
        String uid = ResDownloaderSDK.uid;
        assertEquals(uid, prefs.getString("cosmos_mm_uid", null));
        assertTrue(XEnginePreferences.engineModules.contains(ArSession.Holder.INSTANCE));
        assertNotNull(BridgeRegistry.find("media", "shotVideo"));
        // The network monitor is registered: a drop is told once, a repeat of it not.
        int[] told = {0};
        NetworkMonitor.listeners.add(() -> told[0]++);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        for (int i = 0; i < 2; i++) app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told[0]);

        // A second start keeps the receiver, the uid and the single AR module.
        CosmosApplication again = new CosmosApplication();
        again.attachBaseContext(app);
        again.onCreate();
        assertSame(receiver, CosmosConfig.mediaSource);
        assertEquals(uid, ResDownloaderSDK.uid);
        assertEquals(1, XEnginePreferences.engineModules.size());
    }
}
