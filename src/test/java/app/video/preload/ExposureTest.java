package app.video.preload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cement.ModelAdapter;
import cement.ModelItem;
import cement.ModelViewHolder;
import cement.ViewHolderFactory;
import recycler.space.ExposureCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Feed exposure as YoFeedListFragment wires it: visible cards are exposed, fully shown ones also reported as such. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExposureTest {

    static final List<String> log = new ArrayList<>();

    static final class Card extends ModelItem<ModelViewHolder> implements ExposureCallback {
        @Override public int getType() { return android.R.layout.simple_list_item_1; }
        @Override public ViewHolderFactory getViewHolderCreator() { return ModelViewHolder::new; }
        @Override public void onExposure(Context context, int position, ModelViewHolder holder) { log.add("seen " + position); }
        @Override public void onUnexposure(Context context, int position, ModelViewHolder holder) { log.add("full " + position); }
    }

    @Test
    public void idleListAndDataChangeDispatchExposure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ModelItem<?>> cards = new ArrayList<>();
        ModelAdapter adapter = new ModelAdapter() {
            @Override public List<ModelItem<?>> getModels() { return cards; }
        };
        for (int i = 0; i < 6; i++) {
            Card card = new Card();
            cards.add(card);
            adapter.viewTypeRegistry.registerModel(card);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 120));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 120);
        int rowHeight = list.getChildAt(0).getHeight();
        int shown = 120 / rowHeight; // rows wholly inside; the next one is cut
        assertEquals(true, shown >= 1 && 120 % rowHeight != 0);

        ExposureScrollListener scroll = new ExposureScrollListener();
        scroll.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i <= shown; i++) {
            expected.add("seen " + i);
            if (i < shown) expected.add("full " + i);
        }
        assertEquals(expected, log);

        log.clear();
        adapter.registerAdapterDataObserver(new ExposureAdapterObserver(list));
        adapter.notifyItemChanged(0);
        assertEquals(0, log.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list.layout(0, 0, 400, 120);
        assertEquals(expected, log);
    }
}
