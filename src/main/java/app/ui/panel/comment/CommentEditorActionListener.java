/*
 * Hands the keyboard's Done action to the comment view and reports every editor action as not
 * consumed.
 */
package app.ui.panel.comment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mm.recorduisdk.widget.comment.CommentView;

/**
 * Handles the input {@code Done} action for a {@link CommentView}.
 *
 * @see CommentView#handleEditorDone()
 */
public final class CommentEditorActionListener implements TextView.OnEditorActionListener {

    public final CommentView commentView;

    public CommentEditorActionListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action id, such as Next or Send, is ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            commentView.handleEditorDone();
        }
        // Returning false for every action, Done included, leaves the framework's default handling
        // of the action in place.
        return false;
    }
}
