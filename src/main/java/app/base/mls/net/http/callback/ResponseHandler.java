package app.base.mls.net.http.callback;

/** Takes a successful response of LuaUtils.httpRequest; see {@link StreamHandler}. */
public interface ResponseHandler {
}
