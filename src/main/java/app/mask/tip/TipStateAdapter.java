package app.mask.tip;

import app.recorder.presenter.IRecordPresenter;

/**
 * Adapts the {@link FaceTipController.TipHost} interface to a record presenter.
 */
public class TipStateAdapter implements FaceTipController.TipHost {

    /**
     * FaceTipController.isFrontCamera casts this to RecordPresenter, so any other presenter type
     * throws ClassCastException.
     */
    public IRecordPresenter target;


    public TipStateAdapter(IRecordPresenter target) {
        this.target = target;
    }

}
