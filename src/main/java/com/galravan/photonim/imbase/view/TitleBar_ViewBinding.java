/*
 * Looks up seven required child views in a TitleBar's view tree, casts each to its widget type and
 * stores it in the matching TitleBar field. unbind nulls all seven and may run only once, since a
 * second call finds the target already cleared.
 */
package com.galravan.photonim.imbase.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galravan.photonim.imbase.R;

import butterknife.internal.Utils;

public class TitleBar_ViewBinding implements Unbinder {
    private TitleBar target;

    public TitleBar_ViewBinding(TitleBar target) {
        // With one argument the TitleBar is both target and source, so its own children are
        // searched; this requires TitleBar to be a View.
        this(target, target);
    }

    public TitleBar_ViewBinding(TitleBar target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the expected class, and the
        // description string names the field in that error.
        target.ivLeft = Utils.castView(Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'"), R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.ivRight = Utils.castView(Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight'"), R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvLeft = Utils.castView(Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'"), R.id.tvLeft, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.castView(Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight'"), R.id.tvRight, "field 'tvRight'", TextView.class);
        // The layout ids here are snake_case while the field names are camelCase, so each id is
        // written out separately from its field name.
        target.llOnline = Utils.castView(Utils.findRequiredView(source, R.id.ll_online, "field 'llOnline'"), R.id.ll_online, "field 'llOnline'", LinearLayout.class);
        target.tvOnline = Utils.castView(Utils.findRequiredView(source, R.id.tv_online, "field 'tvOnline'"), R.id.tv_online, "field 'tvOnline'", TextView.class);
    }

    @Override
    public void unbind() {
        TitleBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference here makes any later unbind throw at the check above.
        this.target = null;

        target.ivLeft = null;
        target.ivRight = null;
        target.tvTitle = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.llOnline = null;
        target.tvOnline = null;
    }
}
