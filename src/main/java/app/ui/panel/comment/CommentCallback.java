/*
 * Holds a CommentView as a ViewCallback, with no behaviour of its own beyond keeping the
 * reference.
 */
package app.ui.panel.comment;

import com.mm.recorduisdk.widget.comment.CommentView;

import app.ui.callback.ViewCallback;

public class CommentCallback implements ViewCallback {

    public final CommentView commentView;

    public CommentCallback(CommentView commentView) {
        this.commentView = commentView;
    }
}
