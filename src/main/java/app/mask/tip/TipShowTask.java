/*
 * Runnable that looks up the trigger tip text for the current camera side in the controller's
 * AdditionalInfo. With text, it shows the tip and sets tipReset and tipSuppressed, so later runs
 * return at once while either flag is set. TipDismissTask clears only tipSuppressed. Without text,
 * it clears tipSuppressed and hides the tip unless tipShowing is set.
 */
package app.mask.tip;

import android.text.TextUtils;

import com.momo.mcamera.mask.AdditionalInfo;
import com.momo.mcamera.mask.TriggerTip;

public class TipShowTask implements Runnable {
    public final FaceTipController tipController;

    public TipShowTask(FaceTipController controller) {
        this.tipController = controller;
    }

    @Override
    public void run() {
        if (tipController.tipReset || tipController.tipSuppressed) {
            return;
        }
        
        String content;
        // The controller lock covers only reading additionalInfo and its tips; the view updates
        // below run outside it.
        synchronized (tipController) {
            AdditionalInfo.TipInfo tipInfo = null;
            AdditionalInfo info = tipController.additionalInfo;
            
            if (info != null) {
                if (tipController.isFrontCamera()) {
                    tipInfo = info.getFrontTip();
                } else {
                    tipInfo = info.getBackTip();
                }
                
                if (tipInfo != null) {
                    TriggerTip trigger = tipInfo.getTriggerTip();
                    // A null at any step (info, tip, trigger or content) leaves content null,
                    // which the check below treats like empty text.
                    if (trigger != null && trigger.getContent() != null) {
                        content = trigger.getContent();
                    } else {
                        content = null;
                    }
                } else {
                    content = null;
                }
            } else {
                content = null;
            }
        }
        
        if (TextUtils.isEmpty(content)) {
            tipController.tipSuppressed = false;
            if (!tipController.tipShowing) {
                tipController.hideTip();
            }
        } else {
            tipController.tipShowing = false;
            FaceTipController.showTip(tipController);
            
            if (tipController.tipView != null) {
                tipController.tipView.setText(content);
            }
            
            tipController.tipReset = true;
            tipController.tipSuppressed = true;
            FaceTipController.clearTipHighlight(tipController);
        }
    }
}
