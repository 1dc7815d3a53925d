package com.ralrarix.mln.kit.wrapper_mln.ud;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralrarix.mln.kit.wrapper_mln.view.LuaWheelPickerView;
import com.talvetra.mln.bridge.RegistersTest;
import com.talvetra.mls.fun.ud.UDArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.mls.engine.MlsEnvironment;
import app.context.AppContext;
import app.mls.ScriptEngine;

/** A script's WheelPickerView shows its rows and reports the row it selects, 1-based and clamped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UDWheelPickerViewTest {
    @Test
    public void scriptRowsAndSelectionReachThePickerAndBack() throws Exception {
        RegistersTest.loadAll();
        AppContext.initContext(RuntimeEnvironment.getApplication());
        Globals globals = new Globals();
        globals.engine = new ScriptEngine(RuntimeEnvironment.getApplication(), null, "h3-wheel");
        MlsEnvironment.install(globals);
        List<Double> rows = new ArrayList<>();
        LuaUserdata ud = globals.newUserdata("WheelPickerView");

        Globals.call(ud, "setDataList", new UDArray(globals, List.of(Map.of("n", "a"), Map.of("n", "b"), Map.of("n", "c"))), LuaValue.rString("n")[0]);
        Globals.call(ud, "setOnWheelSelectedChangeListener", new LuaFunction(globals, a -> {
            rows.add(a[0].toDouble());
            return null;
        }));
        Globals.call(ud, "selectedItemRow", LuaValue.rNumber(9)[0]);

        LuaWheelPickerView view = (LuaWheelPickerView) ((UDWheelPickerView<?>) ud).B;
        assertEquals(List.of("a", "b", "c"), view.adapter.data);
        assertEquals(List.of(3.0), rows);
        assertEquals(3, Globals.call(ud, "selectedItemRow")[0].toInt());
    }
}
