/*
 * Contract for teardown, readiness checks and target size of renderable filters.
 */
package e.a.c.a.filter;

public interface Renderable {

    void destroy();

    boolean isReady();

    void setHeight(int height);

    void setWidth(int width);
}
