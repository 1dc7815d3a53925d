// Stand-in for the maker's input-panel library (not served by any registry): the base of a child
// panel. Its views are built on the first show, then it is reset on every show.
package momo.immomo.com.inputpanel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import widget.input.panel.child.api.PanelItem;

public abstract class BaseChildPanel extends FrameLayout implements PanelItem {
    public boolean deleteEnabled = true;
    private boolean viewCreated;

    public BaseChildPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initView();

    public abstract void resetPanel();

    @Override
    public void show() {
        if (!viewCreated) {
            viewCreated = true;
            initView();
        }
        setVisibility(View.VISIBLE);
        resetPanel();
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }
}
