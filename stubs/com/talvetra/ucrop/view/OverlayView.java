// Stand-in for the uCrop fork's OverlayView (uCrop is not on Maven Central): the frame, grid and dimmed
// layer over the crop image; it keeps the settings it is given and draws nothing.
package com.talvetra.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    public boolean freestyleCropEnabled;
    public int dimmedColor;
    public boolean circleDimmedLayer;
    public boolean showCropFrame;
    public int cropFrameColor;
    public int cropFrameStrokeWidth;
    public boolean showCropGrid;
    public int cropGridRowCount;
    public int cropGridColumnCount;
    public int cropGridColor;
    public int cropGridStrokeWidth;
    public float targetAspectRatio;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFreestyleCropEnabled(boolean enabled) { freestyleCropEnabled = enabled; }
    public void setDimmedColor(int color) { dimmedColor = color; }
    public void setCircleDimmedLayer(boolean circle) { circleDimmedLayer = circle; }
    public void setShowCropFrame(boolean show) { showCropFrame = show; }
    public void setCropFrameColor(int color) { cropFrameColor = color; }
    public void setCropFrameStrokeWidth(int width) { cropFrameStrokeWidth = width; }
    public void setShowCropGrid(boolean show) { showCropGrid = show; }
    public void setCropGridRowCount(int count) { cropGridRowCount = count; }
    public void setCropGridColumnCount(int count) { cropGridColumnCount = count; }
    public void setCropGridColor(int color) { cropGridColor = color; }
    public void setCropGridStrokeWidth(int width) { cropGridStrokeWidth = width; }
    public void setTargetAspectRatio(float ratio) { targetAspectRatio = ratio; }
}
