package app.base.mls.script;

/** A page's Lua VM as callers hold it; {@link app.base.mls.LuaVm} is the VM itself. */
public interface VmHandle {
}
