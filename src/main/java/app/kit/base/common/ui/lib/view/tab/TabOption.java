package app.kit.base.common.ui.lib.view.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabsyo.MomoTabLayout;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;

import app.media.picker.base.ui.common.list.tab.TabInfo;

/**
 * A tab with a title; inflateCustomView makes its view in the tab row and fills titleView.
 */
public abstract class TabOption extends TabInfo {
    public CharSequence title;
    public TextView titleView;
    public View scaleLayout;

    public TabOption(CharSequence title, Class<? extends BaseTabOptionFragment> fragment, Bundle bundle) {
        super(fragment, bundle);
        this.title = title;
    }

    public abstract View inflateCustomView(MomoTabLayout viewGroup);
}
