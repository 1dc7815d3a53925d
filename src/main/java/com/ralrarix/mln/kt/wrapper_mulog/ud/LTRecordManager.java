package com.ralrarix.mln.kt.wrapper_mulog.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;

import app.executor.q_2;
import app.mls.ScriptEngine;
import app.mls.core.i_2;
import app.filelog.j_2;
import e.a.v.f.u.b;

import org.luaj.vm2.Globals;

@LuaClass(isStatic = true, isSingleton = true)
public class LTRecordManager {

    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(name = "key", value = String.class),
                    @LuaBridge.Type(name = "content", value = String.class)
            }))
    public static void uploadToKibana(Globals globals, final String key, final String content) {
        // Work is handed to q_2.b with argument 2. Any exception inside is swallowed, so a failed
        // log never reaches the Lua caller.
        q_2.b(2, new Runnable() {
            @Override
            public void run() {
                try {
                    j_2 logEntry = i_2.f("momo-lua");
                    // key may be null when the Lua argument was not a string.
                    logEntry.b = key;
                    ScriptEngine scriptEngine = globals.n;
                    // Without a script engine, b.b receives null.
                    logEntry.a(b.b(scriptEngine != null ? scriptEngine.url : null));
                    logEntry.a(new b("content", content));
                    logEntry.c();
                } catch (Exception ignored) { }
            }
        });
    }
}
