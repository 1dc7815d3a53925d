package app.camera;

import android.app.Activity;
import android.content.Intent;

import com.normelix.yo.R;
import com.normelix.yo.camera.PhotoSelectCropActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Storage permission result. On grant it parses params as JSON and opens the picture selector. On
 * denial it finishes the activity.
 */
public final class PhotoSelectPermissionCallback implements e.v.a.b.c {
    public final PhotoSelectCropActivity activity;
    public final String params;

    public PhotoSelectPermissionCallback(PhotoSelectCropActivity photoSelectCropActivity, String str) {
        this.activity = photoSelectCropActivity;
        this.params = str;
    }

    @Override
    public final void a(boolean z, List grantedList, List deniedList) {
        try {
            PhotoSelectCropActivity photoSelectCropActivity = this.activity;
            String str = this.params;
            int i2 = PhotoSelectCropActivity.DEFAULT_INT;
            Intrinsics.checkNotNullParameter(photoSelectCropActivity, "this$0");
            Intrinsics.checkNotNullParameter(grantedList, "grantedList");
            Intrinsics.checkNotNullParameter(deniedList, "deniedList");
            if (z) {
                // Keys and defaults: goto "", count 1, type 0, crop 1. "fromPage" is stored in
                // selectedPath and "from" in fromPage.
                JSONObject jSONObject = new JSONObject(str);
                photoSelectCropActivity.targetRoute = jSONObject.optString("goto", "");
                int optInt = jSONObject.optInt("count", 1);
                int optInt2 = jSONObject.optInt("type", 0);
                int optInt3 = jSONObject.optInt("crop", 1);
                photoSelectCropActivity.selectedPath = jSONObject.optString("fromPage", "");
                photoSelectCropActivity.fromPage = jSONObject.optString("from", "");
                // Maps type 0 to 1 and type 1 to 2. Any other type, for example 5, maps to 0.
                int i3 = optInt2 != 0 ? optInt2 != 1 ? 0 : 2 : 1;
                e.r.a.a.h1.a selectorStyle = new e.r.a.a.h1.a();
                PictureWindowAnimationStyle pictureWindowAnimationStyle = new PictureWindowAnimationStyle();
                pictureWindowAnimationStyle.a = R.anim.ps_anim_up_in;
                pictureWindowAnimationStyle.b = R.anim.ps_anim_down_out;
                selectorStyle.a = pictureWindowAnimationStyle;
                // The launch below reads the activity from this reference. It is still set here
                // because this callback holds the activity.
                SoftReference softReference = new SoftReference(photoSelectCropActivity);
                new SoftReference(null);
                PictureSelectionConfig config = PictureSelectionConfig.a();
                config.a = i3;
                // When the mapped type is 2, config.m is reset to 0.
                config.m = i3 == 2 ? 0 : config.m;
                PictureSelectionConfig.R0 = selectorStyle;
                PictureSelectionConfig.O0 = e.r.a.a.v0.a.b.a;
                // When config.j is 1, the count is forced to 1 whatever "count" says.
                config.k = config.j == 1 ? 1 : optInt;
                config.D = false;
                SelectPhotoCallback selectPhotoCallback = new SelectPhotoCallback(photoSelectCropActivity, optInt3);
                // The selector launches only when this check is false. Otherwise the method
                // returns without finishing.
                if (!e.q.b.a.c.l.e.b.Z()) {
                    Activity activity = (Activity) softReference.get();
                    Objects.requireNonNull(activity, "Activity cannot be null");
                    config.v0 = true;
                    config.x0 = false;
                    PictureSelectionConfig.S0 = selectPhotoCallback;
                    // Without an image engine the launch throws, except in selection type 3. O0
                    // was assigned just above.
                    if (PictureSelectionConfig.O0 == null && config.a != 3) {
                        throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
                    }
                    activity.startActivity(new Intent(activity, PictureSelectorSupporterActivity.class));
                    activity.overridePendingTransition(PictureSelectionConfig.R0.a().a, com.luck.picture.lib.R.anim.ps_anim_fade_in);
                }
                return;
            }
            // Denial closes the screen without a selection.
            photoSelectCropActivity.finish();
        } catch (Throwable throwable) {
            // Any failure, including malformed params JSON, reaches the caller unchecked.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
