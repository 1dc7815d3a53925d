/*
 * Saves the progress the user sets on the seek bar into one per-label strength field of the beauty
 * panel, picked by the panel's selected label. It then applies that progress through MakeupHelper
 * when the panel has a makeup list. Progress changes made in code are ignored, and the stop-touch
 * event is only reported to the instrumentation agent.
 */
package app.editor.sticker;

import android.text.TextUtils;
import android.widget.SeekBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.widget.MomentBeautyPanelLayout;
import com.momo.mcamera.dokibeauty.MakeupHelper;

/**
 * Stores and applies the makeup strength chosen for the selected label of a {@link MomentBeautyPanelLayout}.
 */
public class MakeupStrengthListener implements SeekBar.OnSeekBarChangeListener {

    public final MomentBeautyPanelLayout panel;

    public MakeupStrengthListener(MomentBeautyPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set in code (fromUser false) and a null or empty label both return here, so no
        // field changes and the helper is not called.
        if (!fromUser || TextUtils.isEmpty(panel.selectLable)) {
            return;
        }
        // A label that matches none of the five cases changes no field, but its progress still
        // reaches the helper below.
        switch (panel.selectLable) {
            case "\u5143\u6c14":
                panel.VitalityStrength = progress;
                break;
            case "\u5c11\u5e74":
                panel.CampusStrength = progress;
                break;
            case "\u63a2\u63a2":
                panel.ExpoloreStrength = progress;
                break;
            case "\u65e5\u5e38":
                panel.todayStrength = progress;
                break;
            case "\u96c0\u6591":
                panel.SweetStrength = progress;
                break;
        }

        if (panel.makeupList != null) {
            // The helper gets the raw progress, not the stored per-label field, and only when
            // makeupList is non-null.
            MakeupHelper.setMakeUpStrength(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
    }
}
