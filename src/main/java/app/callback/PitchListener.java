package app.callback;

/**
 * Told when a pitch shift of the edited video's audio is done (PitchShiftFilter's callback).
 */
public interface PitchListener {
}
