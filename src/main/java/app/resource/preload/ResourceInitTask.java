/*
 * Runnable that installs the bundled resources using the application context held in AppContext.
 */
package app.resource.preload;

import app.context.AppContext;
import app.resource.lookup.ResourceInstaller;

/**
 * 将需要的资源拷贝到内部存储
 */
public final class ResourceInitTask implements Runnable {
    @Override
    public void run() {
        ResourceInstaller.installResource(AppContext.context);
    }
}
