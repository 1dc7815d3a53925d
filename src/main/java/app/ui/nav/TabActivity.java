/*
 * Activity base that hosts one BaseTabOptionFragment per tab in R.id.tabcontent and switches
 * between them by hiding and showing rather than replacing. Subclasses describe the tabs in
 * createTabs, and onCreate copies them into tabs. The first selectTab call binds the views in
 * R.id.tabwidget, attaches tabClickListener and preloads the tabs marked preload.
 * ensureTabFragment builds fragments lazily, and showFragment moves the selection, the
 * pause/resume dispatch and the visibility to its target. Saved fragment state is dropped on both
 * save and restore, so tab fragments are created anew after recreation.
 */
package app.ui.nav;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.ralrarix.mln.kit.wrapper_fundamental.R;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;

/**
 * Tab activity hosting one fragment per tab.
 */
public abstract class TabActivity extends ToolbarActivity {

    /**
     * Keys are the positions 0 to n-1 in createTabs order, and every loop reads them as positions,
     * so the keys must stay contiguous.
     */
    public final SparseArray<TabInfo> tabs = new SparseArray();

    /**
     * Changed only by showFragment, and only when the target belongs to a tab.
     */
    public int currentIndex;
    public BaseTabOptionFragment currentFragment;

    /**
     * Set once the first selectTab has bound the tab views; ensureTabFragment needs the tabWidget
     * found in that step.
     */
    public boolean tabsInitialized = false;
    public ViewGroup tabWidget;

    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override @Instrumented public void onClick(View v) {
            VdsAgent.onClick(this, v);
            BaseTabOptionFragment fragment = null;
            int index = 0;
            // If no tab view matches, index ends at tabs.size() and the later selectTab call
            // returns false.
            for (index = 0; index < tabs.size(); ++index) {
                if (tabs.get(index).tabView == v) {
                    fragment = tabs.get(index).fragment;
                    break;
                }
            }
            onTabClicked(index);
            if (fragment != null) {
                // Clicking the tab already shown sends SINGLE_CLICK_ME_TAB from "native" to the
                // "lua" environment and scrolls the fragment to the top instead of switching.
                if (currentFragment == fragment) {
                    GlobalEventManager manager = GlobalEventManager.getInstance();
                    GlobalEventManager.Event event = new GlobalEventManager.Event("SINGLE_CLICK_ME_TAB");
                    event.dstEnvs = new String[]{"lua"};
                    event.srcEnv = "native";
                    manager.sendEvent(event);
                    currentFragment.scrollToTop();
                } else {
                    // currentFragment is already the new tab here, so onShowFromOtherTab runs on
                    // the fragment just shown.
                    showFragment(fragment);
                    currentFragment.onShowFromOtherTab();
                }
                return;
            }

            // Reached when the clicked tab has no fragment yet, and selectTab then creates one, or
            // when no tab matched.
            selectTab(index);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Without this key the fragment manager restores no old tab fragments, which tabs
            // would not reference; ensureTabFragment builds them again.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        TabInfo[] tabArray = createTabs();
        for (int i = 0; i < tabArray.length; ++i) {
            TabInfo tabInfo = tabArray[i];
            // The copy leaves fragment unset, so every tab starts without a fragment.
            TabInfo copy = new TabInfo(tabInfo.fragmentClass, tabInfo.tabViewId, tabInfo.preload);
            copy.tabView = tabInfo.tabView;
            tabs.put(i, copy);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removed after super writes it, so the fragment state under that key is never kept.
        outState.remove( "android:support:fragments");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the shown tab fragment along with the activity, skipping one not yet created or
        // already reporting isForeground.
        if (currentFragment != null && currentFragment.isCreated() && !currentFragment.isForeground()) {
            currentFragment.dispatchResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentFragment != null && currentFragment.isCreated()) {
            currentFragment.dispatchPause();
        }
    }

    @Override
    public void onDestroy() {
        // Each created tab fragment is removed in its own transaction; commitAllowingStateLoss
        // lets this run after the activity state is saved.
        for (int i = 0; i < tabs.size(); ++i) {
            TabInfo tabInfo = tabs.get(i);
            if (tabInfo != null && tabInfo.fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(tabInfo.fragment);
                ft.commitAllowingStateLoss();
            }
        }
        tabs.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The current tab fragment sees the back press first, and a true result from it consumes
        // the press.
        if (currentFragment != null && currentFragment.isCreated() && currentFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public abstract TabInfo[] createTabs();

    public void onTabFragmentCreated() {

    }

    public void onTabClicked(int tabIndex) {

    }

    public void onTabSelected(int tabIndex, BaseTabOptionFragment tabFragment) {
    }

    public boolean selectTab(int tabIndex) {
        if (!tabsInitialized) {
            // Each tabViewId must exist inside R.id.tabwidget, or setOnClickListener fails on the
            // null view.
            tabWidget = (ViewGroup)findViewById(R.id.tabwidget);
            for (int i = tabs.size() - 1; i >= 0; --i) {
                int tabId = tabs.get(i).tabViewId;
                View tabView = tabWidget.findViewById(tabId);
                tabs.get(i).tabView = tabView;
                tabView.setOnClickListener(tabClickListener);

                // preload fragments
                if (tabs.get(i).preload) {
                    // Preloaded fragments are added hidden now, so switching to them later only
                    // shows them.
                    ensureTabFragment(i);
                }
            }
            tabsInitialized = true;
        }

        // Initialization runs even for an out-of-range index: selectTab(-1) binds the tabs and
        // returns false.
        if (tabIndex < 0 || tabIndex >= tabs.size()) {
            return false;
        }

        ensureTabFragment(tabIndex);

        // Returns false when this tab's fragment is already current.
        return showFragment(tabs.get(tabIndex).fragment);
    }

    public final boolean showFragment(BaseTabOptionFragment targetFragment) {
        // switch to another fragment
        if (targetFragment == currentFragment) {
            return false;
        }

        for (int i = 0; i < tabs.size(); ++i) {
            View v = tabs.get(i).tabView;
            if (v != null) {
                // If no tab holds targetFragment, every view is deselected and currentIndex keeps
                // its old value.
                if (targetFragment == tabs.get(i).fragment) {
                    v.setSelected(true);
                    currentIndex = i;
                } else {
                    v.setSelected(false);
                }
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        BaseTabOptionFragment oldFragment = currentFragment;
        // currentFragment changes before the transaction commits, so later calls see the new
        // target while hide and show are still pending.
        currentFragment = targetFragment;
        if (oldFragment != null) {
            oldFragment.dispatchPause();
            ft.hide(oldFragment);
            oldFragment.setSelected(false);
        }

        if (targetFragment.isCreated()) {
            targetFragment.dispatchResume();
        }
        ft.show(currentFragment);
        VdsAgent.onFragmentShow(ft, currentFragment, ft);
        ft.setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED);
        targetFragment.setSelected(true);
        ft.commitAllowingStateLoss();
        // onTabSelected gets the index found in the loop above and runs after the commit is
        // scheduled.
        onTabSelected(currentIndex, currentFragment);
        return true;
    }

    /**
     * Creates a tab's fragment and adds it hidden when the tab has none; a missing tab, or one
     * that already has a fragment, is left alone. tabWidget must already be set.
     */
    public final void ensureTabFragment(int tabIndex) {
        TabInfo tabInfo = tabs.get(tabIndex);
        if (tabInfo == null || tabInfo.fragment != null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Fragment.instantiate builds the fragment by class name through its no-argument
        // constructor.
        BaseTabOptionFragment tabFragment = (BaseTabOptionFragment) Fragment.instantiate(
                this, tabInfo.fragmentClass.getName());

        // The hook runs after instantiation but before the fragment is stored in tabs or added.
        onTabFragmentCreated();

        // New fragments start out of the foreground, and preload ones are also flagged
        // isPreLoading.
        tabFragment.setForeground(false);
        if (tabInfo.preload) {
            tabFragment.isPreLoading = true;
        }
        tabInfo.fragment = tabFragment;

        if (!tabFragment.isAdded()) {
            int fragmentContainerId = R.id.tabcontent;
            ft.add(fragmentContainerId, tabFragment);
            VdsAgent.onFragmentTransactionAdd(ft, fragmentContainerId, tabFragment, ft);
        }

        View tabView = tabWidget.findViewById(tabInfo.tabViewId);
        tabInfo.tabView = tabView;
        tabView.setOnClickListener(tabClickListener);

        // The fragment is added and hidden in one transaction, so it stays invisible until
        // showFragment shows it.
        ft.hide(tabInfo.fragment);
        ft.commitAllowingStateLoss();
    }


    /**
     * fragmentClass, tabViewId and preload come from createTabs; tabView and fragment are filled
     * in as tabs are bound and created.
     */
    public static final class TabInfo implements Cloneable {
        public int tabViewId;
        public boolean preload = false;
        public Class<? extends BaseTabOptionFragment> fragmentClass;
        public View tabView;
        public BaseTabOptionFragment fragment;

        public TabInfo(Class<? extends BaseTabOptionFragment> fragmentClass, int tabViewId) {
            this.fragmentClass = fragmentClass;
            this.tabViewId = tabViewId;
        }

        public TabInfo(Class<? extends BaseTabOptionFragment> fragmentClass, int tabViewId, boolean preload) {
            this.fragmentClass = fragmentClass;
            this.tabViewId = tabViewId;
            this.preload = preload;
        }

        /**
         * Builds a new TabInfo instead of calling super.clone, so the copy has tabView but no
         * fragment, and this body never throws.
         */
        @Override public Object clone() throws CloneNotSupportedException {
            TabInfo cloned = new TabInfo(fragmentClass, tabViewId, preload);
            cloned.tabView = tabView;
            return cloned;
        }
    }
}
