/*
 * Runs after the photo picker's permission request. When all permissions are granted, it reads the
 * route, count, media type, crop flag and page fields from the JSON params string and stores the
 * route and page fields on the activity. It then opens the PictureSelector gallery with slide
 * animations, Glide image loading and no camera tile, and a SelectPhotoCallback built with the
 * crop flag receives the result. When anything is denied, the activity finishes.
 */
package app.camera;

import com.normelix.yo.R;
import com.normelix.yo.camera.PhotoSelectCropActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import org.json.JSONObject;

import app.media.select.GlideImageEngine;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoSelectPermissionCallback implements RequestCallback {
    public final PhotoSelectCropActivity activity;
    public final String params;

    public PhotoSelectPermissionCallback(PhotoSelectCropActivity photoSelectCropActivity, String str) {
        this.activity = photoSelectCropActivity;
        this.params = str;
    }

    @Override
    public final void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        try {
            PhotoSelectCropActivity photoSelectCropActivity = this.activity;
            String params = this.params;
            Intrinsics.checkNotNullParameter(photoSelectCropActivity, "this$0");
            Intrinsics.checkNotNullParameter(grantedList, "grantedList");
            Intrinsics.checkNotNullParameter(deniedList, "deniedList");
            if (allGranted) {
                // A malformed params string throws JSONException, which the catch below rethrows
                // unchecked.
                JSONObject jSONObject = new JSONObject(params);
                photoSelectCropActivity.targetRoute = jSONObject.optString("goto", "");
                // Absent keys give count 1, type 0 and crop 1.
                int maxCount = jSONObject.optInt("count", 1);
                int type = jSONObject.optInt("type", 0);
                int crop = jSONObject.optInt("crop", 1);
                // selectedPath comes from the "fromPage" key and fromPage from the "from" key;
                // each defaults to an empty string.
                photoSelectCropActivity.selectedPath = jSONObject.optString("fromPage", "");
                photoSelectCropActivity.fromPage = jSONObject.optString("from", "");
                // Maps type to the selector mode: 0 gives 1, 1 gives 2, and any other value gives
                // 0. For example, "type":1 opens mode 2, and "type":5 opens mode 0.
                int chooseMode = type != 0 ? type != 1 ? 0 : 2 : 1;
                PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
                PictureWindowAnimationStyle pictureWindowAnimationStyle = new PictureWindowAnimationStyle();
                pictureWindowAnimationStyle.activityEnterAnimation = R.anim.ps_anim_up_in;
                pictureWindowAnimationStyle.activityExitAnimation = R.anim.ps_anim_down_out;
                selectorStyle.setWindowAnimationStyle(pictureWindowAnimationStyle);
                SelectPhotoCallback selectPhotoCallback = new SelectPhotoCallback(photoSelectCropActivity, crop);
                // With mode 2 (video) the builder resets the video count to 0; in single mode the
                // count is forced to 1 whatever "count" says. A repeat within the fast-click window
                // opens nothing and does not finish.
                PictureSelector.create(photoSelectCropActivity)
                        .openGallery(chooseMode)
                        .setSelectorUIStyle(selectorStyle)
                        .setImageEngine(GlideImageEngine.INSTANCE)
                        .setMaxSelectNum(maxCount)
                        .isDisplayCamera(false)
                        .forResult(selectPhotoCallback);
                // Returning here keeps the activity open under the selector; only the denied path
                // reaches finish().
                return;
            }
            photoSelectCropActivity.finish();
        } catch (Throwable throwable) {
            // Any throwable, including a checked JSONException, leaves onResult unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
