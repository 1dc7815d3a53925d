/*
 * Hosts a video-cutting fragment in a container built in code, passing the launching intent's
 * extras to it as arguments and turning the fragment's ready callback into this activity's result.
 * A partial wake lock is taken on creation and released on destroy, so the CPU keeps running while
 * the activity exists.
 */
package com.mm.recorduisdk.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galravan.photonim.imbase.base.BaseFragment;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.view.VideoCutFragment;

import app.ui.nav.FullscreenActivity;
import app.mask.orientation.FragmentCallback;

public class VideoCutActivity extends FullscreenActivity {
    public PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The fixed id lets findFragmentById below find a fragment the system restored into this
        // container after recreation.
        container.setId(R.id.container);
        setContentView(container);
        final VideoCutFragment f = new VideoCutFragment();
        f.setArguments(getIntent().getExtras());
        // The fragment reports its result code inside the data bundle; for example, data holding
        // KEY_RESULT_CODE -1 and a path yields setResult(-1) with only the path as extras. A
        // missing key makes getInt return 0, which matches RESULT_CANCELED.
        f.fragmentCallback = new FragmentCallback() {
            @Override
            public void onFragmentReady(BaseFragment fragment, Bundle data) {
                Intent i = new Intent();
                int resultCode = data.getInt("KEY_RESULT_CODE");
                data.remove("KEY_RESULT_CODE");
                i.putExtras(data);
                setResult(resultCode, i);
                finish();
            }
        };

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existing = fragmentManager.findFragmentById(R.id.container);
        // A restored fragment keeps no callback, so the new one is attached to it and the freshly
        // built fragment is dropped instead of stacking a second one in the container.
        if (existing instanceof VideoCutFragment) {
            ((VideoCutFragment) existing).fragmentCallback = f.fragmentCallback;
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, f);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.container, f, fragmentTransaction);
            fragmentTransaction.commit();
        }

        // The lock has no timeout, so it stays held until onDestroy releases it; the null check
        // keeps one instance from acquiring it twice.
        if (this.wakeLock == null) {
            final PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release happens only while the lock is held, and clearing the field lets a later acquire
        // start from a new lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
