package com.galravan.photonim.imbase.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.context.AppContext;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.normelix.yo.ui.shake.YoShakeFragmentTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The send test on the chat screen: the set content, the given number of times, counted as the server takes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestSendFragmentTest {

    @Test
    public void sendsTheSetContentTheGivenNumberOfTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        PhotonIMClient.getInstance().attachUserId("ts-me");
        PhotonIMClient.getInstance().login("ts-token");
        Intent intent = new Intent(app, ChatBaseActivity.class).putExtra(ChatBaseActivity.EXTRA_CHAT_WITH, "ts-pal");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class, intent).setup().get();
        TestSendFragment test = new TestSendFragment();
        chat.getSupportFragmentManager().beginTransaction().add(android.R.id.content, test).commitNow();

        test.etCustomContent.setText("ping");
        test.onTvSetClick();
        test.etSendNum.setText("3");
        test.etInterval.setText("10");
        test.onTvStartClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        // Each send is answered on the IM client's own thread, so the success count waits for the last answer.
        YoShakeFragmentTest.await(() -> "3".equals(test.tvSendSuccessNum.getText().toString()));
        List<PhotonIMMessage> sent = PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, "ts-pal");
        assertEquals(3, sent.size());
        assertEquals("ping", sent.get(2).content);
        assertEquals("3", test.tvSendNum.getText().toString());
        PhotonIMDatabase.getInstance().deleteSession(PhotonIMMessage.SINGLE, "ts-pal");
    }
}
