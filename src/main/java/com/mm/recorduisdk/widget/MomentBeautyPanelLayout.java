/*
 * Panel of five preset makeup looks, each with its own strength. The constructor inflates the
 * layout, sets up the strength seek bar and makes sure a "makeup" folder exists in app files
 * storage, then keeps a one-time listing of that folder. A click maps the button to a label and
 * its stored strength, finds the first listed file whose name contains the label, and passes it to
 * the selection listener. It then moves the seek bar and applies the strength through
 * MakeupHelper.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.R;
import com.momo.mcamera.dokibeauty.MakeupHelper;

import app.context.AppContext;
import sdk.media.service.ServiceLocator;
import app.recorder.ui.listener.MakeupFileListener;
import app.editor.sticker.MakeupStrengthListener;

import java.io.File;
import java.util.Objects;

/**
 * 美颜面板 推荐美妆面板
 */
public class MomentBeautyPanelLayout extends FrameLayout implements View.OnClickListener {
    //美颜选中listener
    public interface BeautySelectListener {
    }

    /**
     * Set through setBeautySelectListener; onClick casts it to MakeupFileListener, so it must be
     * one.
     */
    public BeautySelectListener beautySelectListener;

    /**
     * Starting strengths, 80 each, one per look; onClick puts the chosen look's value on the seek
     * bar.
     */
    public int todayStrength = 80;
    public int CampusStrength = 80;
    public int SweetStrength = 80;
    public int VitalityStrength = 80;
    public int ExpoloreStrength = 80;

    //记录当前美妆选中的label
    public String selectLable;

    /**
     * Its change listener is given this panel, so strength changes from the slider can reach the
     * panel's state.
     */
    public SeekBar seekBar;
    //美妆文件
    public File[] makeupList;


    public MomentBeautyPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.view_beauty_panel_layout, this);

        findViewById(R.id.richang).setOnClickListener(this);
        findViewById(R.id.shaoniangan).setOnClickListener(this);
        findViewById(R.id.xiaoqueban).setOnClickListener(this);
        findViewById(R.id.yuanqi).setOnClickListener(this);
        findViewById(R.id.tt).setOnClickListener(this);

        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new MakeupStrengthListener(this));

        //查询美妆文件
        Objects.requireNonNull(ServiceLocator.moduleHolder);
        File makeupDir = new File(AppContext.context.getFilesDir(), "makeup");
        if (!makeupDir.exists()) {
            makeupDir.mkdirs();
        }
        Objects.requireNonNull(ServiceLocator.moduleHolder);
        File file = new File(AppContext.context.getFilesDir(), "makeup");
        if (!file.exists())
            file.mkdirs();
        // The listing is taken once, so files added to the folder later are not seen, and it is
        // null if the folder cannot be read.
        makeupList = file.listFiles();
    }

    //查询美妆文件
    public final File findMakeupFile(String filterName) {
        // Matching is by substring, and the first matching file in listing order wins; null comes
        // back when there is no listing or no match.
        if (null != makeupList) {
            for (File file : makeupList) {
                String name = file.getName();
                if (name.contains(filterName)) {
                    return file;
                }
            }
        }
        return null;
    }

    //选中美妆并传回文件
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int makeupStrength = 0;
        String filterName = null;
        if (v.getId() == R.id.richang) {
            makeupStrength = todayStrength;
            filterName = "日常";
        } else if (v.getId() == R.id.shaoniangan) {
            makeupStrength = CampusStrength;
            filterName = "少年";
        } else if (v.getId() == R.id.xiaoqueban) {
            makeupStrength = SweetStrength;
            filterName = "雀斑";
        } else if (v.getId() == R.id.yuanqi) {
            makeupStrength = VitalityStrength;
            filterName = "元气";
        } else if (v.getId() == R.id.tt) {
            makeupStrength = ExpoloreStrength;
            filterName = "探探";
        }
        // The label is recorded before the lookup, so it changes even when no file is found.
        selectLable = filterName;

        File makeUpFile = findMakeupFile(filterName);
        if (null == makeUpFile) {
            // With no matching file, the seek bar and the applied strength keep their previous
            // values.
            return;
        }
        BeautySelectListener beautySelectListener = this.beautySelectListener;
        if (null != beautySelectListener) {
            ((MakeupFileListener) beautySelectListener).onMakeupFileSelected(makeUpFile);
        }

        // Clicking "日常" with the default, for example, sets the bar to 80 and applies strength 80.
        seekBar.setProgress(makeupStrength);
        // 更新美妆强度
        MakeupHelper.setMakeUpStrength(makeupStrength);
    }

    public void setBeautySelectListener(BeautySelectListener beautySelectListener) {
        this.beautySelectListener = beautySelectListener;
    }
}
