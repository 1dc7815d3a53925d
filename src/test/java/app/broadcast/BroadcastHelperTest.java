package app.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BroadcastHelperTest {
    @Test
    public void registeredReceiverGetsItsActionsUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction());
            }
        };
        BroadcastHelper.register(context, receiver, "a", "b");
        BroadcastHelper.send(context, new Intent("a"));
        BroadcastHelper.send(context, new Intent("other"));
        BroadcastHelper.send(context, new Intent("b"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BroadcastHelper.unregister(context, receiver);
        BroadcastHelper.send(context, new Intent("a"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("a", "b"), received);
    }

    @Test
    public void noActionsRegistersNothing() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        BroadcastHelper.register(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction());
            }
        });
        BroadcastHelper.send(context, new Intent("a"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), received);
    }
}
