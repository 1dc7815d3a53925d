package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normelix.yo.share.ShareCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.context.AppContext;
import app.share.list.ShareAdapter;
import app.toast.ToastHelper;
import kotlin.Unit;

/** QQ share: no QQ gives the toast and sends nothing; plain text goes straight to QQ's activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QqShareTest {
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        ToastHelper.appContext = app;
        ToastHelper.currentToast = null;
        QqShare.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void withoutQqOnlyTheToastShows() {
        ShareCode code = new ShareCode();
        code.setQqText("hi");
        QqShare.getInstance().shareToQq(code, activity);
        ShadowLooper.idleMainLooper();
        assertEquals("您还未安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void textShareOpensQqJumpActivity() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ShareCode code = new ShareCode();
        code.setQqSwitch(0);
        code.setQqText("hi");
        QqShare.getInstance().shareToQq(code, activity);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", sent.getComponent().getClassName());
        assertEquals("hi", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareListBindsLabelsAndReportsTheClickedItem() {
        List<Object> clicked = new ArrayList<>();
        ShareModel model = new ShareModel("", "QQ", new QqChannel());
        ShareAdapter adapter = new ShareAdapter(Collections.singletonList(model), (item, pos) -> {
            clicked.add(item);
            clicked.add(pos);
            return Unit.INSTANCE;
        });
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder((ShareAdapter.ShareViewHolder) holder, 0);
        assertEquals("QQ", ((TextView) holder.itemView.findViewById(com.normelix.yo.R.id.tvName)).getText().toString());
        holder.itemView.performClick();
        assertEquals(List.of(model, 0), clicked);
    }
}
