package app.ui.panel.comment;

import com.mm.recorduisdk.emote.EmoteChildPanel;
import com.mm.recorduisdk.widget.comment.CommentView;

/**
 * Emote panel status callback bound to a {@link CommentView}.
 */
public final class CommentEmojiDeleteListener implements EmoteChildPanel.OnStatusChangedListener {

    public final CommentView commentView;

    /**
     * Keeps the given comment view; the field is final and never reassigned.
     */
    public CommentEmojiDeleteListener(CommentView commentView) {
        this.commentView = commentView;
    }
}
