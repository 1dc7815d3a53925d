/*
 * Location and network details for one IP address, each defaulting to an empty string.
 */
package player.config;

public final class IpInfo {

    public String city = "";

    public String province = "";

    public String isp = "";

    public String ip = "";
}
