/*
 * Applies a makeup resource file chosen in the beauty panel. On the first valid file it prepares
 * makeup resources and installs one MakeupFilterGroup as the recorder's filter. Every valid file
 * then replaces the current makeup layer with the one parsed from that file.
 */
package app.recorder.ui.listener;

import android.content.Context;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.mm.recorduisdk.widget.MomentBeautyPanelLayout;
import com.momo.mcamera.dokibeauty.MakeupHelper;

import app.resource.preload.ResourceInitTask;
import app.resource.lookup.ResourceInstaller;
import app.beauty.filter.MakeupFilterGroup;
import app.ixlato.util.LuaUtils;
import app.context.AppContext;
import core.thread.TaskDispatcher;

import java.io.File;

/**
 * 确保 MakeupFilterGroup 已添加
 */
public class MakeupFileListener implements MomentBeautyPanelLayout.BeautySelectListener {

    public final VideoRecordFragment fragment;

    public MakeupFileListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    public void onMakeupFileSelected(File file) {
        // Null or missing files are ignored, and the current makeup stays.
        if (file != null && file.exists()) {
            // One-time setup keyed on a null makeupFilterGroup: set LuaUtils' context, start
            // ResourceInitTask on the dispatcher, install resources, then create the group and set
            // it as the filter.
            if (fragment.makeupFilterGroup == null) {
                Context paramMember = AppContext.context;
                LuaUtils.context = paramMember;
                TaskDispatcher.execute(2, new ResourceInitTask());
                ResourceInstaller.installResource(paramMember);
                fragment.makeupFilterGroup = new MakeupFilterGroup();
                fragment.recordPresenter.setFilter(fragment.makeupFilterGroup);
            }
            // The previous layer is cleared before the new file is parsed.
            MakeupHelper.clearMakeupLayer();
            MakeupHelper.parseMakeupResources(file.getAbsolutePath());
        }
    }
}
