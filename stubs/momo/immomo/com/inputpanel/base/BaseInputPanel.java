// Stand-in for the maker's input-panel library (not served by any registry): the panel under an
// input bar. It is either in keyboard mode (the soft keyboard is the input; the panel only keeps
// its place where the window does not resize) or shows one of its child panels at keyboard height.
package momo.immomo.com.inputpanel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kit.keyboard.util.PanelSwitchUtil;
import widget.input.panel.child.api.PanelItem;

public class BaseInputPanel extends FrameLayout {
    public final List<PanelItem> panelList = new ArrayList<>();
    public boolean keyboardMode = true;
    public final ShowHelper keyboardHelper = new ShowHelper();
    public final ShowHelper panelHelper = new ShowHelper();
    public boolean fullScreenActivity;
    public int keyboardHeight;
    private boolean lastShowing;

    public BaseInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setFullScreenActivity(boolean fullScreenActivity) {
        this.fullScreenActivity = fullScreenActivity;
    }

    /** The keyboard opened or closed (reported by the layout listener). */
    public void onKeyboardShowing(boolean showing, int height) {
        keyboardHelper.showing = showing;
        if (showing) {
            keyboardHeight = height;
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && params.height != height) {
                params.height = height;
                setLayoutParams(params);
            }
            keyboardMode = true;
            hideChildren();
            // Only a window that does not resize needs the panel as a placeholder for the keyboard.
            setVisibility(fullScreenActivity ? View.VISIBLE : View.GONE);
        } else if (keyboardMode) {
            setVisibility(View.GONE);
        }
        notifyShowState();
    }

    /** Shows the given child panel in place of the keyboard. */
    public void showPanel(PanelItem panel) {
        keyboardMode = false;
        panelHelper.showing = true;
        View panelView = (View) panel;
        if (panelView.getParent() == null) {
            addView(panelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (PanelItem item : panelList) {
            if (item != panel) {
                item.hide();
            }
        }
        panel.show();
        setVisibility(View.VISIBLE);
        PanelSwitchUtil.hideKeyboard(this);
        notifyShowState();
    }

    /** Leaves a shown child panel for the keyboard, which the caller then opens. */
    public void switchToKeyboard() {
        keyboardMode = true;
        hideChildren();
        // Only a window that does not resize needs the panel as a placeholder for the keyboard.
        setVisibility(fullScreenActivity ? View.VISIBLE : View.GONE);
        notifyShowState();
    }

    /** Hides the child panels and the keyboard. */
    public void hidePanelAndKeyboard() {
        keyboardMode = true;
        hideChildren();
        setVisibility(View.GONE);
        PanelSwitchUtil.hideKeyboard(this);
        notifyShowState();
    }

    public boolean isPanelShowing() {
        return !keyboardMode && panelHelper.showing;
    }

    private void hideChildren() {
        panelHelper.showing = false;
        for (PanelItem item : panelList) {
            item.hide();
        }
    }

    private void notifyShowState() {
        boolean showing = keyboardHelper.showing || panelHelper.showing;
        if (showing != lastShowing) {
            lastShowing = showing;
            onShowStateChanged(showing);
        }
    }

    protected void onShowStateChanged(boolean showing) {
    }

    public static class ShowHelper {
        public boolean showing;
    }
}
