package app.share.callback;

import com.normelix.yo.ud.UDCommentView;
import com.mm.recorduisdk.widget.comment.CommentView;

public final class UDCommentViewListener implements CommentView.a {
    public final UDCommentView view;

    public UDCommentViewListener(UDCommentView view) {
        this.view = view;
    }
}
