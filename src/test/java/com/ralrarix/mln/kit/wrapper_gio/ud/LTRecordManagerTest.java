package com.ralrarix.mln.kit.wrapper_gio.ud;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.growingio.android.sdk.collection.AbstractGrowingIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A script's RecordManager.upload(name, params) reaches GrowingIO as one event with its properties. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LTRecordManagerTest {
    @Test
    public void scriptUploadTracksEvent() {
        Globals globals = new Globals();
        LuaTable params = new LuaTable();
        params.set("page", LuaString.valueOf("feed"));
        int before = AbstractGrowingIO.getInstance().getTrackedEvents().size();

        LuaValue[] result = LTRecordManager_sbwrapper.upload(globals.statePointer, new LuaValue[]{LuaString.valueOf("open"), params});

        assertEquals(null, result);
        List<AbstractGrowingIO.Event> events = AbstractGrowingIO.getInstance().getTrackedEvents();
        assertEquals(before + 1, events.size());
        AbstractGrowingIO.Event e = events.get(before);
        assertEquals("open", e.name);
        assertEquals("feed", e.variables.optString("page"));

        // Without params the event goes with no properties.
        LTRecordManager_sbwrapper.upload(globals.statePointer, new LuaValue[]{LuaString.valueOf("close")});
        events = AbstractGrowingIO.getInstance().getTrackedEvents();
        assertEquals(before + 2, events.size());
        assertEquals("close", events.get(before + 1).name);
    }
}
