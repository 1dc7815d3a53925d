package app.mls.core;

import app.base.mls.core.LuaErrorType;

/**
 * A failure to find, load or run a script, with its code (an HTTP-like status or a dependency
 * error) or its error type.
 */
public class LuaEventSource extends Exception {
    public final int code;
    public final LuaErrorType type;

    public LuaEventSource(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.type = null;
    }

    public LuaEventSource(LuaErrorType type, Throwable cause) {
        super(type.name(), cause);
        this.code = 0;
        this.type = type;
    }
}
