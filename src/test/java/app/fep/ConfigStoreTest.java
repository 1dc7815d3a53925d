package app.fep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.fep.handler.LaunchConfigHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigStoreTest {
    @Test
    public void aCheckedConfigReachesTheHandlerOfItsName() throws Exception {
        ConfigStore store = ConfigStore.getInstance();
        store.init();
        LaunchConfigHandler launch = new LaunchConfigHandler();
        store.register("launch", launch);

        ConfigStore.handleUpdateResult("launch", new JSONObject().put("v", 2), "p");
        store.publish("polling", new JSONObject().put("v", 3));

        assertEquals(2, launch.config.getInt("v"));
    }

    @Test
    public void aNameWithoutHandlerIsDropped() {
        LaunchConfigHandler launch = new LaunchConfigHandler();
        ConfigStore.getInstance().register("launch", launch);
        ConfigStore.getInstance().sendEvent("open_mk_url", null);
        assertNull(launch.config);
    }

    @Test
    public void pollingPublishesUntilTheAppExits() throws Exception {
        List<String> got = new ArrayList<>();
        ConfigStore.getInstance().register("polling", (name, data) -> got.add(name));
        FepPublishManager manager = new FepPublishManager();
        manager.new PollTask().doInBackground();
        manager.appExiting = true;
        manager.new PollTask().doInBackground();
        assertEquals(List.of("polling"), got);
    }
}
