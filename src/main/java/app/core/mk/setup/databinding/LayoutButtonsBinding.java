package app.core.mk.setup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A view-binding holder for a linear layout. Its views are fixed at construction, and no listeners
 * are attached here.
 */
public final class LayoutButtonsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button button1;
    public final Button button2;
    public final ImageView image;
    public final RecyclerView recyclerView;
    public final Button button3;
    public final Button button4;
    public final Button button5;
    public final EditText input;
    public final Button button6;

    public LayoutButtonsBinding(LinearLayout rootView, Button button1, Button button2, ImageView image, RecyclerView recyclerView, Button button3, Button button4, Button button5, EditText input, Button button6) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.image = image;
        this.recyclerView = recyclerView;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.input = input;
        this.button6 = button6;
    }

    /**
     * Returns the outer LinearLayout that holds all the buttons, the image, the list and the
     * input.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
