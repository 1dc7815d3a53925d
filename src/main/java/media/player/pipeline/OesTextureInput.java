package media.player.pipeline;

import project.android.imageprocessing.input.RotatableInput;

/**
 * The pipeline source for a player's or camera's external (OES) texture: the texture the decoder
 * or camera fills, with the surface texture's transform matrix of the latest frame. Its output is
 * that texture, turned and flipped as set.
 */
public class OesTextureInput extends RotatableInput {
    public int textureId;
    public float[] transformMatrix;

    @Override
    public void drawFrame() {
        texture_out[0] = textureId;
    }
}
