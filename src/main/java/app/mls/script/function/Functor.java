package app.mls.script.function;

/**
 * A script function held on the Java side; destroy() releases it in its Lua state.
 */
public interface Functor {
    void destroy();
}
