package app.location.client;

/**
 * Records the chain of locaters a request went through; set on LocationConfig.
 */
public interface ChainRecorder {
}
