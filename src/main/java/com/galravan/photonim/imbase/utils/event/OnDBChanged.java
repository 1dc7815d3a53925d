package com.galravan.photonim.imbase.utils.event;

/**
 * EventBus event: the IM database changed; the say-hi list reloads on events 0, 1 and 2.
 */
public class OnDBChanged {
    public final int event;

    public OnDBChanged(int event) {
        this.event = event;
    }
}
