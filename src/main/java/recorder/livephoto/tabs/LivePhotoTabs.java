/*
 * Builds the two-page tab panel of the live photo editor. It inflates a view stub inside the given
 * main view, creates the order and animate fragments with a shared callback, and ties a TabLayout
 * to a ViewPager whose adapter serves those fragments by index. Tab titles and fragments are
 * parallel arrays, so position i in one matches position i in the other. A TabChangeListener
 * stores the chosen tab in selectedPosition.
 */
package recorder.livephoto.tabs;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.editor.image_composition_video.view.AnimateFragment;
import com.mm.recorduisdk.recorder.editor.image_composition_video.view.BaseLivePhotoFragment;
import com.mm.recorduisdk.recorder.editor.image_composition_video.view.OrderFragment;

import app.media.util.AppUtils;

import androidx.fragment.app.FragmentPagerAdapter;

public class LivePhotoTabs {

    public final FragmentManager fragmentManager;
    public View rootView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View bottomLayout;
    public final String[] tabTitles;
    public BaseLivePhotoFragment fragments[];
    public boolean isLoaded = false;
    public int selectedPosition = 0;

    public LivePhotoTabs(FragmentManager fm,
                         View mainView,
                         TabCallback callback
    ) {
        this.fragmentManager = fm;
        fragments = new BaseLivePhotoFragment[]{
                new OrderFragment(),
                new AnimateFragment()
        };
        int count = fragments.length;
        for (int i = 0; i < count; i++) {
            fragments[i].callback = callback;
        }
        // Titles follow the same order as fragments; getCount reads this array's length, so the
        // two arrays must stay the same size.
        tabTitles = new String[]{"拼接", "特效"};
        ViewStub vs = mainView.findViewById(R.id.live_photo_fuction_vs);
        // ViewStub.inflate can run only once, and rootView must be set before the findViewById
        // calls below use it.
        rootView = vs.inflate();
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        bottomLayout = findViewById(R.id.bottom_layout);
        // Tabs are created only once the pager has an adapter, which is why the margin loop runs
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabChangeListener(this));
        TabPagerAdapter adapter = new TabPagerAdapter(fm);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both fragments alive instead of destroying the
        // page that is offscreen.
        viewPager.setOffscreenPageLimit(fragments.length);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The TabLayout's first child holds the tab views, so child i is tab i; each tab gets
            // a 28 dp right margin.
            View tabView = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            params.setMargins(0, 0, AppUtils.dpToPx(28.0F), 0);
            tabView.requestLayout();
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {


        public TabPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(final int arg0) {
            return fragments[arg0];
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return tabTitles[position];
        }

        // pages are treated as changed, so they are re-created on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    /**
     * Searches only inside the inflated panel, not the whole main view.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
