/*
 * Lazily created singleton that hands out connection addresses. An address stored by cacheAddress
 * is returned once; otherwise a host string is read from DnsManager under a fixed key and paired
 * with a random port. Other methods write entries to, or remove them from, the same DnsManager
 * store. Writes are skipped while the network is unavailable, but removals are not. Every method
 * that changes state is synchronized on the instance.
 */
package com.galravan.photon.push;

import app.dns.DnsManager;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.util.NetworkUtils;

import java.util.Random;

public class ImAddressManager {
    /**
     * volatile, so the double-checked locking in getInstance cannot publish a partly built object.
     */
    private static volatile ImAddressManager instance = null;
    private static final int[] PORTS = {8081, 8082, 8083, 8084, 8085, 8086};
    private ImAddress cachedAddress;

    private ImAddressManager() {
    }

    public static ImAddressManager getInstance() {
        if (instance == null) {
            synchronized (ImAddressManager.class) {
                if (instance == null) {
                    instance = new ImAddressManager();
                }
            }
        }
        return instance;
    }

    public synchronized ImAddress obtainAddress() {
        if (cachedAddress != null) {
            // The cached address is cleared on read, so the next call falls back to the lookup.
            ImAddress temp = this.cachedAddress;
            this.cachedAddress = null;
            return temp;
        } else {
            // A new Random is made on each call, and the port is one of the six PORTS entries.
            return new ImAddress(DnsManager.getManager("").getString("address-provider.example"), PORTS[new Random().nextInt(PORTS.length)]);
        }
    }

    public synchronized void storeAddress(ImAddress address) {
        if (address == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            MDLog.d("MoPush-REFEREE", "im address failed : %s network unavailable", address.toString());
            return;
        }
        DnsManager.getManager("").putPair("address-provider.example", address.address);
    }

    public synchronized void putKeyValue(String key, String value) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        DnsManager.getManager("").putPair(key, value);
    }

    public synchronized void cacheAddress(ImAddress address) {
        if (address == null) {
            return;
        }
        this.cachedAddress = address;
    }

    public synchronized void removeAddress(ImAddress address) {
        if (address == null) {
            return;
        }
        DnsManager.getManager("").remove("address-provider.example", address.address);
    }

    public synchronized void removeKeyValue(String key, String value) {
        DnsManager.getManager("").remove(key, value);
    }

    public boolean isEnabled() {
        return true;
    }
}
