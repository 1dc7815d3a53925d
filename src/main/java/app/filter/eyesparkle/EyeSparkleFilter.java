/*
 * Runs one EyeBlendFilter program inside a buffered filter group to add eye sparkle. The
 * constructor adds the lazily created program to the group's draw list once. updateFaceParameter
 * passes the face and its eye-sparkle level on as intensity, and isActive reports whether that
 * level is positive. prepareProgram points the program at the group's input texture before
 * drawing.
 */
package app.filter.eyesparkle;

import com.talvetra.doki.media.entity.FaceParameter;

import e.a.c.a.filter.BufferedFilterGroup;
import e.a.c.a.filter.FloatSetter;
import e.a.c.a.filter.GlFilter;
import app.filter.eyeblend.EyeBlendFilter;
import app.util.CoroutineUtils;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class EyeSparkleFilter extends BufferedFilterGroup implements FloatSetter {
    public static final KProperty[] $$delegatedProperties;
    /**
     * Resolved through the factory on the first getEyeSparkleProgram call. Lazy returns the same
     * instance afterwards, so every setter here changes one program.
     */
    public final Lazy eyeSparkleProgram$delegate = CoroutineUtils.lazy(EyeSparkleProgramFactory.INSTANCE);
    public FaceParameter faceParameter;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EyeSparkleFilter.class), "eyeSparkleProgram",
                "getEyeSparkleProgram()Lcom/talvetra/doki/filter/program/EyeSparkleProgram;");
        properties[0] = reference;
        $$delegatedProperties = properties;
    }

    public final EyeBlendFilter getEyeSparkleProgram() {
        Lazy delegate = this.eyeSparkleProgram$delegate;
        KProperty property = $$delegatedProperties[0];
        return (EyeBlendFilter)delegate.getValue();
    }

    public EyeSparkleFilter() {

        this.getEyeSparkleProgram().drawMode = 5;
        EyeBlendFilter program = this.getEyeSparkleProgram();
        Intrinsics.checkNotNullParameter(program, "program");
        program.getClass().getName();
        // Add the program only once
        synchronized (lock) {
            if (!drawList.contains(program)) {
                drawList.add(program);
            }
        }
    }

    public final void updateFaceParameter(FaceParameter faceParameter) {
        // Null clears the face on both this group and the program and leaves intensity unchanged.
        // A face also copies its eye-sparkle level into intensity, so 0.6 gives 0.6.
        this.faceParameter = faceParameter;
        this.getEyeSparkleProgram().faceParameter = faceParameter;
        if (faceParameter != null) {
            this.setValue(faceParameter.getXCameraWarpLevelParams().getEyeSparkle());
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        this.updateFaceParameter(null);
    }

    @Override
    public void setValue(float value) {
        this.getEyeSparkleProgram().intensity = value;
    }

    @Override
    public boolean isActive() {
        FaceParameter parameter = this.faceParameter;
        if (parameter != null) {
            float eyeSparkle = parameter.getXCameraWarpLevelParams().getEyeSparkle();
            // Only a level strictly above 0 activates the filter. Zero, negative values and NaN
            // report inactive, since NaN fails both comparisons and gives -1; a missing face does
            // too.
            int sign = eyeSparkle > 0.0F ? 1 : eyeSparkle == 0.0F ? 0 : -1;
            return sign > 0;
        }
        return false;
    }

    @Override
    public void prepareProgram(GlFilter program, int prevTextureId) {
        Intrinsics.checkNotNullParameter(program, "program");
        // The program always samples the group's own input texture, and prevTextureId is not used.
        this.getEyeSparkleProgram().selectedTexture = this.texture_in;
    }

    @Override
    public void newTextureReady(int pInputTexture, project.android.imageprocessing.input.GLTextureOutputRenderer frameInfo, boolean forward) {
        super.newTextureReady(pInputTexture, frameInfo, forward);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
    }

}
