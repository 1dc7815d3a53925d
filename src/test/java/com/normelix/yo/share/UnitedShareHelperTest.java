package com.normelix.yo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.yo.share.view.ShareDialog;
import com.talvetra.mls.fun.ud.UDMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.context.AppContext;
import app.mls.ScriptEngine;
import app.share.WeChatShare;
import app.toast.ToastHelper;

/** Lua's UnitedShareHelper.showSharePanel opens the 7-channel sheet; WeChat without WeChat toasts and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnitedShareHelperTest {

    @Test
    public void scriptOpensTheSheetAndAChannelClickClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        ToastHelper.appContext = app;
        ToastHelper.currentToast = null;
        WeChatShare.instance = null;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Globals globals = new Globals();
        globals.engine = new ScriptEngine(app, activity, "file://share.lua");

        new UnitedShareHelper_udwrapper(globals, new UnitedShareHelper(globals))
                .showSharePanel(new LuaValue[]{new UDMap(globals, new HashMap<>())});
        ShadowLooper.idleMainLooper();

        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("share_panel");
        assertTrue(dialog.getListener() instanceof app.share.dialog.ShareParams);
        RecyclerView list = dialog.viewBinding.listView;
        list.measure(0, 0);
        list.layout(0, 0, 2000, 400);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(com.normelix.yo.R.id.tvName)).getText().toString());
            if (i == 1) {
                holder.itemView.performClick();
            }
        }
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("朋友圈", "微信", "QQ空间", "QQ", "抖音", "快手", "微博"), names);
        assertEquals("还未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share_panel"));
    }
}
