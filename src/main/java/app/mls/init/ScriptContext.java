package app.mls.init;

import app.render.RenderTarget;

import com.talvetra.mls.InitData;

import org.luaj.vm2.Globals;

public final class ScriptContext {
    public ResultCallback callback;
    public RenderTarget renderer;
    public int sessionId;
    public Globals globals;
    public long startTime;
    public String scriptPath;
    public String tag;
    /** Marks of the load: 1 when the page's stored project was dropped, so it loads anew. */
    public int flags;

    /**
     * Only sessionId and startTime are taken from initData; callback, renderer, globals,
     * scriptPath and tag stay null until assigned.
     */
    public ScriptContext(InitData initData) {
        String[] entries = initData.entries;
        sessionId = initData.sessionId;
        startTime = initData.startTime;
    }
}
