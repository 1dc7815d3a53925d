/*
 * Looks up the views of a ChatBaseActivity layout, stores them in the activity's fields and
 * attaches three click handlers; unbind later reverses both steps. The one-argument constructor
 * searches the window's decor view, so the content view must already be set when it runs. The
 * two-argument constructor can search any root. A required id that is missing, or a view of the
 * wrong type, makes the constructor throw, so the layout must hold every id used here. The three
 * clickable views are kept in this binder only so unbind can detach their listeners.
 */
package com.galravan.photonim.imbase.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.view.SessionVideoRecordView;
import com.galravan.photonim.imbase.view.TitleBar;
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView;

public class ChatBaseActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ChatBaseActivity target;
    /**
     * The activity gets no field for this view; the binder keeps it solely to remove its listener
     * in unbind.
     */
    private View etInputView;
    private View ivExtraView;
    private View tvSendMsgView;

    public ChatBaseActivity_ViewBinding(ChatBaseActivity target) {
        // With this constructor, every lookup below searches the whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public ChatBaseActivity_ViewBinding(final ChatBaseActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.castView(Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar'"), R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The field names differ from their ids: roundSurfaceView comes from R.id.surface_view and
        // sessionVideoRecordView from R.id.sessionRecyclerView.
        target.roundSurfaceView = Utils.castView(Utils.findRequiredView(source, R.id.surface_view, "field 'roundSurfaceView'"), R.id.surface_view, "field 'roundSurfaceView'", RoundSurfaceView.class);
        target.sessionVideoRecordView = Utils.castView(Utils.findRequiredView(source, R.id.sessionRecyclerView, "field 'sessionVideoRecordView'"), R.id.sessionRecyclerView, "field 'sessionVideoRecordView'", SessionVideoRecordView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.etInput, "method 'onInputClick'");
        etInputView = view;
        // The debouncing listener drops rapid repeat clicks before it calls the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInputClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivExtra, "method 'onExtraClick'");
        ivExtraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExtraClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSendMsg, "method 'onSendMsgClick'");
        tvSendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendMsgClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChatBaseActivity target = this.target;
        // A second unbind fails loudly here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.roundSurfaceView = null;
        target.sessionVideoRecordView = null;

        // Removing the listeners frees the views from the anonymous listeners, which still hold
        // the activity.
        etInputView.setOnClickListener(null);
        etInputView = null;
        ivExtraView.setOnClickListener(null);
        ivExtraView = null;
        tvSendMsgView.setOnClickListener(null);
        tvSendMsgView = null;
    }
}
