package login.api;

/**
 * Marker type. BaseAuthProvider casts it to OneStepLogin.LoginAuthListener when it delivers a token.
 */
public interface LoginCallback {
}
