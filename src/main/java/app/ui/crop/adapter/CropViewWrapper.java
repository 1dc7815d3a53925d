/*
 * Keeps a UCropView as a CropViewListener and overrides no listener methods itself.
 */
package app.ui.crop.adapter;

import com.talvetra.ucrop.view.UCropView;

import app.feature.crop.listener.CropViewListener;

/**
 * An adapter for {@link UCropView}
 */
public class CropViewWrapper implements CropViewListener {

    public final UCropView cropView;

    public CropViewWrapper(UCropView cropView) {
        this.cropView = cropView;
    }
}
