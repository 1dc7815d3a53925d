package com.galravan.photonim.imbase.utils.recycleadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RvBaseAdapterTest {
    static class Row extends ItemData {
        final String text;

        Row(String text) {
            this.text = text;
        }

        @Override
        public int getItemType() {
            return 3;
        }
    }

    static class RowType extends ItemTypeAbstract {
        @Override
        public int getType() {
            return 3;
        }

        @Override
        public int getLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void fillContent(RvViewHolder holder, int position, ItemData data) {
            ((TextView) holder.getView(android.R.id.text1)).setText(((Row) data).text);
        }

        @Override
        public boolean openClick() {
            return true;
        }

        @Override
        public int[] getOnClickViews() {
            return new int[]{android.R.id.text1};
        }
    }

    @Test
    public void rowsAreDrawnByTheirTypeAndReportClicksWithTheirData() {
        List<Row> rows = Arrays.asList(new Row("a"), new Row("b"));
        RvBaseAdapter adapter = new RvBaseAdapter(rows);
        adapter.addItemType(new RowType());
        List<Object> clicked = new ArrayList<>();
        adapter.setRvListener(new RvListenerImpl() {
            @Override
            public void onClick(View view, Object data, int position) {
                clicked.add(data);
            }

            @Override
            public void onLongClick(View view, Object data, int position) {
                clicked.add("long " + ((Row) data).text);
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RvViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);

        assertEquals("b", ((TextView) holder.getView(android.R.id.text1)).getText().toString());
        assertEquals(1, rows.get(1).getItemPosition());
        holder.getView(android.R.id.text1).performClick();
        holder.itemView.performLongClick();
        assertEquals(2, clicked.size());
        assertSame(rows.get(1), clicked.get(0));
        assertEquals("long b", clicked.get(1));
        assertSame(rows.get(0), adapter.getModel(0));
    }
}
