/*
 * Runs a single-line group of filters and, once the group has received a frame's MMCV info, calls
 * every registered request listener with that same frame input. Listeners are added without
 * duplicates and are all dropped on destroy.
 */
package app.beauty.filter2;

import com.momo.mcamera.dokibeauty.DokiSingleLineGroupFilter;

import e.t.c.f.callback.RequestListener;
import e.t.c.f.registry.ListenerRegistry;
import media.sdk.face.FrameInput;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CartoonListenerFilter extends DokiSingleLineGroupFilter implements ListenerRegistry {
    /**
     * Copy-on-write list, so the loop in setMMCVInfo iterates a snapshot while listeners are added
     * or cleared.
     */
    public List<RequestListener> listeners = new CopyOnWriteArrayList<>();

    public CartoonListenerFilter(List<project.android.imageprocessing.filter.BasicFilter> list) {
        super(list);
    }

    @Override
    public void addListener(RequestListener requestListener) {
        if (!this.listeners.contains(requestListener)) {
            this.listeners.add(requestListener);
        }
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        this.listeners.clear();
    }

    @Override
    public void setMMCVInfo(FrameInput frameInput) {
        // The parent dispatch runs first, so listeners are called only after the group's own
        // filters hold the info.
        super.setMMCVInfo(frameInput);
        for (RequestListener requestListener : this.listeners) {
            if (requestListener != null) {
                requestListener.handleCall(frameInput);
            }
        }
    }
}
