// Stand-in for the uCrop fork's TransformImageView (uCrop is not on Maven Central): an image view moved by a
// matrix that tells its listener of loading, scale and rotation.
package com.talvetra.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public TransformImageListener transformImageListener;

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }
}
