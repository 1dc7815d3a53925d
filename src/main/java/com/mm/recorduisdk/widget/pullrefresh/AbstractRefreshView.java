/*
 * Base view for a pull-to-refresh header. Subclasses must handle refresh-state changes, offset
 * updates and animating to a position. The defaults give a single 64dp spinner offset and a single
 * 64dp drag distance, zero inertia distance, and empty listener, click and header-offset hooks.
 */
package com.mm.recorduisdk.widget.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.widget.RelativeLayout;

import app.display.DisplayUtils;

public abstract class AbstractRefreshView extends RelativeLayout implements Animatable {


    public AbstractRefreshView(Context context, MomoPullRefreshLayout root) {
        super(context);
        // The spinner-offset and drag-distance arrays must have the same length; with the defaults
        // both hold one value.
        if (getSpinnerFinalOffset().length != getTotalDragDistance().length) {
            throw new IllegalArgumentException("SpinnerFinalOffset and TotalDragDistance are not the same size");
        }
    }
    public interface OnRefreshViewListener{

    }
    public abstract void  setRefreshState(int refreshState);
    public abstract void  updateOffsets(int headerViewHight, int currentOffset);
    public void  setOnRefreshViewListener(OnRefreshViewListener listener){

    }
    public void  setMoodClick(boolean isInRefreshView){

    }
    public void  setHeaderOffset(int  offset){

    }

    /**
     * Returns one element: 64 dp converted to pixels by DisplayUtils.
     */
    public float[] getSpinnerFinalOffset() {
        return  new float[]{DisplayUtils.dip2px(64f)};
    }

    public abstract  void animateToPosition(float position, boolean withEndAction);

    public float[] getTotalDragDistance() {
        return new float[]{DisplayUtils.dip2px(64f)};
    }
    /**
     * Zero by default, so no inertia distance is added unless a subclass overrides this.
     */
    public int getInertiaDistance(){
        return 0;
    }

}
