package app.record.ui.widget.comment;

import android.view.View;

import com.mm.recorduisdk.widget.comment.CommentView;

import input.keyboard.panel.util.PanelClickListener;

/**
 * The emote button switched between keyboard and emote panel: the input keeps the focus, so emotes
 * and deletes from the panel go into it.
 */
public final class CommentSwitchListener implements PanelClickListener.SwitchListener {

    public final CommentView commentView;

    public CommentSwitchListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClickSwitch(View v, boolean switchToPanel) {
        if (switchToPanel) {
            commentView.editText.requestFocus();
        }
    }
}
