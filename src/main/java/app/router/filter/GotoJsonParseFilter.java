/*
 * Parses a goto request's key into a parameter map. A key that parses as a JSON object is read for
 * its "goto" object's page name and param, and any other key is used as the goto key itself. The
 * map also gets the request path under "from", and it replaces the request's params. It returns
 * true when parsing fails and false once params are set.
 */
package app.router.filter;

import app.routing.GotoInterceptor;
import app.routing.GotoRequest;
import app.util.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GotoJsonParseFilter implements GotoInterceptor {

        @Override
    public boolean intercept(GotoRequest request) {
        HashMap<String, String> parseParams = null;

        String urlStr = request.key;
        try {
            boolean isJson=false;
            parseParams = new HashMap<>();
            try {
                // This parse only tests whether the key is valid JSON, and its failure is ignored.
                new JSONObject(urlStr);
                isJson=true;
            } catch (Exception e) {

            }

            if (isJson) {
                // If "goto" is missing, json is null and the next line throws. The outer catch
                // then sets the map to null, so the method returns true.
                JSONObject json = new JSONObject(urlStr).optJSONObject("goto");
                String pageName = json.optString("pageName", "");
                String param = json.optString("param", "");
                parseParams.put("gotokey", pageName);
                parseParams.put("param", param);
                // For a key {"goto":{"pageName":"p","param":"x"}} this gives gotokey p, param x
                // and websource x.
                parseParams.put("websource", StringUtils.isEmpty(param) ? "" : param);
            } else {
                parseParams.put("gotokey", urlStr);

            }
        } catch (Exception e2) {
            parseParams = null;
        }
        if (parseParams == null) {
            return true;
        }

        //-- 统一都加from字段和Oldfrom字段，方便统一拦截
        parseParams.put("from", request.path);
        // HashMap accepts null values, so these keys are present with null values.
        parseParams.put("oldfrom", null);
        parseParams.put("sourcedata", null);


        request.params=parseParams;


        return false;
    }
}
