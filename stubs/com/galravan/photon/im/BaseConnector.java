// Stand-in for the Photon IM SDK's access-point connector base (BaseConnector): the shared port list and
// the server-list members each deployment's connector fills in.
package com.galravan.photon.im;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseConnector {
    public static final LinkedList<Integer> ports = new LinkedList<>();

    public abstract void setServers(List<ApAddress> serverArray);

    public abstract String getHost();

    public abstract LinkedList<ApAddress> getServers();

    public abstract void clearServers();

    public abstract List<ApAddress> getCachedServers();

    public abstract void resetState();
}
