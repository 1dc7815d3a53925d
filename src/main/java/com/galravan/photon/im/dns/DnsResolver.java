/*
 * Supplies OkHttp with host addresses taken from a per-app DnsManager list, resolving each listed
 * entry itself and using the system resolver when the list is null or empty.
 */
package com.galravan.photon.im.dns;

import app.dns.DnsManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DnsResolver implements okhttp3.Dns {

    private String appId;

    public DnsResolver(String appId) {
        this.appId = appId;
    }

    @Override
    public final List<InetAddress> lookup(String domainName) throws UnknownHostException {
        List<String> address = DnsManager.getManager(appId).getList(domainName);
        String dbg = domainName + " -> " + address;
        if (address != null && address.size() > 0) {
            ArrayList<InetAddress> holder = new ArrayList<>();
            // Entries are resolved in list order, so the result keeps that order; an
            // UnknownHostException from any one entry aborts the whole lookup rather than skipping
            // that entry.
            for (String a : address) {
                List<InetAddress> ipList = Arrays.asList(InetAddress.getAllByName(a));
                holder.addAll(ipList);
            }
            return holder;
        } else {
            // No cached addresses for this host: use the default resolver
            return okhttp3.Dns.SYSTEM.lookup(domainName);
        }
    }

}
