/*
 * A tab option whose custom view adds an arrow image beside the title. Callers point the arrow up
 * or down and show or hide it, and each visibility change is also reported to VdsAgent.
 */
package app.editor.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.tabsyo.MomoTabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;
import com.mm.recorduisdk.R;

import app.kit.base.common.ui.lib.view.tab.TabOption;

public class CustomTabItem extends TabOption {

    public View arrowView;

    public CustomTabItem(CharSequence title, Class<? extends BaseTabOptionFragment> fragment, Bundle bundle) {
        super(title, fragment, bundle);
    }

    /**
     * Does nothing until inflateCustomView has set arrowView.
     */
    public void setArrowUp(boolean up) {
        if (null == arrowView) {
            return;
        }
        if (up) {
            arrowView.setBackgroundResource(R.drawable.ic_gray_cate_arrow_up);
        } else {
            arrowView.setBackgroundResource(R.drawable.ic_gray_cate_arrow_bottom);
        }
    }

    public void setArrowVisible(boolean visibility) {
        if (null == arrowView) {
            return;
        }
        if (visibility) {
            arrowView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(arrowView, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so the title does not shift when
            // the arrow toggles.
            arrowView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(arrowView, View.INVISIBLE);
        }
    }

    @Override
    public View inflateCustomView(MomoTabLayout viewGroup) {
        // Inflated against the tab layout with attachToRoot false, so layout params come from the
        // parent's type but the caller adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_coustom_tab, viewGroup, false);
        scaleLayout = view.findViewById(R.id.tab_title_scale_layout);
        titleView = view.findViewById(R.id.tab_title);
        arrowView = view.findViewById(R.id.tab_coustom_img);
        if (null != titleView) {
            titleView.setText(title = title);
        }
        // A new tab starts with its arrow hidden and pointing down.
        arrowView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(arrowView, View.INVISIBLE);
        setArrowUp(false);
        return view;
    }
}
