/*
 * Contract for carrier login providers: init returns a type code, asynchronous number and token
 * requests follow, and their results feed a request map.
 */
package login.api;

import java.util.Map;

public interface AuthProvider  {

    public int init(AuthConfig config);

    public int getISPType();

    public void loginAuth(LoginCallback callback);

    public void loginAuth(LoginCallback callback, long timeout);

    public void offerNumber(NumberCallback callback);

    public void offerNumber(NumberCallback callback, long timeout);

    Map<String, String> getRequestBodyMap();

}
