package com.mm.sdkdemo.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaValue;

/** A CameraSetting crosses to Lua and back as the same settings, and Lua's setters reach it. */
public class UDCameraSettingTest {
    @Test
    public void settingsCrossToLuaAndBack() {
        UDCameraSetting setting = new UDCameraSetting();
        LuaValue lua = UDCameraSetting.TO_LUA.toLua(new Globals(), setting);
        ((UDCameraSetting_udwrapper) lua).maxDuration(new LuaValue[]{LuaNumber.valueOf(60.9)});

        assertSame(setting, UDCameraSetting.TO_JAVA.toJava(lua));
        assertEquals(60, setting.getMaxDuration());
        assertNull(UDCameraSetting.TO_JAVA.toJava(LuaValue.Nil()));
    }
}
