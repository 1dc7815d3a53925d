package app.base.mls;

import app.base.mls.core.TaskQueue;
import app.ixlato.util.LuaUtils;

/**
 * A delayed VM release: after delay milliseconds on the main thread it clears the VM's
 * release-pending flag (128) and releases it at once (LuaUtils.releaseLuaState with no delay).
 */
public final class ReleaseTask implements Runnable {
    private final LuaVm vm;
    private int delay;
    private final String action;

    public ReleaseTask(LuaVm vm, int delay, String action) {
        this.vm = vm;
        this.delay = delay;
        this.action = action;
    }

    @Override
    public void run() {
        if (delay > 0) {
            int wait = delay;
            delay = 0;
            TaskQueue.handler.postDelayed(this, wait);
            return;
        }
        vm.clearFlag(128);
        LuaUtils.releaseLuaState(vm, 0, action);
    }
}
