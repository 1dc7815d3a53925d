package shared;

/**
 * The crop screen's state that app.crop.CropStateHolder keeps for the process; nothing reads a member of it yet.
 */
public class CropState {
}
