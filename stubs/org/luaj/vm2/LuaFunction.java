// Stand-in for org.luaj.vm2.LuaFunction of the maker's native Lua engine (MLN luaj fork): a function whose body
// is a Java callback, since no Lua VM runs here.
package org.luaj.vm2;

import org.luaj.vm2.exception.InvokeError;

public class LuaFunction extends LuaValue {
    /** The Java code a call runs: arguments in, results out. */
    public interface Body {
        LuaValue[] call(LuaValue[] args);
    }

    public final Globals globals;
    /** Key of the function in the state's registry. */
    public final long nativeGlobalKey;
    public final Body body;

    public LuaFunction(Globals globals, Body body) {
        this.globals = globals;
        this.body = body;
        this.nativeGlobalKey = globals != null ? globals.keep(this) : 0;
    }

    @Override
    public int type() {
        return TFUNCTION;
    }

    @Override
    public LuaFunction toLuaFunction() {
        return this;
    }

    /** Whether the function can still be called: neither it nor its globals destroyed. */
    public boolean isCallable() {
        return !destroyed && (globals == null || !globals.isDestroyed());
    }

    /**
     * Calls the body. A failure of the body comes back as an InvokeError; a call on a destroyed
     * function returns no results.
     */
    public LuaValue[] invoke(LuaValue[] args) {
        if (!isCallable()) {
            return NONE;
        }
        if (globals != null) {
            globals.runningCalls++;
        }
        try {
            LuaValue[] result = body.call(args != null ? args : NONE);
            return result != null ? result : NONE;
        } catch (InvokeError e) {
            throw e;
        } catch (RuntimeException e) {
            throw new InvokeError(e.getMessage(), e);
        } finally {
            if (globals != null) {
                globals.runningCalls--;
            }
        }
    }

    /**
     * The native one-number call: runs the function found under key in state L with one number.
     * The call count it raises is lowered by the caller once the call has returned.
     */
    public void nativeInvokeN(long L, long key, double number) {
        Globals g = Globals.forState(L);
        LuaFunction f = g != null ? g.kept(key) : null;
        if (f == null) {
            throw new InvokeError("no function " + key + " in state " + L, null);
        }
        try {
            f.body.call(new LuaValue[]{LuaNumber.valueOf(number)});
        } catch (InvokeError e) {
            throw e;
        } catch (RuntimeException e) {
            throw new InvokeError(e.getMessage(), e);
        }
        g.runningCalls++;
    }

    /** Reports a failed call to the globals' error listener. */
    public void reportError(InvokeError error) {
        if (globals != null) {
            globals.reportError(error);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (globals != null) {
            globals.release(nativeGlobalKey);
        }
    }

    @Override
    public String toString() {
        return "function: " + nativeGlobalKey;
    }
}
