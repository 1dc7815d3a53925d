/*
 * Passes each location fix that is not null, with its flag and locater type, to the view model as
 * an upload request; null fixes are dropped silently and the result code is not read.
 */
package app.location;

import android.location.Location;

import app.base2.BaseViewModel;
import app.location.client.LocaterType;
import app.location.client.ResultCode;

import kotlin.jvm.internal.Intrinsics;

public final class LocationCallback implements app.location.client.LocationCallback {
    public final LocationViewModel viewModel;

    public LocationCallback(LocationViewModel locationViewModel) {
        this.viewModel = locationViewModel;
    }

    public final void onLocation(Location location, boolean z, ResultCode resultCode, LocaterType locaterType) {
        BaseViewModel baseViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(baseViewModel, "this$0");
        if (location != null) {
            // Checked only after a fix arrives; a null locaterType then throws.
            Intrinsics.checkNotNullParameter(locaterType, "locaterType");
            baseViewModel.launchRequest(false, new UploadLocationCoroutine(z, location, locaterType, null));
        }
    }
}
