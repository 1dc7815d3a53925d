package render.thread;

/**
 * Task interface for operations that produce a result.
 */
public interface RenderTaskWithResult {

  /** Executes the task. */
  void execute();

  /** Returns the result of execution. */
  Object getResult();
}
