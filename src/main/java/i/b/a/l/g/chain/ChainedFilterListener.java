package i.b.a.l.g.chain;

import e.t.c.f.callback.RequestListener;
import e.t.c.f.registry.ListenerRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Lightweight internal listener chaining helper.
 * Forwards each listener to the next registry, if any, and keeps its own list without duplicates.
 */
public class ChainedFilterListener implements ListenerRegistry {
    public ListenerRegistry next;
    public List<RequestListener> items = new ArrayList<>();

    /**
     * Every call reaches next, duplicates included; only the local items list skips a listener
     * already present by equals.
     */
    @Override
    public void addListener(RequestListener listener) {
        if (next != null) {
            next.addListener(listener);
        }
        if (!items.contains(listener)) {
            items.add(listener);
        }
    }
}
