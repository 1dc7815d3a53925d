// Stand-in for the maker's input-panel library (not served by any registry): an input panel that
// tells a callback when it (or the keyboard) opens or closes.
package momo.immomo.com.inputpanel.impl;

import android.content.Context;
import android.util.AttributeSet;

import momo.immomo.com.inputpanel.base.BaseInputPanel;

public class SimpleInputPanel extends BaseInputPanel {
    public Callback callback;

    public SimpleInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInputPanelShowStateChangeListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onShowStateChanged(boolean showing) {
        if (callback != null) {
            callback.onShowStateChanged(showing);
        }
    }

    public interface Callback {
        void onShowStateChanged(boolean showing);
    }
}
