/*
 * Returns true when the request has no params or its "gotokey" entry is empty, and false
 * otherwise.
 */
package app.router.filter;

import app.routing.GotoInterceptor;
import app.routing.GotoRequest;
import app.util.StringUtils;

import java.util.HashMap;

public class GotoKeyPresentFilter implements GotoInterceptor {

    @Override
    public boolean intercept(GotoRequest request) {
        HashMap<String, String> parsedParams = request.params;
        if (parsedParams == null) {
            return true;
        }
        // This depends on the JSON parse filter having filled params first.
        return StringUtils.isEmpty(parsedParams.get("gotokey"));
    }
}
