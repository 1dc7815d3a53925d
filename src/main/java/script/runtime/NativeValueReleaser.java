/*
 * Tells the native Lua state to release one value by id. When the returned count is zero or less,
 * the value is marked destroyed, counted in releasedValues, and a sweep is triggered.
 */
package script.runtime;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaCApi;
import org.luaj.vm2.LuaValue;

public class NativeValueReleaser implements Runnable {
    public final Globals globals;
    public final LuaValue value;
    public final long nativeId;

    public NativeValueReleaser(Globals globals, LuaValue value, long nativeId) {
        this.globals = globals;
        this.value = value;
        this.nativeId = nativeId;
    }

    @Override
    public void run() {
        // Does nothing once globals is destroyed, leaving value.destroyed unchanged.
        if (globals.isDestroyed()) return;
        value.destroyed = LuaCApi._removeNativeValue(globals.statePointer, nativeId, value.type()) <= 0;
        if (value.destroyed) {
            globals.releasedValues++;
            globals.sweep();
        }
    }
}
