package app.module.install;

import android.os.MessageQueue;

/**
 * Compacts the module install area once the queue it is added to goes idle, then removes itself.
 */
public final class InstallIdleHandler implements MessageQueue.IdleHandler {
    public static final InstallIdleHandler INSTANCE = new InstallIdleHandler();

    private InstallIdleHandler() {
    }

    @Override
    public boolean queueIdle() {
        ModuleInstaller.INSTANCE.compact();
        return false;
    }
}
