package com.mm.recorduisdk.recorder.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabsyo.MomoTabLayout;
import com.mm.recorduisdk.R;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;

import app.editor.sticker.CustomTabItem;
import app.media.picker.base.ui.common.list.tab.TabInfo;
import app.recorder.ui.listener.AlbumHomeBackClickListener;
import app.recorder.ui.listener.AlbumHomeClickListener;
import app.recorder.ui.listener.AlbumHomeSendClickListener;

import java.util.ArrayList;

/**
 * The media choose screen: a tab row (the album tab, whose arrow opens the album directory), back
 * and send buttons, and the selected tab's page below.
 */
public class AlbumHomeFragment extends Fragment {
    public ArrayList<TabInfo> tabs;
    public CustomTabItem selectedTab;
    public BaseTabOptionFragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_home, container, false);
        view.findViewById(R.id.album_home_back).setOnClickListener(new AlbumHomeBackClickListener(this));
        view.findViewById(R.id.album_home_send).setOnClickListener(new AlbumHomeSendClickListener(this));
        tabs = new ArrayList<>();
        tabs.add(new CustomTabItem(getString(R.string.album_tab_title), AlbumFragment.class, getArguments()));
        MomoTabLayout tabLayout = new MomoTabLayout(inflater.getContext());
        LinearLayout row = new LinearLayout(inflater.getContext());
        tabLayout.addView(row);
        ((ViewGroup) view.findViewById(R.id.album_home_tabs)).addView(tabLayout);
        for (TabInfo tab : tabs) {
            View tabView = ((CustomTabItem) tab).inflateCustomView(tabLayout);
            tabView.setOnClickListener(new AlbumHomeClickListener(this));
            row.addView(tabView);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (currentFragment == null) {
            switchTab(0);
        }
    }

    public BaseTabOptionFragment getCurrentFragment() {
        return currentFragment;
    }

    /** Shows the page of tab index; an index out of the list is skipped. */
    public void switchTab(int index) {
        if (tabs == null || index < 0 || index >= tabs.size()) {
            return;
        }
        TabInfo tab = tabs.get(index);
        BaseTabOptionFragment page;
        try {
            page = tab.fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        page.setArguments(tab.args);
        page.setSelected(true);
        if (tab instanceof CustomTabItem) {
            selectedTab = (CustomTabItem) tab;
            selectedTab.setArrowVisible(page instanceof AlbumFragment);
            if (page instanceof AlbumFragment) {
                ((AlbumFragment) page).tabItem = selectedTab;
                ((AlbumFragment) page).titleTab = selectedTab;
            }
        }
        currentFragment = page;
        getChildFragmentManager().beginTransaction().replace(R.id.album_home_container, page).commitNow();
    }

    /** Back goes to the page first; when it does not take it, the screen closes without a pick. */
    public void onBackPressed() {
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
