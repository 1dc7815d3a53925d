package com.galravan.photonim.imbase.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home's Chat tab (preloaded, as MainActivity makes it) lists answered chats and opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionFragmentTest {

    private static View row(RecyclerView list, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (content.contentEquals(((TextView) row.findViewById(R.id.tvMsgContent)).getText())) return row;
        }
        return null;
    }

    @Test
    public void chatTabListsAnsweredChatsWithUnreadAndOpensOne() throws Exception {
        PhotonIMClient.getInstance().attachUserId("tab-me");
        SessionPresenterTest.save("tab1", "tab-pal", "tab-me", 1);
        SessionPresenterTest.save("tab2", "tab-pal", "tab-pal", 2);
        SessionPresenterTest.save("tab3", "tab-pal", "tab-pal", 3);
        SessionPresenterTest.save("tab4", "tab-stranger", "tab-stranger", 4);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragment tab = new SessionFragment();
        tab.isPreLoading = true;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.getWindow().getDecorView();
        RecyclerView list = null;
        View row = null;
        for (int i = 0; i < 2000 && row == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = tab.contentView.findViewById(R.id.recyclerView);
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            if (list != null) row = row(list, "tab3");
        }
        assertNotNull(row);
        assertEquals("2", ((TextView) row.findViewById(R.id.tvUnRead)).getText().toString());
        // A chat the user never answered is a say-hi, not on this tab.
        assertEquals(null, row(list, "tab4"));

        row.findViewById(R.id.item_msg_llRoot).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatBaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tab-pal", intent.getStringExtra(ChatBaseActivity.EXTRA_CHAT_WITH));
        PhotonIMDatabase.getInstance().deleteSession(PhotonIMMessage.SINGLE, "tab-pal");
        PhotonIMDatabase.getInstance().deleteSession(PhotonIMMessage.SINGLE, "tab-stranger");
    }
}
