// Stand-in for the Photon push SDK's IM auth listener (AuthEventListener): the auth result codes of the
// push connection.
package com.galravan.photon.push;

public interface AuthEventListener {
    void onAuthEvent(int code);
}
