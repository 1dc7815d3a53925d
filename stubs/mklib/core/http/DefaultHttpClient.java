// Stand-in for the MK web SDK's HTTP client (mklib): the kit's client type, which hosts extend; the stand-in kit makes
// no requests of its own.
package mklib.core.http;

public class DefaultHttpClient {
}
