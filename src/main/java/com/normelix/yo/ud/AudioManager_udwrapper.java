/*
 * Exposes AudioManager to Lua as userdata. A script-side constructor creates a fresh AudioManager,
 * and each exported method converts its Lua arguments to Java values and calls the manager. Every
 * method returns no Lua values except isPlaying, which returns one boolean.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.convert.JavaValueConverter;
import app.mls.core.ScriptFunction;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@CreatedByApt
@LuaExport
public class AudioManager_udwrapper extends LuaUserdata
{
    /**
     * Names under which the manager's methods are exported, each with a matching method below.
     */
    public final static String[] methods = new String[]{"startRecord", "cancelRecord", "endRecord", "removeAudio", "uploadAudio", "releasePlay", "stopPlay", "isPlaying", "pause", "playAudio"};
    public AudioManager_udwrapper(Globals g, Object udInstance) {
        super(g, udInstance);
    }
    public AudioManager getJavaUserdata() {
        return (AudioManager)javaUserdata;
    }
    @LuaExport
    public String toString() {
        return String.valueOf(javaUserdata);
    }
    @LuaExport
    public boolean __onLuaEq(Object obj) {
        return this.equals(obj);
    }
    /**
     * Wrappers are equal when they share the class and wrap equal managers, or when both wrap
     * null; __onLuaEq reuses this.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if(obj.getClass() != getClass()) return false;

        if(javaUserdata != null) {
            return javaUserdata.equals(((LuaUserdata)obj).getJavaUserdata());
        } else {
            return ((LuaUserdata)obj).getJavaUserdata() == null;
        }
    }

    public AudioManager_udwrapper(long ptr, LuaValue[] args)
    {
        super(ptr, args);
        // Constructor arguments from Lua are ignored.
        javaUserdata = newUserdata(args);
    }
    public Object newUserdata(LuaValue[] $ml$args)
    {
        return new AudioManager();
    }
    @LuaExport
    public LuaValue[] startRecord(LuaValue[] $ml$args)
    {
        // The first argument is read without a length check, so the maximum recording length must
        // always be passed; callbacks that are missing or nil become null.
        int arg0 = $ml$args[0].toInt();

        ScriptFunction arg1 = 1 < $ml$args.length && !$ml$args[1].isNil()
                ? JavaValueConverter.of(getGlobals()).toJava($ml$args[1], ScriptFunction.class)
                : null;

        ScriptFunction arg2 = 2 < $ml$args.length && !$ml$args[2].isNil()
                ? JavaValueConverter.of(getGlobals()).toJava($ml$args[2], ScriptFunction.class)
                : null;

        {
            getJavaUserdata().startRecord(arg0, arg1, arg2);
        }
        return null;
    }
    @LuaExport
    public LuaValue[] cancelRecord(LuaValue[] $ml$args)
    {
        {
            getJavaUserdata().cancelRecord();
        }
        return null;
    }
    @LuaExport
    public LuaValue[] endRecord(LuaValue[] $ml$args)
    {
        {
            getJavaUserdata().endRecord();
        }
        return null;
    }
    @LuaExport
    public LuaValue[] removeAudio(LuaValue[] $ml$args)
    {
        {
            getJavaUserdata().removeAudio();
        }
        return null;
    }
    @LuaExport
    public LuaValue[] uploadAudio(LuaValue[] $ml$args)
    {
        // A missing or non-string path becomes null.
        String arg0 = 0 < $ml$args.length && $ml$args[0].isString() ? $ml$args[0].toJavaString() : null;

        ScriptFunction arg1 = 1 < $ml$args.length && !$ml$args[1].isNil()
                ? JavaValueConverter.of(getGlobals()).toJava($ml$args[1], ScriptFunction.class)
                : null;

        {
            getJavaUserdata().uploadAudio(arg0, arg1);
        }
        return null;
    }
    @LuaExport
    public LuaValue[] releasePlay(LuaValue[] $ml$args)
    {
        {
            getJavaUserdata().releasePlay();
        }
        return null;
    }
    @LuaExport
    public LuaValue[] stopPlay(LuaValue[] $ml$args)
    {
        {
            getJavaUserdata().stopPlay();
        }
        return null;
    }
    @LuaExport
    public LuaValue[] isPlaying(LuaValue[] $ml$args)
    {
        {
            boolean $ml$returnValue = getJavaUserdata().isPlaying();
            // The Java boolean becomes a single Lua true or false.
            return LuaValue.varargsOf($ml$returnValue?LuaValue.True():LuaValue.False());
        }
    }
    @LuaExport
    public LuaValue[] pause(LuaValue[] $ml$args)
    {
        // Unlike most other arguments, this one is read without a length check.
        boolean arg0 = $ml$args[0].toBoolean();

        {
            getJavaUserdata().pause(arg0);
        }
        return null;
    }
    @LuaExport
    public LuaValue[] playAudio(LuaValue[] $ml$args)
    {
        // Same conversion as uploadAudio: the path is kept only when it is a Lua string, and the
        // callback only when it is present and not nil.
        String arg0 = 0 < $ml$args.length && $ml$args[0].isString() ? $ml$args[0].toJavaString() : null;

        ScriptFunction arg1 = 1 < $ml$args.length && !$ml$args[1].isNil()
                ? JavaValueConverter.of(getGlobals()).toJava($ml$args[1], ScriptFunction.class)
                : null;

        {
            getJavaUserdata().playAudio(arg0, arg1);
        }
        return null;
    }
}
