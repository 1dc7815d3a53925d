package com.galravan.photonim.imbase.utils.event;

/**
 * EventBus event carrying the IM connection status; BaseActivity signs the user out on 2 and 3
 * (the session was taken over or refused).
 */
public class IMStatus {
    public final int status;

    public IMStatus(int status) {
        this.status = status;
    }
}
