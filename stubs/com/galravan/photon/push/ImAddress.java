// Stand-in for the Photon push SDK's IM address (ImAddress): the address of the push IM server and its port.
package com.galravan.photon.push;

public class ImAddress {
    public final String address;
    public final int port;

    public ImAddress(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public String toString() {
        return address + ":" + port;
    }
}
