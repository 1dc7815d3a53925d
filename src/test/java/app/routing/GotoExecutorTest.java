package app.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.router.filter.GotoJsonParseFilter;
import app.router.filter.GotoKeyPresentFilter;
import app.router.filter.GotoUrlNotEmptyFilter;
import app.router.setup.RouterConfigInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The fallback's filters parse the key, the registry finds the target by "gotokey", else the fallback navigates. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the goto registry is built from this fallback, as in a fresh process.
@Config(application = Application.class, instrumentedPackages = {"app.routing"})
public class GotoExecutorTest {
    static final List<String> log = new ArrayList<>();

    static final class Target extends GotoTarget {
        public List<GotoInterceptor> getInterceptors() {
            return Collections.emptyList();
        }

        public String getName() {
            return "goto_lua_page";
        }

        public boolean execute(GotoRequest request) {
            if (request.params.get("param").isEmpty()) {
                throw new IllegalStateException("no param");
            }
            log.add("page " + request.params.get("param"));
            return true;
        }
    }

    static final class Fallback implements ActivityHandler {
        public List<GotoInterceptor> buildInterceptors(GotoRequest request) {
            return Arrays.asList(new GotoUrlNotEmptyFilter(), new GotoJsonParseFilter(), new GotoKeyPresentFilter());
        }

        public boolean navigate(GotoRequest request) {
            log.add("navigate " + request.params.get("gotokey"));
            return true;
        }

        public List<GotoTarget> getTargets() {
            return Collections.singletonList(new Target());
        }

        public void openActivity(Context context, Map<String, String> params, Bundle bundle) {
        }

        public void onError(String key) {
            log.add("error " + key);
        }
    }

    @Test
    public void executeRoutesByGotoKeyOrFallsBack() {
        new RouterConfigInitializer().configure(new Fallback());
        String page = "{\"goto\":{\"pageName\":\"goto_lua_page\",\"param\":\"{\\\"url\\\":\\\"a.lua\\\"}\"}}";
        String empty = "{\"goto\":{\"pageName\":\"goto_lua_page\"}}";
        assertTrue(new GotoRequest.GotoExecutor(page, null).execute());
        assertTrue(new GotoRequest.GotoExecutor("goto_main", null).execute());
        assertFalse(new GotoRequest.GotoExecutor(empty, null).execute());
        assertFalse(new GotoRequest.GotoExecutor("", null).execute());
        assertFalse(new GotoRequest.GotoExecutor("{\"other\":1}", null).execute());
        assertEquals(Arrays.asList("page {\"url\":\"a.lua\"}", "navigate goto_main", "error " + empty), log);
    }
}
