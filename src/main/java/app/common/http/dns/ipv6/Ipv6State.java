package app.common.http.dns.ipv6;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether IPv6 is on, as the HTTP-DNS SDK's IPv6 toggle last set it. */
public class Ipv6State {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
    public static Ipv6Config config;

    /** Back to off, before a toggle is applied. */
    public static void reset() {
        enabled.set(false);
    }
}
