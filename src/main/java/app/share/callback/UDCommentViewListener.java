package app.share.callback;

import com.normelix.yo.ud.UDCommentView;
import com.mm.recorduisdk.widget.comment.CommentView;

import org.luaj.vm2.LuaValue;

public final class UDCommentViewListener implements CommentView.OnSendCommentListener {
    public final UDCommentView view;

    public UDCommentViewListener(UDCommentView view) {
        this.view = view;
    }

    /** The sent text goes to the Lua send callback, if one is set. */
    @Override
    public void onSendComment(String text) {
        if (view.sendCommentCallback != null) {
            view.sendCommentCallback.invoke(LuaValue.rString(text));
        }
    }
}
