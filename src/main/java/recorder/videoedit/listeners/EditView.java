package recorder.videoedit.listeners;

/**
 * The screen a VideoEditPresenter drives (VideoEditFragment).
 */
public interface EditView {
}
