package effects.beauty.makeup;

import engine.media.video.callback.MakeupHolder;

/**
 * Makeup state of the face effects: the chosen makeup and its level.
 */
public class MakeupManager {
    /** The makeup currently applied, as the image processing holds it. */
    public static class MakeupWrapper implements MakeupHolder {
        public MakeupInfo makeupInfo;

        public MakeupInfo getMakeupInfo() {
            return makeupInfo;
        }
    }

    /** One makeup and its level. */
    public static class MakeupInfo {
        public MakeupLevel makeupLevel = new MakeupLevel();

        public MakeupLevel getMakeupLevel() {
            return makeupLevel;
        }
    }

    /** Strength of a makeup; the effect shows only above 0. */
    public static class MakeupLevel {
        public float value;

        public boolean isEffectActive() {
            return value > 0f;
        }
    }
}
