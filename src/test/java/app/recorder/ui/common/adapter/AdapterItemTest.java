package app.recorder.ui.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.normelix.yo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Recorder list rows: the layout is the view type, rows bind their text, sameness goes by id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterItemTest {
    static class Row extends ItemHolder<BaseFaceViewHolder> {
        final String name;

        Row(String name) {
            this.name = name;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_share;
        }

        @Override
        public AdapterItem.ViewHolderFactory<BaseFaceViewHolder> getViewHolderFactory() {
            return BaseFaceViewHolder::new;
        }

        @Override
        public void onBindViewHolder(BaseFaceViewHolder holder) {
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(name);
        }
    }

    @Test
    public void layoutIsTheViewTypeAndRowsBind() {
        AdapterItem adapter = new AdapterItem();
        Row a = new Row("a");
        Row b = new Row("b");
        adapter.addAll(Arrays.asList(a, b));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(R.layout.item_share, adapter.getItemViewType(1));
        BaseFaceViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("b", ((TextView) holder.itemView.findViewById(R.id.tvName)).getText().toString());
        adapter.clear();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void sameItemByIdAndIdsFromStrings() {
        Row a = new Row("a");
        Row b = new Row("b");
        assertFalse(a.isSameAs(b));
        b.setItemId(a.getItemId());
        assertTrue(a.isSameAs(b));
        assertEquals(ItemHolder.hashString("face"), ItemHolder.hashString("face"));
        assertFalse(ItemHolder.hashString("face1") == ItemHolder.hashString("face2"));
    }
}
