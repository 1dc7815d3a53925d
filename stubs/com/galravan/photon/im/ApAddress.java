// Stand-in for the Photon IM SDK's access-point address (ApAddress): host and port, written "host:port".
package com.galravan.photon.im;

public class ApAddress {
    public final String host;
    public final int port;

    public ApAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Reads the "host:port" form that toString writes; a missing or bad port reads as 0. */
    public ApAddress(String address) {
        int colon = address.lastIndexOf(':');
        String h = colon < 0 ? address : address.substring(0, colon);
        int p = 0;
        if (colon >= 0) {
            try {
                p = Integer.parseInt(address.substring(colon + 1));
            } catch (NumberFormatException e) {
                p = 0;
            }
        }
        this.host = h;
        this.port = p;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
