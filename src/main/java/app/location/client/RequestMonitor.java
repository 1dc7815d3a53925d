package app.location.client;

/**
 * Watches location requests; set on LocationConfig.Builder.
 */
public interface RequestMonitor {
}
