/*
 * Binding for a share-sheet layout. inflate creates the view tree, adds it to the parent when
 * asked, then resolves each view by id and passes it by position to the constructor. The
 * constructor stores thirteen of its fifteen arguments in final fields; the content layout and the
 * options layout are looked up but not stored. getRoot returns the relative-layout root, and the
 * inflate cast fails if the layout's root is of another type.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.normelix.yo.R;

public final class CameraMenuBinding implements ViewBinding {
    public final View dividerA;
    public final View dividerB;
    public final View dividerC;
    public final TextView hintFooter;
    public final TextView hintSubtitle;
    public final TextView hintTitle;
    public final RecyclerView listView;
    public final RelativeLayout rootView;
    public final LinearLayout tabsRowA;
    public final LinearLayout tabsRowB;
    public final LinearLayout tabsRowC;
    public final LinearLayout tabsRowD;
    public final View topDivider;

    /**
     * Arguments map to fields purely by position, so changing the parameter order silently rebinds
     * views to the wrong fields.
     */
    public CameraMenuBinding(RelativeLayout rootView, LinearLayout tabsRowA, LinearLayout tabsRowB, LinearLayout tabsRowC, LinearLayout tabsRowD, RelativeLayout contentLayout, View topDivider, RecyclerView listView, View dividerA, View dividerB, View dividerC, TextView hintTitle, TextView hintSubtitle, TextView hintFooter, LinearLayout optionsLayout) {
        this.rootView = rootView;
        this.tabsRowA = tabsRowA;
        this.tabsRowB = tabsRowB;
        this.tabsRowC = tabsRowC;
        this.tabsRowD = tabsRowD;
        this.topDivider = topDivider;
        this.listView = listView;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.hintTitle = hintTitle;
        this.hintSubtitle = hintSubtitle;
        this.hintFooter = hintFooter;
    }

    /**
     * Inflates the share sheet (layout fragment_dialog_share) and binds its views.
     */
    public static CameraMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in CameraMainBinding, the parent only supplies layout params here. It must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_dialog_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Ids bind by position. The four btn ids fill tabsRowA to tabsRowD, emptyView fills
        // topDivider, rvShare fills listView, and the three splitLine ids fill dividerA to
        // dividerC. tvCancel, tvShareTitle and tvVisible fill hintTitle, hintSubtitle and
        // hintFooter in that order. Each findViewById result is cast to its parameter's type, so a
        // view of another type throws ClassCastException here, while a missing id passes null.
        return new CameraMenuBinding((RelativeLayout) root, root.findViewById(R.id.btnDel), root.findViewById(R.id.btnMore),
                root.findViewById(R.id.btnSave), root.findViewById(R.id.btnVisible), root.findViewById(R.id.clContent),
                root.findViewById(R.id.emptyView), root.findViewById(R.id.rvShare), root.findViewById(R.id.splitLine1),
                root.findViewById(R.id.splitLine2), root.findViewById(R.id.splitLine3), root.findViewById(R.id.tvCancel),
                root.findViewById(R.id.tvShareTitle), root.findViewById(R.id.tvVisible), root.findViewById(R.id.llOptions));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
