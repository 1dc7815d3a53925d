/*
 * A single step run against a GotoRequest before navigation, reporting a boolean result.
 */
package app.routing;

public interface GotoInterceptor {

    boolean intercept(GotoRequest iCGoto);

}
