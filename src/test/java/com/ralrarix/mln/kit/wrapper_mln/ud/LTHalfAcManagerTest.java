package com.ralrarix.mln.kit.wrapper_mln.ud;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.mln.event.ViewChangeHolder;

/** The script's half-screen calls reach the half-screen page that listens (MuaHalfActivity's slot). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LTHalfAcManagerTest {
    @After
    public void clear() {
        ViewChangeHolder.listener = null;
    }

    @Test
    public void scriptViewAndCloseReachThePage() {
        final List<Object> got = new ArrayList<>();
        ViewChangeHolder.listener = new ViewChangeHolder.ViewChangeListener() {
            @Override
            public void onViewChange(View view) {
                got.add(view);
            }

            @Override
            public void onFinished() {
                got.add("finished");
            }
        };
        Globals globals = new Globals();
        View view = new View(RuntimeEnvironment.getApplication());

        LTHalfAcManager_sbwrapper.halfLuaScrollBaseView(globals.statePointer, new LuaValue[]{new LuaUserdata(globals, view)});
        LTHalfAcManager_sbwrapper.halfLuaScrollBaseView(globals.statePointer, new LuaValue[]{LuaValue.Nil()});
        LTHalfAcManager_sbwrapper.closeHalfIxlaToController(globals.statePointer, new LuaValue[0]);

        assertEquals(List.of(view, "finished"), got);
    }
}
