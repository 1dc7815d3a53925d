package recorder.livephoto.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.editor.image_composition_video.view.OrderFragment;
import com.mm.recorduisdk.recorder.model.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.editor.presenter.LivePhotoPresenter;
import recorder.livephoto.adapter.OrderAdapter;
import recorder.livephoto.reorder.ReorderCallback;

/** Live-photo panel: two tabs over the editor's photos; a drag in the order tab reorders the photos and the rows alike. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivePhotoTabsTest {

    @Test
    public void orderTabListsThePhotosAndADragMovesPhotoAndRowTogether() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        FrameLayout host = new FrameLayout(activity);
        ViewStub stub = new ViewStub(activity, R.layout.live_photo_fuction_layout);
        stub.setId(R.id.live_photo_fuction_vs);
        host.addView(stub);
        activity.setContentView(host);
        List<Photo> photos = new ArrayList<>();
        for (String path : new String[]{"/a.jpg", "/b.jpg", "/c.jpg"}) {
            Photo photo = new Photo();
            photo.path = path;
            photos.add(photo);
        }
        LivePhotoPresenter presenter = new LivePhotoPresenter(photos, new AdapterItem());

        LivePhotoTabs tabs = new LivePhotoTabs(activity.getSupportFragmentManager(), host, presenter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拼接", tabs.tabLayout.getTabAt(0).getText().toString());
        tabs.tabLayout.getTabAt(1).select();
        assertEquals(1, tabs.selectedPosition);

        OrderFragment order = (OrderFragment) tabs.fragments[0];
        RecyclerView list = order.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        assertEquals(3, list.getAdapter().getItemCount());

        // A fast drag may skip rows: the first photo goes straight to the end.
        new ReorderCallback(new OrderFragment.AdapterListImp(order))
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        assertEquals(List.of("/b.jpg", "/c.jpg", "/a.jpg"), paths(photos));
        List<Photo> rows = new ArrayList<>();
        order.orderItems.forEach(item -> rows.add(((OrderAdapter) item).photo));
        assertEquals(paths(photos), paths(rows));
    }

    private static List<String> paths(List<Photo> photos) {
        List<String> out = new ArrayList<>();
        photos.forEach(p -> out.add(p.path));
        return out;
    }
}
