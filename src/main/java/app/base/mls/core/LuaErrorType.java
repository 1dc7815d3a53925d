package app.base.mls.core;

/**
 * Why a script could not be run.
 */
public enum LuaErrorType {
    /** The chunk could not be read or compiled. */
    COMPILE_FAILED,
    /** The Lua state was destroyed before the chunk was loaded. */
    GLOBALS_DESTROY
}
