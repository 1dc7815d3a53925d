/*
 * Global switch that HttpDnsClient checks before formatting request details.
 */
package httpdns.debug;

/**
 * 调试开关
 */
public class DebugFlags {
  public static boolean enabled;
}
