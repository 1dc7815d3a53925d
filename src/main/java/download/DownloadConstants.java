/*
 * Holds one mutable static retry limit, starting at three.
 */
package download;

public final class DownloadConstants {
  public static long maxRetries = 3L;
}
