/*
 * A dialog whose show and dismiss catch their own exceptions: a dismiss failure goes to Logger,
 * while a show failure is printed as a stack trace.
 */
package com.talvetra.momo.android.view.dialog;

import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;

import app.log.Logger;

/**
 * 循环旋转的进度dialog
 */
public class MProcessDialog extends Dialog {

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.getInstance().logError(e);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            VdsAgent.showDialog(this);

            // Builds a rotation around the view's own centre, 0 to 359 degrees, at constant speed
            // over 600 ms per turn, repeating indefinitely.
            RotateAnimation animation = new RotateAnimation(0F, 359F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            animation.setInterpolator(linearInterpolator);
            animation.setDuration(600);
            animation.setRepeatCount(Animation.INFINITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected MProcessDialog() {
        super(null);
    }
}
