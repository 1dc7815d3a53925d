/*
 * A final, empty subclass that inherits the fixed user-agent string unchanged.
 */
package app.useragent;

public final class DefaultUserAgentProvider extends UserAgentProvider {
}
