/*
 * A named navigation target with its own interceptors, run by GotoExecutor.
 */
package app.routing;

import java.util.List;

public abstract class GotoTarget {

    public abstract List<GotoInterceptor> getInterceptors();

    public abstract String getName();

    public abstract boolean execute(GotoRequest request);
    
}
