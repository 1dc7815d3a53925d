/*
 * An ImageView whose setImageResource logs an OutOfMemoryError raised while setting the resource
 * instead of letting it propagate; only the context-and-attributes constructor is declared.
 */
package com.normelix.yo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.log.Logger;

public class HandyImageView extends ImageView {

    public HandyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        try {
            super.setImageResource(resId);
        } catch (OutOfMemoryError e) {
            Logger.getInstance().logError(e);
        }
    }
}
