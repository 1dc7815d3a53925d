/*
 * Supplies a fragment whose view is a bare, empty View, tagged with a serial and label that are
 * shown in its toString text. The hidden, pause, resume and user-visibility callbacks each run the
 * superclass handling and then report the event to VdsAgent.
 */
package com.mm.recorduisdk.recorder.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.util.MiscUtils;

@Instrumented
public class PlaceHolderFragment extends Fragment {
    public long serial;
    public String label;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The blank view takes its context from the container.
        return new View(container.getContext());
    }

    @Override
    public String toString() {
        // Serial 3 with label "a" gives "PlaceHolderFragment 3 a".
        return MiscUtils.newBuilderOf("PlaceHolderFragment ").append(serial).append(" ").append(label).toString();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The superclass runs before VdsAgent sees the new hidden state; the three overrides below
        // keep the same order.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
