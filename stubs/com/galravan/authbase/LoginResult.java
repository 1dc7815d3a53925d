// Stand-in for the maker's one-tap login base SDK (authbase): the token result a carrier provider hands
// to its login callback, serialized with Gson for the Lua side.
package com.galravan.authbase;

public class LoginResult {
    public boolean success;
    public String resultCode;
    public String desc;
    public String token;
    public String accessCode;

    @Override
    public String toString() {
        return "LoginResult{success=" + success + ", resultCode='" + resultCode + "', desc='" + desc
                + "', token='" + token + "', accessCode='" + accessCode + "'}";
    }
}
