package com.galravan.photonim.imbase.view.listdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galravan.photonim.imbase.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListDialogFragmentTest {

    @Test
    public void tapReportsTheEntryAndClosesTheDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] clicked = {-1};
        ListDialogFragment dialog = ListDialogFragment.getInstance(position -> clicked[0] = position,
                new ArrayList<>(Arrays.asList("删除会话", "置顶")));
        dialog.show(activity.getSupportFragmentManager(), "sessiondialog");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 400, 400);
        assertEquals(2, dialog.recyclerView.getAdapter().getItemCount());
        TextView second = dialog.recyclerView.getChildAt(1).findViewById(R.id.tvContent);
        assertEquals("置顶", second.getText().toString());
        assertTrue(dialog.isAdded());

        dialog.recyclerView.getChildAt(1).findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicked[0]);
        assertFalse(dialog.isAdded());
    }
}
