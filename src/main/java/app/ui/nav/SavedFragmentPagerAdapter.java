/*
 * PagerAdapter base that keeps one Fragment per page position plus a list of Fragment.SavedState,
 * and persists both in a Bundle. Added fragments are stored under "f" plus their index and saved
 * states under "states". setPrimaryItem moves menu visibility and the user-visible hint to the
 * current page. Subclasses supply the rest of the PagerAdapter contract, such as getCount.
 */
package app.ui.nav;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Set;

public abstract class SavedFragmentPagerAdapter extends PagerAdapter {

    public final FragmentManager fragmentManager;
    public FragmentTransaction currentTransaction = null;

    public ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Indexed by page position; positions with no restored fragment hold null.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment primaryFragment = null;

    public SavedFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its Fragment, so a view belongs to the page only when it is that
        // fragment's root view.
        return ((Fragment)object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle)state;
            // The loader is set before any read, so the parcelled SavedState and fragment entries
            // can be unmarshalled.
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // The lists are replaced, not merged, by the Bundle's contents.
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; ++i) {
                    savedStates.add((Fragment.SavedState)fss[i]);
                }
            }
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    // Keys may come in any order, and the padding below handles that. Example:
                    // with only "f0" seen, "f3" parses to 3 and the list grows to [f0, null, null,
                    // f3].
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        // Restored pages start with menus hidden; setPrimaryItem turns them on for
                        // the current page.
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    }
                }
            }
        }
    }

    @Override
    public Parcelable saveState() {
        // Stays null when there are neither saved states nor added fragments, so nothing is saved.
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i=0; i<fragments.size(); i++) {
            Fragment f = fragments.get(i);
            // Fragments not added to the manager are skipped, which leaves a gap that restoreState
            // fills with null.
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        // Acts only when the primary page changes, so repeated calls for the same page do nothing.
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryFragment = fragment;
        }
    }

}
