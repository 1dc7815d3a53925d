/*
 * Runnable that shows the controller's tipText once. It sets tipHidden and tipDismissed before
 * reading the text, so even an empty text uses up the single show. Later runs return at once while
 * either flag stays set.
 */
package app.mask.tip;

import android.text.TextUtils;

public class TipTextShowTask implements Runnable {
    public final FaceTipController tipController;

    public TipTextShowTask(FaceTipController controller) {
        this.tipController = controller;
    }

    @Override
    public void run() {
        if (tipController.tipHidden || tipController.tipDismissed) {
            return;
        }
        
        tipController.tipHidden = true;
        tipController.tipDismissed = true;
        String text = FaceTipController.tipText(tipController);
        
        if (!TextUtils.isEmpty(text)) {
            FaceTipController.showTip(tipController);
            
            if (tipController.tipView != null) {
                tipController.tipView.setText(text);
            }
            FaceTipController.clearTipHighlight(tipController);
        }
    }
}
