/*
 * Declares one method that registers a RequestListener with an implementing registry.
 */
package e.t.c.f.registry;

import e.t.c.f.callback.RequestListener;

public interface ListenerRegistry {
    void addListener(RequestListener listener);
}
