package ui.music.player;

/**
 * Marks the presenters of the music editing screen.
 */
public interface MusicEditContract {
    /** Hears the device orientation from the rotation sensor, in degrees. */
    interface RotationSensorListener {
        void onOrientationChanged(int orientation);
    }
}
