package render.thread;

/**
 * Simple executable task.
 */
public interface RenderTask {
  /**
   * Execute this task
   */
  void run();
}
