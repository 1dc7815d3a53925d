package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.normelix.yo.share.ShareCode;
import com.normelix.yo.share.ShareCodeResponseV2;
import com.normelix.yo.ud.LTQQShareHelper;
import com.normelix.yo.ud.LTWXShareHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.context.AppContext;
import app.lifecycle.ActivityTracker;
import app.share.callback.ShareImageFunction;
import app.toast.ToastHelper;

/** Lua's share helpers hand their text to ShareDispatcher, which picks the channel for the top activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDispatcherTest {
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        ToastHelper.appContext = app;
        ToastHelper.currentToast = null;
        QqShare.instance = null;
        WeChatShare.instance = null;
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void scriptTextGoesToQqOfTheTopActivity() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        LTQQShareHelper helper = new LTQQShareHelper();
        EventBus.getDefault().unregister(helper);
        helper.shareText(Map.of("text", "join me", "isSession", 1));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", sent.getComponent().getClassName());
        assertEquals("join me", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weChatWithoutWeChatToastsAndCopyFillsTheClipboard() {
        LTWXShareHelper helper = new LTWXShareHelper();
        EventBus.getDefault().unregister(helper);
        helper.shareText(Map.of("text", "join me", "isSession", 1));
        ShadowLooper.idleMainLooper();
        assertEquals("还未安装微信", ShadowToast.getTextOfLatestToast());

        ShareCode code = new ShareCode();
        code.setText("code-42");
        ShareDispatcher.share(new ShareCodeModelV2(new ShareCodeResponseV2(code, code), "copy"), activity);
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("口令已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageSavedAfterItsScreenClosedIsNotShared() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        LTQQShareHelper helper = new LTQQShareHelper();
        EventBus.getDefault().unregister(helper);
        ActivityController<Activity> sharing = Robolectric.buildActivity(Activity.class).setup();
        sharing.pause().stop().destroy();
        // The picture's save ends once the screen that asked for the share has gone.
        SaveMediaParams saved = new SaveMediaParams(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(), "shared.jpg", null);
        assertNull(new ShareImageFunction(helper).invoke(saved));
    }
}
