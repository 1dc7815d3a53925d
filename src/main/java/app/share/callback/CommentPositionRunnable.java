package app.share.callback;

import android.view.View;

import com.normelix.yo.ud.UDCommentView;

import org.luaj.vm2.LuaValue;

import app.context.AppContext;

/**
 * Tells the Lua willShowCallback how far, in dp, the top of the comment view sits below the top of
 * its parent on screen; nothing happens if no callback is set.
 */
public final class CommentPositionRunnable implements Runnable {
    public final UDCommentView view;

    @Override
    public final void run() {
        UDCommentView view = this.view;
        if (view.willShowCallback != null) {
            View parent = (View) view.commentLayout.getParent();
            // One int[2] buffer serves both lookups, so parentTop has to be read before the second
            // call overwrites it.
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            int parentTop = location[1];
            View commentView = view.commentLayout.getCommentView().rootView;
            commentView.getLocationOnScreen(location);
            int viewTop = location[1];
            // dy is in pixels. Dividing by density, adding 0.5 and casting rounds to the nearest
            // dp: dy 100 at density 3.0 gives 33.33 + 0.5, cast to 33. A negative dy is reported
            // as 0.
            int dy = viewTop - parentTop;
            view.willShowCallback.invoke(LuaValue.rNumber(dy >= 0
                    ? (int) ((int) (dy / AppContext.context.getResources().getDisplayMetrics().density + 0.5F) + 0.5F) : 0));
        }
    }

    public CommentPositionRunnable(UDCommentView view) {
        this.view = view;
    }
}
