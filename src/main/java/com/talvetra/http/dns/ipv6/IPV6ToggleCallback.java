/*
 * Handles IPv6 toggle changes from the DNS layer: logs the value, resets Ipv6State, then enables
 * IPv6 only when the toggle is exactly 1, so 0 or any other value disables it.
 */
package com.talvetra.http.dns.ipv6;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmdns.MDDNSEntrance;

import app.common.http.dns.ipv6.Ipv6Config;
import app.common.http.dns.ipv6.Ipv6State;

public class IPV6ToggleCallback implements MDDNSEntrance.IPV6Callback {
    @Override
    public void onToggleChanged(int toggle) {
        MDLog.i("ExampleIpv6Util", "IPV6Util onToggleChanged toggle: %d", Integer.valueOf(toggle));
        Ipv6State.reset();
        Ipv6State.enabled.set(toggle == 1);
        if (!Ipv6State.enabled.get()) {
            Ipv6Config config = Ipv6State.config;
        }
    }
}
