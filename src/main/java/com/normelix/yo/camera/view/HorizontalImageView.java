/*
 * Lays out a row of rounded image views, one per URL, and scrolls them left without end.
 * setImageUrls adds one child per slot at a 55dp pitch (50dp wide plus a 5dp gap) and starts an
 * animator that repeats forever. On every update the animator moves each child's left margin one
 * pixel left, and any child that has passed -55dp goes back to the last slot's start.
 * onDetachedFromWindow cancels that shared animator, so updates stop once the view leaves the
 * window.
 */
package com.normelix.yo.camera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvetra.momo.android.view.RoundCornerImageView;

import app.display.DisplayUtils;
import com.framework.module.common.media.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HorizontalImageView extends FrameLayout {

    /**
     * Grows across calls to setImageUrls, and children are built by index into this list.
     */
    public List<String> imageUrls = new ArrayList<>();
    public ValueAnimator animator;
    /**
     * Counts every URL ever added and bounds both the child-building loop and the per-update loop,
     * which reads children by the same index.
     */
    public int imageCount = 0 ;
    public int imageWidth = DisplayUtils.dip2px( 50 );

    public HorizontalImageView(Context context , AttributeSet attrs) {
        super( context , attrs );
    }

    @Override
    public void onDetachedFromWindow() {
        if(animator != null){
            animator.cancel();
        }

        super.onDetachedFromWindow();
    }


    @Override
    public void onMeasure(int widthMeasureSpec , int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec , heightMeasureSpec );
    }

    public void setImageUrls(List<String> imageUrls){

        for(String imageUrl : imageUrls) {
            this.imageUrls.add(imageUrl);
            imageCount++;
        }

        int firstImageLeftMargin = 0;
        for(int index = 0; index < imageCount; index ++){
            // Slot i starts at i times 55dp, e.g. 0dp, 55dp and 110dp for three images.
            int leftMargin = (DisplayUtils.dip2px( 50 ) + DisplayUtils.dip2px( 5 )) * index;

            RoundCornerImageView imageView = new RoundCornerImageView(getContext());
            imageView.setCornerRadius( 12 );
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams( imageWidth , ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = leftMargin;
            ImageLoader.load(this.imageUrls.get( index )).into( imageView );
            this.addView( imageView , layoutParams );

            // After the loop this holds the last slot's margin, which is where wrapped images are
            // placed.
            firstImageLeftMargin = leftMargin;
        }

        animator = new ValueAnimator();
        // With a 1 ms duration and infinite repeats, the update listener runs about once per
        // frame, so the row scrolls one pixel per frame.
        animator.setDuration( 1L );
        animator.setFloatValues(0, 1);
        animator.setRepeatCount( ValueAnimator.INFINITE );
        int finalFirstImageLeftMargin = firstImageLeftMargin;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                for(int i = 0; i < imageCount; i ++){
                    View imageView = HorizontalImageView.this.getChildAt(i);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)imageView.getLayoutParams();
                    layoutParams.leftMargin = layoutParams.leftMargin - 1;

                    imageView.setLayoutParams(layoutParams);

                    // Once an image is a full pitch (55dp) past the left edge, it jumps to the
                    // last slot's start, e.g. 110dp for three images.
                    if(layoutParams.leftMargin <= -DisplayUtils.dip2px(55)){
                        layoutParams.leftMargin = finalFirstImageLeftMargin;
                        imageView.setLayoutParams( layoutParams );
                    }

                }

            }
        });
        animator.start();
    }

}
