/*
 * Abstract fragment base. Subclasses name a layout and receive the inflated root in initView after
 * ButterKnife has bound it. The pause, resume, hidden-change and user-visible-hint callbacks are
 * each forwarded to VdsAgent after the superclass handles them.
 */
package com.galravan.photonim.imbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public abstract class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the returned view is unattached and the
        // fragment manager adds it to the container. Binding happens before initView so bound
        // fields are ready there.
        View rootView = inflater.inflate(this.getLayoutId(), (ViewGroup)null);
        ButterKnife.bind(this, rootView);
        this.initView(rootView);
        return rootView;
    }

    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
