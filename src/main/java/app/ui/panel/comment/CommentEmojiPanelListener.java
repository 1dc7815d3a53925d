/*
 * Keeps a CommentView for an emote panel send-click listener. No listener method is overridden
 * here, and no other state is held.
 */
package app.ui.panel.comment;

import com.mm.recorduisdk.emote.EmoteChildPanel;
import com.mm.recorduisdk.widget.comment.CommentView;

/**
 * Emote panel callback bound to a {@link CommentView}.
 */
public final class CommentEmojiPanelListener implements EmoteChildPanel.OnSendClickListener {

    public final CommentView commentView;

    public CommentEmojiPanelListener(CommentView commentView) {
        this.commentView = commentView;
    }
}
