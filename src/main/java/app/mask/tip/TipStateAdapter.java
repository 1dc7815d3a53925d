package app.mask.tip;

import ui.music.player.RecordContract;

/**
 * Adapts the {@link FaceTipController.TipHost} interface to a record presenter.
 */
public class TipStateAdapter implements FaceTipController.TipHost {

    /**
     * FaceTipController.isFrontCamera casts this to RecordPresenter, so any other presenter type
     * throws ClassCastException.
     */
    public RecordContract target;


    public TipStateAdapter(RecordContract target) {
        this.target = target;
    }

}
