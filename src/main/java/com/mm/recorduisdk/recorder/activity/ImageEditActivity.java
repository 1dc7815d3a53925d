/*
 * Shows an image-editing fragment full-screen, reading its edit parameters from the launching
 * intent on each resume and swapping the fragment into the layout's container. Back presses go to
 * the fragment first, and the activity closes only when the fragment does not consume them.
 */
package com.mm.recorduisdk.recorder.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.MMImageEditParams;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;

import app.ui.nav.FullscreenActivity;

public class ImageEditActivity extends FullscreenActivity {

    public ImageEditFragment imageEditFragment;
    public MMImageEditParams imageEditParams;

    @Override
    public void onBackPressed() {
        // The fragment gets first say; if its onBackPressed returns true, the default back
        // handling, which would finish the activity, is skipped.
        boolean handled = false;
        synchronized (this) {
            if (imageEditFragment != null) {
                handled = imageEditFragment.onBackPressed();
            }
        }
        if (!handled) {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isDestroyed()) {
            return;
        }
        imageEditParams = (MMImageEditParams) getIntent().getParcelableExtra("key_image_edit_params");
        // Without edit parameters there is nothing to edit, so the activity closes before any
        // fragment is shown.
        if (imageEditParams == null) {
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_image_edit_params", imageEditParams);
        bundle.putString("key_finish_text", getIntent().getStringExtra("key_finish_text"));
        // The fragment is created once and reused; every later resume gives it fresh arguments and
        // replaces the container with it again.
        if (imageEditFragment == null) {
            imageEditFragment = new ImageEditFragment();
        }
        imageEditFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, imageEditFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, imageEditFragment, transaction);
        // Allowing state loss keeps the commit from throwing when the activity's state was already
        // saved, at the cost of the replace possibly not surviving a restore.
        transaction.commitAllowingStateLoss();
    }
}
