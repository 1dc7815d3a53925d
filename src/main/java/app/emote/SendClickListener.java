package app.emote;

import android.view.View;

import com.mm.recorduisdk.emote.EmoteChildPanel;

import app.ui.panel.comment.CommentEmojiPanelListener;

/**
 * The panel's send button sends the comment typed so far.
 */
public final class SendClickListener implements View.OnClickListener {

    public final EmoteChildPanel panel;

    public SendClickListener(EmoteChildPanel panel) {
        this.panel = panel;
    }

    /** sendClickListener must be a CommentEmojiPanelListener, as the panel's status listener is cast. */
    @Override
    public void onClick(View v) {
        if (panel.sendClickListener != null) {
            ((CommentEmojiPanelListener) panel.sendClickListener).commentView.handleEditorDone();
        }
    }
}
