/*
 * An empty config base class with no fields or methods.
 */
package player.config;

public class BaseConfig {
}
