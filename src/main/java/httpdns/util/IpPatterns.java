package httpdns.util;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Addresses an HTTP-DNS answer must not pin a host to (loopback, unspecified, private and link-local
 * ranges): RecordStore keeps the host name itself for such a record.
 */
public class IpPatterns {
  public static final List<Pattern> patterns = Arrays.asList(
      Pattern.compile("^127\\."),
      Pattern.compile("^0\\.0\\.0\\.0$"),
      Pattern.compile("^10\\."),
      Pattern.compile("^192\\.168\\."),
      Pattern.compile("^172\\.(1[6-9]|2[0-9]|3[01])\\."),
      Pattern.compile("^169\\.254\\."));
}
