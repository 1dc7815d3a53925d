package com.normelix.yo.ui.feed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.normelix.yo.publish.PublishTabActivity;
import com.normelix.yo.ui.shake.YoShakeFragmentTest;
import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.feed.adapter.FeedCardItem;
import app.feed.adapter.FooterItem;
import app.feed.adapter.UserCardItem;
import app.router.setup.GotoModuleImpl;
import navigation.GotoDispatcher;
import navigation.GotoRegistry;
import app.routing.GotoTarget;
import app.stats.Statistics;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import backend.BackendStandIn;

import cement.ExpandingModelAdapter;
import cement.ModelItem;

import com.google.gson.JsonObject;
import com.normelix.yo.MuaApplication;
import com.normelix.yo.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Feed tab against the backend stand-in: located, listed in pages, a card tap tracked and followed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoFeedListFragmentTest {

    private static JsonObject item(int i) {
        JsonObject param = new JsonObject();
        param.addProperty("url", "h5.lua");
        JsonObject page = new JsonObject();
        page.addProperty("pageName", "goto_lua_page");
        page.addProperty("param", param.toString());
        JsonObject goTo = new JsonObject();
        goTo.add("goto", page);
        JsonObject content = new JsonObject();
        content.addProperty("id", "c" + i);
        content.addProperty("action", goTo.toString());
        JsonObject user = new JsonObject();
        user.addProperty("userId", "h5-u" + i);
        user.addProperty("name", "name " + i);
        JsonObject source = new JsonObject();
        source.addProperty("id", "f" + i);
        source.addProperty("desc", "feed " + i);
        source.addProperty("mark", "m" + i);
        source.add("contentData", content);
        source.add("userInfo", user);
        JsonObject item = new JsonObject();
        item.addProperty("theme", i % 5 == 4 ? 2 : 1);
        item.addProperty("logid", "h5-log-" + i);
        item.add("source", source);
        return item;
    }

    @Test
    public void cardsComeInPagesAndATapIsTrackedAndOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h5_feed");
        KvFacade.putValue("key_device_id", "h5-feed-me");
        // The app's goto handler and targets, as MuaApplication sets them (another test's may hold the shared registry).
        GotoModuleImpl gotos = new GotoModuleImpl();
        GotoDispatcher.DispatcherHolder.INSTANCE.fallback = gotos;
        assertNotNull(GotoRegistry.RegistryHolder.INSTANCE);
        for (GotoTarget target : gotos.getTargets()) {
            GotoRegistry.gotoMap.put(target.getName(), target);
        }
        BackendStandIn backend = BackendStandIn.shared();
        backend.feed.clear();
        for (int i = 0; i < 22; i++) {
            backend.feed.add(item(i));
        }
        List<String> events = new CopyOnWriteArrayList<>();
        Statistics.ready = true;
        Statistics.sessionTracking = true;
        Statistics.eventCallback = (type, info) -> {
            events.add(info);
            return Unit.INSTANCE;
        };
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YoFeedListFragment tab = new YoFeedListFragment();
        tab.isPreLoading = true;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ExpandingModelAdapter adapter = tab.getDataLoader().getAdapter();
        YoShakeFragmentTest.await(() -> adapter.allModels.size() == 20);
        assertEquals("0", backend.lastParams.get("/yo/nearby/discover/lists").get("index"));
        assertTrue(adapter.allModels.get(0) instanceof FeedCardItem);
        assertTrue(adapter.allModels.get(4) instanceof UserCardItem);

        // The next page starts where the first ended; with nothing left, a footer closes the list.
        tab.getDataLoader().loadFeed(false, false, "");
        YoShakeFragmentTest.await(() -> adapter.allModels.size() == 22);
        assertEquals("20", backend.lastParams.get("/yo/nearby/discover/lists").get("index"));
        boolean footer = false;
        for (ModelItem<?> model : adapter.items) {
            footer |= model instanceof FooterItem;
        }
        assertTrue(footer);

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = tab.contentView.findViewById(R.id.list);
        View card = null;
        for (int i = 0; i < list.getChildCount() && card == null; i++) {
            View child = list.getChildAt(i);
            if (list.getChildViewHolder(child).getAdapterPosition() == adapter.items.indexOf(adapter.allModels.get(0))) {
                card = child;
            }
        }
        assertNotNull(card);
        assertEquals("feed 0", ((android.widget.TextView) card.findViewById(R.id.desc)).getText().toString());
        card.findViewById(R.id.root).performClick();
        for (int i = 0; i < 2000 && events.stream().noneMatch(e -> e.contains("h5-log-0")); i++) {
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(events), events.stream().anyMatch(e -> e.contains("content.card, logId=h5-log-0")));
        assertNotNull(shadowOf(app).getNextStartedActivity());

        // The publish button opens the publish page.
        tab.contentView.findViewById(R.id.tv_publish).performClick();
        assertEquals(PublishTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
