/*
 * Registers the given activity handler as the fallback of the single shared goto dispatcher.
 */
package app.router.setup;

import app.routing.ActivityHandler;
import navigation.GotoDispatcher;
import navigation.config.RouterConfig;

public class RouterConfigInitializer implements RouterConfig {
    @Override
    public void configure(ActivityHandler activityHandler) {
        // The dispatcher comes from a static holder, so every configure call changes the same
        // instance.
        GotoDispatcher dispatcher = GotoDispatcher.DispatcherHolder.INSTANCE;
        // Only the first handler becomes the fallback
        if (dispatcher.fallback == null) {
            dispatcher.fallback = activityHandler;
        }
    }
}
