package app.mask.tip;

public class TipTextDismissTask implements Runnable {
    public final FaceTipController tipController;

    public TipTextDismissTask(FaceTipController controller) {
        this.tipController = controller;
    }

    @Override
    public void run() {
        // Clears only tipHidden. tipDismissed stays set and still blocks TipTextShowTask.
        if (tipController.tipHidden) {
            tipController.tipHidden = false;
            tipController.hideTip();
        }
    }
}
