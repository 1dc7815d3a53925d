/*
 * Fans out face parameters, strength values and frame input to whichever of its programs implement
 * the matching interface, skipping the rest.
 */
package e.a.c.a.filter;

import com.talvetra.doki.media.entity.FaceParameter;
import media.sdk.face.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;

public abstract class AdjustableFilterGroup extends FilterGroup implements FaceListener, FloatSetter, MmcvAware {
    public String name;

    public float value = 1.0f;

    /** Starts the group over: no programs yet and full strength. */
    public void init() {
        clearPrograms();
        this.value = 1.0f;
    }

    /**
     * Nested groups receive the parameter only if they implement FaceListener themselves.
     */
    @Override
    public void onFaceParameter(FaceParameter faceParameter) {
        for (Renderable renderable : this.programs) {
            if (renderable instanceof FaceListener) {
                ((FaceListener) renderable).onFaceParameter(faceParameter);
            }
        }
    }

    /**
     * Unlike setValue, this also stores the value in the field, so value reflects the last
     * applyValue or init, not setValue calls.
     */
    public final void applyValue(float value) {
        this.value = value;
        for (Renderable renderable : this.programs) {
            if (renderable instanceof FloatSetter) {
                ((FloatSetter) renderable).setValue(value);
            }
        }
    }

    @Override
    public void setValue(float f) {
        for (Renderable renderable : this.programs) {
            if (renderable instanceof FloatSetter) {
                ((FloatSetter) renderable).setValue(f);
            }
        }
    }

    @Override
    public void setMMCVInfo(FrameInput frameInput) {
        for (Renderable renderable : this.programs) {
            if (renderable instanceof MmcvAware) {
                ((MmcvAware) renderable).setMMCVInfo(frameInput);
            }
        }
    }
}
