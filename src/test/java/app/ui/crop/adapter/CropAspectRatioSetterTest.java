package app.ui.crop.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.talvetra.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A ratio given to the setter shapes the image view's crop area as well as the overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropAspectRatioSetterTest {
    @Test
    public void theRatioShapesTheImageCropArea() {
        UCropView cropView = new UCropView(RuntimeEnvironment.getApplication(), null);
        cropView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        cropView.layout(0, 0, 400, 400);
        new CropAspectRatioSetter(cropView).onCropAspectRatioChanged(2f);
        assertEquals(2f, cropView.getCropImageView().cropRect.width() / cropView.getCropImageView().cropRect.height(), 0.01f);
        assertEquals(2f, cropView.overlayView.targetAspectRatio, 0f);
    }
}
