package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment shown as one tab of a TabActivity. Its content comes from getLayout and is bound in
 * initViews once the view is made. onLoad runs once: at view creation for a preloaded tab,
 * otherwise the first time the tab comes to the foreground. onFragmentResume/onFragmentPause follow
 * the tab entering and leaving the foreground.
 */
public abstract class BaseTabOptionFragment extends Fragment {
    public boolean isPreLoading = false;

    public View contentView;
    private boolean created = false;
    private boolean loaded = false;
    private boolean foreground = false;
    private boolean selected = false;

    public abstract int getLayout();

    public abstract void initViews(View contentView);

    public abstract void onLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(getLayout(), container, false);
            initViews(contentView);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        created = true;
        if (isPreLoading && !loaded) {
            loaded = true;
            onLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selected && !foreground) {
            dispatchResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (foreground) {
            dispatchPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        created = false;
        contentView = null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public final void dispatchResume() {
        if (!created || foreground) {
            return;
        }
        foreground = true;
        if (!loaded) {
            loaded = true;
            onLoad();
        }
        onFragmentResume();
    }

    public final void dispatchPause() {
        if (!foreground) {
            return;
        }
        foreground = false;
        onFragmentPause();
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void scrollToTop() {
    }

    public void onShowFromOtherTab() {
    }

    /**
     * Returns true when the tab consumed the back press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
