/*
 * Full-screen base screen for paging through the images named in a parcelable config, with a
 * "current/total" label and top and bottom bars that slide in and out. onCreate reads the config
 * from the "image_browser_config" extra, runs the onParseExtras and onPrepareViews hooks, builds
 * the views, turns each URL into an ImageInfo, clamps the start index and hands the list to the
 * adapter. Pages report taps and long presses back through ImageBrowserCallback. Subclasses supply
 * the bar views and may replace the layout, adapter or hooks.
 */
package app.imagebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.yo.wrapper_imagebrowser.ImageBrowserConfig;
import com.yo.wrapper_imagebrowser.R;
import com.yo.wrapper_imagebrowser.SlideImageLayout;

import app.context.AppContext;
import app.ui.nav.FullscreenActivity;
import app.ui.util.ActivityStack;
import app.display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageBrowserActivity<T extends ViewPager> extends FullscreenActivity implements ImageBrowserCallback {
    public static final int START_INDEX;
    public ImageBrowserConfig config;
    public T viewPager;
    public ImagePagerAdapter adapter;
    public List<ImageInfo> images;
    public View topBar;
    public TextView indexView;
    public boolean isFlagSet;
    public TransitionHelper transitionHelper;
    public SlideImageLayout slideLayout;
    /**
     * Created in the constructor, so it posts to the thread that builds the activity; onCreate
     * uses it for the delayed first label update.
     */
    public Handler handler;

    static {
        START_INDEX = 0;
    }

    public ImageBrowserActivity() {
        super();
        this.handler = new Handler();
    }

    @Override
    public void onBack() {
        // canHideBars returns true here, so a tap only toggles the bars; the activity closes this
        // way only in subclasses that return false.
        if(this.canHideBars()) {
            this.toggleBars();
            return;
        }

        this.finish();
    }

    @Override
    public void finish() {
        T pager = this.viewPager;
        // -1 means there is no pager, which takes the plain finish path. With a pager and a
        // TransitionHelper the window animation is turned off; the last branch is reached only
        // when the helper is null, so the default animation stays.
        int current = pager == null ? -1 : pager.getCurrentItem();
        if(current < 0) {
            super.finish();
        }
        else if(this.viewPager != null && this.transitionHelper != null) {
            this.viewPager.findViewById(this.viewPager.getCurrentItem());
            super.finish();
            this.overridePendingTransition(0, 0);
        }
        else {
            super.finish();
            TransitionHelper helper = this.transitionHelper;
            if(helper != null && helper.supportTransition) {
                this.overridePendingTransition(0, 0);
            }
        }
    }

    public boolean canHideBars() {
        return true;
    }

    public ImagePagerAdapter createAdapter() {
        return new ImagePagerAdapter(this.images, this);
    }

    public int getCurrentPosition() {
        return this.viewPager == null ? -1 : this.viewPager.getCurrentItem();
    }

    public abstract View getTopView();

    public abstract View getBottomView();

    public int getLayoutId() {
        return R.layout.activity_imagebrowser2;
    }

    public void initTopBar() {
        // A ViewStub can be inflated only once, and the topBar check keeps later calls from
        // inflating it again.
        if(this.topBar == null) {
            View contentView = ((ViewStub)this.findViewById(R.id.stub_feed_title)).inflate();
            this.topBar = contentView.findViewById(R.id.include_browser_top);
            View closeView = contentView.findViewById(R.id.include_feed_img_close);
            if(closeView != null) {
                closeView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(closeView, View.VISIBLE);
            }

            this.indexView = (TextView)contentView.findViewById(R.id.include_feed_tv_index);
            this.indexView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.indexView, View.VISIBLE);
        }
    }

    /**
     * Needs a non-null config, because the transition flag below reads it; onCreate returns before
     * this call when config is null.
     */
    public void initViews() {
        this.slideLayout = (SlideImageLayout)findViewById(R.id.top_layout);
        this.slideLayout.setCallback(new SlideImageLayout.Callback() {
        });
        this.viewPager = findViewById(R.id.viewpager);
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ImageBrowserActivity.this.onPageScrolling();
            }

            @Override
            public void onPageSelected(int position) {
                // Each page view's id is its adapter position (see
                // ImagePagerAdapter.createItemView), so looking it up by id finds the page that
                // was just selected.
                ImageBrowserActivity.this.updateIndex(viewPager.findViewById(toRealPosition(position)), position);
            }
        });
        this.transitionHelper = new TransitionHelper();
        this.transitionHelper.supportTransition = this.config.transitionInfo != null;
        this.slideLayout.setSupportTransition(this.transitionHelper.supportTransition);
        this.initTopBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        this.setContentView(this.getLayoutId());
        Intent intent = this.getIntent();
        // Any exception while reading the extra or in onParseExtras leaves config null, which
        // closes the activity below.
        try {
            intent.getParcelableExtra("image_browser_config");
            this.config = (ImageBrowserConfig)intent.getParcelableExtra("image_browser_config");
            this.onParseExtras();
        }
        catch(Exception e) {
            this.config = null;
        }

        // finish does not end onCreate, so onPrepareViews still runs once before the return on a
        // missing config.
        if(this.config == null) {
            this.finish();
        }

        this.onPrepareViews();
        if(this.config == null) {
            return;
        }

        this.initViews();
        List<ImageInfo> list;
        if(this.config == null) {
            list = new ArrayList<>();
        }
        else {
            String[] urls = this.config.imageUrls;
            list = new ArrayList<>(urls.length);
            // One ImageInfo per URL, in the same order; a null entry still gets an ImageInfo with
            // a null url, so the indexes match the config.
            for(int i = 0; i < urls.length; i++) {
                ImageInfo info = new ImageInfo();
                String url = urls[i];
                if(url != null) {
                    info.url = url;
                }
                list.add(info);
            }
        }
        this.images = list;
        if(this.images.isEmpty()) {
            this.finish();
        }
        else {
            int index = this.config.currentIndex;
            // Clamps the start page into range: with 5 images, index 7 becomes 4 and index -2
            // becomes 0.
            int position = this.images != null && index >= this.images.size() ? this.images.size() - 1 : index;
            if(position < 0) {
                position = 0;
            }

            this.adapter = this.createAdapter();
            this.viewPager.setAdapter(this.adapter);
            this.viewPager.setCurrentItem(position, false);
            // The page view may not exist yet, and updateIndex skips the label until findViewById
            // finds it, so the first update waits 100 ms.
            this.handler.postDelayed(new PageUpdateTask(this, position), 100L);
        }
    }

    @Override  // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A visible top bar is animated away first, but the default back handling still runs
        // afterwards and the screen slides out to the bottom.
        if(DisplayUtils.isVisible(this.getTopView())) {
            this.toggleBars();
        }

        super.onBackPressed();
        this.overridePendingTransition(0, R.anim.anim_slide_out_to_bottom);
    }

    @Override
    public void onLongPress() {
    }

    public void onPageScrolling() {
    }

    public void onParseExtras() {
    }

    public void onPrepareViews() {
    }

    /**
     * Shows a 1-based label: with 3 images and pager position 4, the real position is 1 and the
     * label reads "2/3". Nothing changes when the page view is null.
     */
    public void updateIndex(View view, int position) {
        position = this.toRealPosition(position);
        if(view == null) {
            return;
        }

        if(this.indexView != null && this.images != null && this.images.size() > 0) {
            this.indexView.setText((position + 1) + "/" + this.images.size());
        }
    }

    public final void toggleBars() {
        View v = this.getTopView();
        View v1 = this.getBottomView();
        // Each bar slides out if it is visible now and slides in if it is hidden; the listener
        // then sets its final visibility.
        Animation animation0 = AnimationUtils.loadAnimation(AppContext.context, DisplayUtils.isVisible(v) ? R.anim.slide_out_from_top_300ms : R.anim.slide_in_from_top_300ms);
        Animation animation1 = AnimationUtils.loadAnimation(AppContext.context, DisplayUtils.isVisible(v1) ? R.anim.slide_out_to_bottom_300ms : R.anim.slide_in_from_bottm_300ms);
        if(v != null) {
            boolean v2 = DisplayUtils.isVisible(v);
            animation0.setAnimationListener(new VisibilityAnimationListener(v, v2));
            v.startAnimation(animation0);
        }

        if(v1 != null) {
            boolean v3 = DisplayUtils.isVisible(v1);
            animation1.setAnimationListener(new VisibilityAnimationListener(v1, v3));
            v1.startAnimation(animation1);
        }
    }

    public int toRealPosition(int i) {
        // Wraps positions at or past the end: with 3 images, 7 becomes 1. Smaller positions pass
        // through unchanged. The list must not be empty, or the modulo divides by zero.
        return i >= this.images.size() ? i % this.images.size() : i;
    }

    public ImageInfo getCurrentImage() {
        int v = this.getCurrentPosition();
        return this.images != null && v < this.images.size() ? this.images.get(v) : null;
    }
}
