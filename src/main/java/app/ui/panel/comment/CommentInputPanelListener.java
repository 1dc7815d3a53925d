/*
 * Refreshes the comment view's state each time the input panel is shown or hidden.
 */
package app.ui.panel.comment;

import com.mm.recorduisdk.widget.comment.CommentView;

import momo.immomo.com.inputpanel.impl.SimpleInputPanel;

/**
 * Input panel callback bound to a {@link CommentView}.
 */
public final class CommentInputPanelListener implements SimpleInputPanel.Callback {

    public final CommentView commentView;

    public CommentInputPanelListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onShowStateChanged(boolean showing) {
        // The showing flag is not passed on, so both changes trigger the same refresh.
        commentView.refreshState();
    }
}
