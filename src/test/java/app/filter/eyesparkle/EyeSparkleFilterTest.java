package app.filter.eyesparkle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.talvetra.doki.media.entity.FaceParameter;

import org.junit.Test;

/** Eye sparkle: the face's sparkle level drives the blend program, which draws from the group's input frame. */
public class EyeSparkleFilterTest {

    @Test
    public void faceLevelDrivesTheProgram() {
        EyeSparkleFilter filter = new EyeSparkleFilter();
        assertEquals(1, filter.drawList.size());
        FaceParameter face = new FaceParameter();
        face.xCameraWarpLevelParams.eyeSparkle = 0.7f;
        filter.updateFaceParameter(face);
        assertSame(face, filter.getEyeSparkleProgram().faceParameter);
        assertEquals(0.7f, filter.getEyeSparkleProgram().intensity, 0f);

        filter.texture_in = 5;
        filter.prepareProgram(filter.getEyeSparkleProgram(), 0);
        assertEquals(5, filter.getEyeSparkleProgram().selectedTexture);

        filter.destroy();
        assertNull(filter.getEyeSparkleProgram().faceParameter);
        assertEquals(0.7f, filter.getEyeSparkleProgram().intensity, 0f);
    }
}
