/*
 * Returns true when the request key is empty, and false otherwise.
 */
package app.router.filter;

import app.routing.GotoInterceptor;
import app.routing.GotoRequest;
import app.util.StringUtils;

public class GotoUrlNotEmptyFilter implements GotoInterceptor {

    @Override
    public boolean intercept(GotoRequest request) {
        return StringUtils.isEmpty(request.key);
    }
}
