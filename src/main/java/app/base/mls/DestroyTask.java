package app.base.mls;

/**
 * Destroys what a VM's pending slots still hold after a release (the former view, Lua state and
 * engine) and clears the VM's destroy flag (64).
 */
public final class DestroyTask implements Runnable {
    private final LuaVm vm;

    public DestroyTask(LuaVm vm) {
        this.vm = vm;
    }

    @Override
    public void run() {
        if (vm.pendingView != null) {
            vm.pendingView.destroy();
            vm.pendingView = null;
        }
        if (vm.pendingGlobals != null) {
            vm.pendingGlobals.destroy();
            vm.pendingGlobals = null;
        }
        vm.pendingEngine = null;
        vm.clearFlag(64);
    }
}
