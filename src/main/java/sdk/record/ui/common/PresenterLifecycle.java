package sdk.record.ui.common;

/**
 * A presenter that follows its screen's start and stop.
 */
public interface PresenterLifecycle {
    void onStart();

    void onStop();
}
