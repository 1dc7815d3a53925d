package com.ralrarix.mln.kt.wrapper_mulog.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;

import app.executor.ExecutorResolver;
import app.filelog.LogEntry;
import app.filelog.MULogFacade;
import app.mls.ScriptEngine;

import org.luaj.vm2.Globals;

@LuaClass(isStatic = true, isSingleton = true)
public class LTRecordManager {

    @LuaBridge(@LuaBridge.Func(
            params = {
                    @LuaBridge.Type(name = "key", value = String.class),
                    @LuaBridge.Type(name = "content", value = String.class)
            }))
    public static void uploadToKibana(Globals globals, final String key, final String content) {
        // Work is handed to executor type 2. Any exception inside is swallowed, so a failed
        // log never reaches the Lua caller.
        ExecutorResolver.getExecutor(2).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogEntry logEntry = MULogFacade.getBusiness("momo-lua");
                    // key may be null when the Lua argument was not a string.
                    logEntry.tag = key;
                    ScriptEngine scriptEngine = globals.engine;
                    // Without a script engine, the url is null.
                    logEntry.body.json.addProperty("url", scriptEngine != null ? scriptEngine.url : null);
                    logEntry.body.json.addProperty("content", content);
                    logEntry.commit();
                } catch (Exception ignored) { }
            }
        });
    }
}
