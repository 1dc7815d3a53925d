package navigation.config;

import app.routing.ActivityHandler;

/**
 * Looked up through BeanContainer at start: takes the app's ActivityHandler for navigation.
 */
public interface RouterConfig {
    void configure(ActivityHandler activityHandler);
}
