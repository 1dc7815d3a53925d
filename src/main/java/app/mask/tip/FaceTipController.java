/*
 * Controls a tip label for the active mask, choosing the front or back camera tip from
 * AdditionalInfo and showing it at most once until reset. Updates run as EventBus posts tagged
 * with this object's token, so reset can cancel pending ones before clearing state. A volume
 * receiver registered at construction clears a pending update and posts a HideViewTask once music
 * volume is no longer below half. The flags are plain fields shared between those posts and the
 * receiver.
 */
package app.mask.tip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.FaceTipView;
import com.momo.mcamera.mask.AdditionalInfo;

import ui.music.player.RecordPresenter;
import core.thread.EventBus;

/**
 * Shows the tip of the current mask's {@link AdditionalInfo} in a {@link FaceTipView}.
 */
public class FaceTipController {
    public TipHost host;
    public AdditionalInfo additionalInfo;
    /**
     * updatePending, tipSuppressed and tipHidden each block the posted update; reset clears every
     * flag here except tipShowing.
     */
    public boolean updatePending = false;
    public boolean tipReset = false;
    public boolean tipSuppressed = false;
    public boolean tipHidden = false;
    public boolean tipDismissed = false;
    public FaceTipView tipView;
    public boolean tipShowing = false;
    public boolean tipShown = false;
    /**
     * When set, the posted update hides the tip instead of showing it.
     */
    public boolean silent;
    public VolumeReceiver volumeReceiver = new VolumeReceiver();


    public interface TipHost {
    }

    /**
     * Only the receiver is set up here; tipView and host are assigned separately and may still be
     * null when updates run.
     */
    public FaceTipController(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(volumeReceiver, intentFilter);
    }


    /**
     * The lock covers only the posting; the runnable later reads and writes the flags without it.
     */
    public final synchronized void scheduleTipUpdate() {
        EventBus.post(handlerToken(), new Runnable() {
            @Override
            public void run() {
                if (additionalInfo == null) {
                    hideTip();
                    updatePending = false;
                    return;
                }
                // A blocked update returns before clearing updatePending, so that flag stays set
                // until reset or the volume receiver clears it.
                if(updatePending || tipSuppressed || tipHidden){
                    return;

                }
                if (silent) {
                    hideTip();
                    tipShowing = false;
                } else if (!tipShown){
                    showTip(FaceTipController.this);
                    if (tipView != null) {
                        tipView.setText(tipText(FaceTipController.this));
                    }
                    if(tipView!= null){
                        tipView.showCorners = true;
                        tipView.invalidate();
                    }
                    tipShowing = true;
                    tipShown = true;
                }
                updatePending = false;
            }
        });
    }

    public final void hideTip(){
        if (tipView == null) { return;

         }
        if (tipView.getVisibility() == View.VISIBLE) {
            tipView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tipView, View.GONE);
            tipView.setText("");
            if(tipView!= null){
                tipView.showCorners = false;
                tipView.invalidate();
            }
        }
    }

    /**
     * Returns the face-track flag of the tip for the current camera, or false when there is no
     * info or no tip for that camera.
     */
    public synchronized boolean isFaceTracking() {
        if(additionalInfo != null){
            AdditionalInfo.TipInfo info;
            if(isFrontCamera()){
                info = additionalInfo.getFrontTip();

            }else
                info = additionalInfo.getBackTip();
            if(info != null){
                return info.isFaceTrack();
            }
            else{
                return false;
            }
        }
        return false;

    }

    /**
     * Every call returns an equal boxed hash code, so the posts and the cancel in reset use
     * matching tokens.
     */
    public final Object handlerToken(){
        return hashCode();
    }

    public synchronized void reset(){
        tipView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipView, View.GONE);
        tipReset = tipSuppressed = tipDismissed = tipHidden = tipShown = updatePending = false;
        // Work posted under this token is cancelled before additionalInfo is cleared.
        EventBus.cancel(handlerToken());
        additionalInfo = null;
    }

    public final boolean isVolumeLow(){
        if (tipView == null) { return false; }
        try {
            AudioManager audioManager = (AudioManager) tipView.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Example: max 15 with current 7 gives 7 < 7.5, so low; current 8 is not; a max of
                // 0 or any error gives false.
                return maxVolume > 0 && (double) currVolume < (double) maxVolume * 0.5;
            }

        }catch (Exception ex){
            MDLog.printErrStackTrace("VideoRecord",ex);
        }
        return false;
    }
    public class VolumeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // It acts only when volume is not low and an update is pending; at low volume the
            // pending flag stays set.
            if(TextUtils.equals(intent.getAction(), "android.media.VOLUME_CHANGED_ACTION")){
                if(!isVolumeLow()){
                    if(updatePending){
                        updatePending = false;
                        EventBus.post(handlerToken(), new HideViewTask(FaceTipController.this));
                    }
                }
            }

        }
    }

    public static void showTip(FaceTipController controller) {
        if (controller.tipView != null) {
            if (controller.tipView.getVisibility() != View.VISIBLE) {
                controller.tipView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(controller.tipView, View.VISIBLE);
            }
        }
    }
    /**
     * Locks the controller, the same monitor as its synchronized methods, while choosing the
     * camera's tip; returns null when the info or the tip is missing.
     */
    public static String tipText(FaceTipController controller) {
        synchronized (controller) {
            if (controller.additionalInfo != null) {
                AdditionalInfo.TipInfo info;
                if (controller.isFrontCamera()) {
                    info = controller.additionalInfo.getFrontTip();
                } else {
                    info = controller.additionalInfo.getBackTip();
                }
                if (info != null) {
                    return info.getContent();
                }
            }
            return null;
        }
    }
    public static void clearTipHighlight(FaceTipController controller){
        if (controller.tipView != null) {
            controller.tipView.showCorners = false;
            controller.tipView.invalidate();
        }
    }

    /**
     * Both casts are unchecked, so host must be a TipStateAdapter whose target is a
     * RecordPresenter; an unset host or target gives false.
     */
    public final boolean isFrontCamera(){
        return host != null && ((TipStateAdapter)host).target !=null &&
                ((RecordPresenter) ((TipStateAdapter)host).target).isFrontCamera();
    }


}
