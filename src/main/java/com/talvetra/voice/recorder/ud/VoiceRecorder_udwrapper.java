/*
 * Lua userdata wrapper around a VoiceRecorder. Each name in methods maps to a same-named method
 * that forwards to the recorder, converting Lua numbers to longs and a Lua function to a
 * ScriptFunction listener. Construction from Lua creates a new recorder and ignores its arguments,
 * while the Globals constructor wraps an existing object. Equality and toString delegate to the
 * wrapped recorder.
 */
package com.talvetra.voice.recorder.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.core.ScriptFunction;
import app.mls.convert.JavaValueConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class VoiceRecorder_udwrapper extends LuaUserdata {

    public static final String[] methods = new String[]{
            "minDuration", "maxDuration", "startRecordAudio", "setOnRecordListener", "stopRecord", "cancelRecord", "onDestroy",
    };

    public VoiceRecorder_udwrapper(long key, LuaValue[] cArg) {
        super(key, cArg);
        javaUserdata = newUserdata(cArg);
    }

    /**
     * Factory called from the Lua-side constructor; the constructor arguments are not used.
     */
    public Object newUserdata(LuaValue[] cArg) {
        return new VoiceRecorder();
    }

    @Override
    public VoiceRecorder getJavaUserdata() {
        return (VoiceRecorder) javaUserdata;
    }

    public VoiceRecorder_udwrapper(Globals globals, Object javaUserdata) {
        super(globals, javaUserdata);
    }

    @Override
    @LuaExport
    public boolean __onLuaEq(Object obj) {
        return this.equals(obj);
    }

    @LuaExport
    public LuaValue[] cancelRecord(LuaValue[] luaArgs) {
        ((VoiceRecorder) this.javaUserdata).cancelRecord();
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Two wrappers are equal when they have exactly the same class and their recorders are
        // equal, or when both hold null; comparing against a subclass instance returns false.
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        if (this.javaUserdata != null) {
            return this.javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata());
        } else {
            return ((LuaUserdata) obj).getJavaUserdata() == null ? true : false;
        }

    }

    @LuaExport
    public LuaValue[] maxDuration(LuaValue[] luaArgs) {
        // Lua numbers arrive as doubles and are truncated toward zero, so 2999.9 becomes 2999;
        // argument 0 must exist.
        long duration = (long) luaArgs[0].toDouble();
        ((VoiceRecorder) this.javaUserdata).maxDuration(duration);
        return null;
    }

    @LuaExport
    public LuaValue[] minDuration(LuaValue[] luaArgs) {
        // Same truncation and argument requirement as maxDuration.
        long duration = (long) luaArgs[0].toDouble();
        ((VoiceRecorder) this.javaUserdata).minDuration(duration);
        return null;
    }

    @LuaExport
    public LuaValue[] onDestroy(LuaValue[] luaArgs) {
        ((VoiceRecorder) this.javaUserdata).onDestroy();
        return null;
    }

    @LuaExport
    public LuaValue[] setOnRecordListener(LuaValue[] luaArgs) {
        ScriptFunction listener = null;
        // A missing or nil argument passes null to the recorder, so a script can give nil to set
        // the listener to null.
        if (luaArgs.length > 0 && !luaArgs[0].isNil()) {
            listener = JavaValueConverter.of(this.getGlobals()).toJava(luaArgs[0], ScriptFunction.class);
        }

        ((VoiceRecorder) this.javaUserdata).setOnRecordListener(listener);
        return null;
    }

    @LuaExport
    public LuaValue[] startRecordAudio(LuaValue[] luaArgs) {
        ((VoiceRecorder) this.javaUserdata).startRecordAudio();
        return null;
    }

    @LuaExport
    public LuaValue[] stopRecord(LuaValue[] luaArgs) {
        ((VoiceRecorder) this.javaUserdata).stopRecord();
        return null;
    }

    @Override
    @LuaExport
    public String toString() {
        // String.valueOf yields "null" when no recorder is held.
        return String.valueOf(this.javaUserdata);
    }
}
