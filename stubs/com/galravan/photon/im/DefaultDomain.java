// Stand-in for the Photon IM SDK's domain override (DefaultDomain): the API and AP domains and the
// prebuilt AP list an app may give instead of the built-in ones.
package com.galravan.photon.im;

import java.util.LinkedList;

public interface DefaultDomain {
    String getDefaultAPIDomain();

    String getDefaultAPDomain();

    LinkedList<ApAddress> getPreBuildApList();
}
