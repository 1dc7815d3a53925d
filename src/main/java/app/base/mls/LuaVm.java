package app.base.mls;

import org.luaj.vm2.Globals;

import java.util.List;

import app.base.mls.script.VmHandle;
import app.mls.ScriptEngine;

/**
 * One Lua VM of a page: its state flags, and the view, Lua state and engine it runs, each with a
 * pending slot that holds the other one of a pair until it is destroyed (see
 * LuaUtils.releaseLuaState and {@link DestroyTask}). A VM is listed in {@link VmRegistry#vms} from
 * its creation until {@link #release()}.
 */
public class LuaVm implements VmHandle {
    /** Flag bits that setReady and setStarted keep. */
    private static final int READY = 1;
    private static final int STARTED = 2;

    /** The page view a VM shows; destroy() destroys it. */
    public interface View {
        void destroy();
    }

    public int flags;
    public View view;
    public View pendingView;
    public Globals globals;
    public Globals pendingGlobals;
    public ScriptEngine engine;
    public ScriptEngine pendingEngine;
    /** Run once by {@link #dispatchCallbacks()} when the VM is released; null when there are none. */
    public List<Runnable> callbacks;

    public LuaVm() {
        VmRegistry.vms.add(this);
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void clearFlag(int flag) {
        flags &= ~flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void setReady(boolean ready) {
        if (ready) {
            addFlag(READY);
        } else {
            clearFlag(READY);
        }
    }

    public void setStarted(boolean started) {
        if (started) {
            addFlag(STARTED);
        } else {
            clearFlag(STARTED);
        }
    }

    /** Makes v the view the VM shows. */
    public void bindView(View v) {
        view = v;
    }

    /** Takes the VM off the registry. */
    public void release() {
        VmRegistry.vms.remove(this);
    }

    /** Runs the callbacks once and drops them. */
    public void dispatchCallbacks() {
        List<Runnable> list = callbacks;
        callbacks = null;
        if (list != null) {
            for (Runnable callback : list) {
                callback.run();
            }
        }
    }
}
