package app.imagecrop;

import android.content.Intent;
import android.net.Uri;

import com.mm.recorduisdk.imagecrop.ImageCropActivity;

/**
 * Loads the picture named by the uCrop extras into the crop view once the screen exists, then
 * takes the progress dialog down; the view's listener hears whether it loaded.
 */
public class CropOnCreateTask implements Runnable {
    public final ImageCropActivity activity;
    public final Intent intent;

    public CropOnCreateTask(ImageCropActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        Uri inputUri = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        activity.mGestureCropImageView.setImageUri(inputUri, outputUri);
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
    }
}
