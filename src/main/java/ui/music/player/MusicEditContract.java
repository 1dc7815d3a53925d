package ui.music.player;

/**
 * Marks the presenters of the music editing screen.
 */
public interface MusicEditContract {

    /** Told the device's rotation in degrees as the orientation sensor reports it. */
    interface RotationSensorListener {
        void onOrientationChanged(int orientation);
    }
}
