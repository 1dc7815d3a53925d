package app.common.http.dns.ipv6;

/** The IPv6 settings that go with the HTTP-DNS IPv6 switch; read by the toggle callback. */
public class Ipv6Config {
}
