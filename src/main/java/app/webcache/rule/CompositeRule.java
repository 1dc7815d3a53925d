/*
 * Combines several request rules into one that matches when any member matches, and hands the
 * response to the first member that matched. matches stores that member in matchedRule, so handle
 * must follow matches on the same instance and sees only the latest result.
 */
package app.webcache.rule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class CompositeRule implements RequestRule {
    public RequestRule matchedRule;
    public ArrayList<RequestRule> rules;

    public CompositeRule(RequestRule... rules) {
        List<RequestRule> list = Arrays.asList(rules);
        if (this.rules == null) {
            this.rules = new ArrayList<>();
        }
        this.rules.addAll(list);
    }

    @Override
    public boolean matches(final Map<String, String> params, final String method, final String uri) {
        if (rules == null || rules.isEmpty()) {
            return false;
        }
        // Reset first, so a failed match does not leave the previous call's rule for handle.
        matchedRule = null;
        for (int i = 0, length = rules.size(); i < length; i++) {
            RequestRule rule = rules.get(i);
            // Null entries are skipped, and list order sets priority. If rules A and B both match,
            // only A handles the request.
            if (rule != null && rule.matches(params, method, uri)) {
                matchedRule = rule;
                break;
            }
        }
        return matchedRule != null;
    }

    @Override
    public NanoHTTPD.Response handle(final Map<String, String> params, final String method, final String uri) {
        // Returns null when matches was never called or last found no rule.
        return matchedRule != null ? matchedRule.handle(params, method, uri) : null;
    }

}
