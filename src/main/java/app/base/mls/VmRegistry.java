package app.base.mls;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Lua VMs alive in the process: a VM is listed from its creation until it is released. */
public final class VmRegistry {
    public static final List<LuaVm> vms = new CopyOnWriteArrayList<>();

    private VmRegistry() {
    }
}
