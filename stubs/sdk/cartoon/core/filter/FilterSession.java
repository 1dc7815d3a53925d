// Stand-in for the maker's cartoon filter SDK (sdk.cartoon.core.filter): the session's forwarder type that a face filter
// group's detect listener is; it forwards nothing itself.
package sdk.cartoon.core.filter;

public class FilterSession {
    public interface MmcvForwarder {
    }
}
