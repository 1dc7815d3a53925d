/*
 * Runnable that acts only while tipSuppressed is set: it clears that flag, then hides the tip
 * through the controller.
 */
package app.mask.tip;

public class TipDismissTask implements Runnable {
    public final FaceTipController tipController;

    public TipDismissTask(FaceTipController controller) {
        this.tipController = controller;
    }

    @Override
    public void run() {
        if (tipController.tipSuppressed) {
            tipController.tipSuppressed = false;
            tipController.hideTip();
        }
    }
}
