/*
 * Notifies the comment view of every touch on the bound view, whatever its action.
 */
package app.ui.panel.comment;

import android.view.MotionEvent;
import android.view.View;

import com.mm.recorduisdk.widget.comment.CommentView;

/**
 * Passes touches to the {@link CommentView} without consuming them.
 */
public final class CommentTouchListener implements View.OnTouchListener {

    public final CommentView commentView;

    public CommentTouchListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        commentView.handleTouch();
        // Returning false lets the touched view's own touch handling still run after the
        // notification.
        return false;
    }
}
