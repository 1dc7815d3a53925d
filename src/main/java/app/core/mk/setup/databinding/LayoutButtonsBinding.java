/*
 * Keeps direct references to the views of a screen made of several buttons, a delete icon, a list
 * and a url text field, so callers reach each view without looking it up. The constructor only
 * stores the views it is given, each already resolved by the caller.
 */
package app.core.mk.setup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutButtonsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button copyResourceByBid;
    public final Button copyResourceByCar;
    public final ImageView delete;
    public final RecyclerView demoList;
    public final Button openNormalWeb;
    public final Button openWebPanel;
    public final Button start;
    public final EditText url;
    public final Button webConfig;

    /**
     * Fields are final, so one binding stays tied to the single layout whose views were passed in.
     */
    public LayoutButtonsBinding(LinearLayout rootView, Button copyResourceByBid, Button copyResourceByCar, ImageView delete, RecyclerView demoList, Button openNormalWeb, Button openWebPanel, Button start, EditText url, Button webConfig) {
        this.rootView = rootView;
        this.copyResourceByBid = copyResourceByBid;
        this.copyResourceByCar = copyResourceByCar;
        this.delete = delete;
        this.demoList = demoList;
        this.openNormalWeb = openNormalWeb;
        this.openWebPanel = openWebPanel;
        this.start = start;
        this.url = url;
        this.webConfig = webConfig;
    }

    /**
     * Returns the outer LinearLayout that holds all the buttons, the delete, the list and the
     * url.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
