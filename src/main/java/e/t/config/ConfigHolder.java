/*
 * Empty class with no fields or methods, so it holds no state.
 */
package e.t.config;

public class ConfigHolder {
}
