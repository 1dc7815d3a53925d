package app.mls.wrapper;

import org.luaj.vm2.LuaValue;

/**
 * A Java object that already has its Lua userdata; converting it to Lua gives that userdata.
 */
public interface UserdataWrapper {
    LuaValue getUserdata();
}
