package app.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** In a sandbox of its own: the push channel it binds is static state that PushManagerTest expects unbound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.galravan.photon.push"})
public class PushAliasTest {
    /** Signing in from the Lua page registers the user as the push alias on the bound channel. */
    @Test
    public void loginRegistersTheUserAsAliasOnTheChannel() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        app.context.AppContext.initContext(ctx);
        app.storage.kv.KvStoreManager.INSTANCE.init(ctx, ctx.getFilesDir().getAbsolutePath() + "/kv_h13_push");
        PushManager.init2(ctx, "h13-alias");
        com.galravan.photon.push.DefaultChannelHandle handle = com.galravan.photon.push.ChannelBridge.handle;
        for (int i = 0; i < 2000 && handle.getChannel() == null; i++) Thread.sleep(10);

        com.normelix.yo.ud.UserManager.login("h13-user", "h13-session", "h13-token");

        android.os.Bundle unset = new android.os.Bundle();
        unset.putString("key_alias", "h13-user");
        unset.putString("key_pkg", com.galravan.photon.push.util.KeystoreUtils.getPackageName());
        int code = -1;
        for (int i = 0; i < 2000 && code != 0; i++, Thread.sleep(10)) {
            code = ((com.galravan.photon.push.BundleChannel) handle.getChannel()).send(unset, "unset_alias").getInt("code");
        }
        assertEquals(0, code);
    }
}
