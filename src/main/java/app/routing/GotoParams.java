/*
 * Empty options holder; every GotoRequest starts with a fresh instance.
 */
package app.routing;

public class GotoParams {
}
