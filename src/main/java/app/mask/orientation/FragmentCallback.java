/*
 * Declares one callback that receives a BaseFragment together with a Bundle.
 */
package app.mask.orientation;

import android.os.Bundle;

import com.galravan.photonim.imbase.base.BaseFragment;

public interface FragmentCallback {
    void onFragmentReady(BaseFragment fragment, Bundle bundle);
}
