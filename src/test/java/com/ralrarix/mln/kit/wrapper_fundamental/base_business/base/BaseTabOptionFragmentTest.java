package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseTabOptionFragmentTest {
    public static class Tab extends BaseTabOptionFragment {
        int loads, resumes, pauses;
        View bound;

        @Override public int getLayout() { return android.R.layout.simple_list_item_1; }
        @Override public void initViews(View contentView) { bound = findViewById(android.R.id.text1); }
        @Override public void onLoad() { loads++; }
        @Override public void onFragmentResume() { resumes++; }
        @Override public void onFragmentPause() { pauses++; }
    }

    private Tab show(Tab tab) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void selectedTabLoadsOnceAndFollowsForeground() {
        Tab tab = new Tab();
        tab.setSelected(true);
        show(tab);
        assertTrue(tab.bound != null);
        assertEquals(1, tab.loads);
        assertEquals(1, tab.resumes);
        tab.dispatchPause();
        tab.dispatchPause();
        assertEquals(1, tab.pauses);
        assertFalse(tab.isForeground());
        tab.dispatchResume();
        assertEquals(1, tab.loads);
        assertEquals(2, tab.resumes);
    }

    @Test
    public void hiddenTabLoadsOnlyWhenPreloadedOrShown() {
        Tab preloaded = new Tab();
        preloaded.isPreLoading = true;
        show(preloaded);
        assertEquals(1, preloaded.loads);
        assertEquals(0, preloaded.resumes);

        Tab other = show(new Tab());
        assertTrue(other.isCreated());
        assertEquals(0, other.loads);
        other.dispatchResume();
        assertEquals(1, other.loads);
        assertEquals(1, other.resumes);
    }
}
