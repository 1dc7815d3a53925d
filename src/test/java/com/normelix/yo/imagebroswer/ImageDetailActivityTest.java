package com.normelix.yo.imagebroswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.context.AppContext;
import app.router.setup.GotoModuleImpl;
import app.routing.GotoRequest;
import app.toast.ToastHelper;
import navigation.GotoDispatcher;
import navigation.GotoRegistry;
import app.routing.GotoTarget;

import backend.BackendStandIn;

import com.normelix.yo.MuaApplication;
import com.normelix.yo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The photo browser goto opens the image viewer: pages with an "n/N" label and a save that says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageDetailActivityTest {

    @Test
    public void photoBrowserPagesAndSavesTheShownImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        ToastHelper.appContext = app;
        // The app's goto handler and targets, as MuaApplication sets them (another test's may hold the shared registry).
        GotoModuleImpl gotos = new GotoModuleImpl();
        GotoDispatcher.DispatcherHolder.INSTANCE.fallback = gotos;
        assertNotNull(GotoRegistry.RegistryHolder.INSTANCE);
        for (GotoTarget target : gotos.getTargets()) {
            GotoRegistry.gotoMap.put(target.getName(), target);
        }
        BackendStandIn backend = BackendStandIn.shared();
        backend.files.put("h5-pic.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        String pics = "[\"" + backend.base + "files/h5-a.png\",\"" + backend.base + "files/h5-pic.png\",\"" + backend.base + "files/h5-c.png\"]";
        String goTo = "{\"goto\":{\"pageName\":\"goto_photo_browser\",\"param\":"
                + org.json.JSONObject.quote("{\"pics\":" + pics + ",\"index\":1,\"canSave\":1}") + "}}";

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new GotoRequest.GotoExecutor(goTo, from).execute());
        Intent opened = shadowOf(from).getNextStartedActivity();
        ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        TextView index = viewer.findViewById(R.id.include_feed_tv_index);
        assertEquals("2/3", index.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", index.getText().toString());

        pager.setCurrentItem(1);
        viewer.findViewById(R.id.view_save).performClick();
        for (int i = 0; i < 2000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.view_close).performClick();
        assertTrue(viewer.isFinishing());
    }
}
