package render.thread;

/**
 * Interface for checking readiness state of a component.
 */
public interface ReadinessCheck {
  /**
   * Query readiness state
   *
   * @return true if ready, false otherwise
   */
  boolean isReady();
}
