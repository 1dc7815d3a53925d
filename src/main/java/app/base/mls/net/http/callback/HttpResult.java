package app.base.mls.net.http.callback;

/**
 * The result of LuaUtils.httpRequest: the status code, the body, whether it failed (any status
 * other than 200), and what the body means, which each request reads for itself in parseBody.
 */
public abstract class HttpResult {
    public int code;
    public String body;
    public boolean failed;

    public abstract void parseBody(String body);
}
