/*
 * Runnable that shows the tip, clears its highlight and sets a fixed Chinese text asking the user
 * to turn up the phone volume, without checking any controller flag.
 */
package app.mask.tip;

public class VolumeHintTask implements Runnable {
    public final FaceTipController tipController;

    public VolumeHintTask(FaceTipController controller) {
        this.tipController = controller;
    }

    @Override
    public void run() {
        FaceTipController.showTip(tipController);
        FaceTipController.clearTipHighlight(tipController);
        
        if (tipController.tipView != null) {
            tipController.tipView.setText("请开大手机音量");
        }
    }
}
