/*
 * Exposes a comment input view to Lua. The view factories create a LuaCommentLayout and keep it in
 * commentLayout, and the panel methods reach the input panel through its commentView. Most of them
 * do so without null checks, so they must be called after the view is created and before destory
 * clears those references. The send and height callbacks are kept as LuaFunctions and destroyed
 * when replaced. The objects that react to them, UDCommentViewListener and
 * CommentPositionRunnable, are given this instance.
 */
package com.normelix.yo.ud;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.share.callback.CommentPositionRunnable;
import app.share.callback.UDCommentViewListener;

import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.view.UDViewGroup;
import com.mm.recorduisdk.widget.comment.CommentView;

import kit.keyboard.util.PanelSwitchUtil;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@MLN(type = MLN.Type.Normal)
@LuaExport
public class UDCommentView<V extends LuaCommentLayout> extends UDViewGroup {
    /**
     * Names of the methods exposed to Lua.
     */
    public static final String[] LUA_METHODS = {
            "showPanel",
            "willChangeHeight",
            "hidePanel",
            "resume",
            "back",
            "isPanelShowing",
            "setSendCommentCallBack",
            "setWillShowCallback",
            "pause",
            "destory",
            "setEmotionFooterAndSize",
            "setInputText",
            "setPlaceHoler",
    };

    /**
     * Set by createCommentLayout and cleared by destory.
     */
    public LuaCommentLayout commentLayout;
    public LuaFunction sendCommentCallback;
    public LuaFunction willShowCallback;
    /**
     * Created lazily once and reused each time the Lua send callback is replaced.
     */
    public CommentView.OnSendCommentListener sendCommentListener;

    @LuaExport
    public UDCommentView(long type, LuaValue[] data) {
        super(type, data);
    }

    @Override
    public View newView(LuaValue[] initParams) {
        // Both factories create a new layout and overwrite commentLayout, so the field holds the
        // most recently created one.
        return createCommentLayout();
    }

    @Override
    public ViewGroup newViewGroup(LuaValue[] initParams) {
        return createCommentLayout();
    }

    public LuaCommentLayout createCommentLayout() {
        commentLayout = new LuaCommentLayout(getContext());
        return commentLayout;
    }

    @LuaExport
    public LuaValue[] back(LuaValue[] values) {
        CommentView commentView = commentLayout.commentView;
        // The panel counts as open only when it exists and is VISIBLE. INVISIBLE and GONE both
        // leave it untouched.
        boolean visible = commentView.inputPanel != null && commentView.inputPanel.getVisibility() == View.VISIBLE;
        if(visible){
            commentView.hidePanel();
        }
        return null;
    }

    @LuaExport
    public LuaValue[] destory(LuaValue[] values) {
        CommentView commentView = commentLayout.commentView;
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = commentView.layoutListener;
        if (onGlobalLayoutListener != null) {
            // The listener is removed from the tree observer of the activity's content view,
            // looked up through the comment view's activity.
            ViewGroup activityContentView = (ViewGroup) commentView.activity.findViewById(android.R.id.content);
            ViewTreeObserver observer = activityContentView.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        // The comment view is detached from the layout before the layout reference itself is
        // dropped.
        commentLayout.commentView = null;
        commentLayout = null;
        sendCommentCallback = null;
        willShowCallback = null;
        return null;
    }

    @LuaExport
    public LuaValue[] hidePanel(LuaValue[] values) {
        commentLayout.commentView.hidePanel();
        return null;
    }

    @LuaExport
    public LuaValue[] isPanelShowing(LuaValue[] values) {
        CommentView commentView = commentLayout.commentView;
        boolean visible = commentView.inputPanel != null && commentView.inputPanel.getVisibility() == View.VISIBLE;
        return LuaValue.rBoolean(visible);
    }

    @LuaExport
    public LuaValue[] pause(LuaValue[] values) {
        CommentView commentView = commentLayout.commentView;
        commentView.pause();
        return null;
    }

    @LuaExport
    public LuaValue[] resume(LuaValue[] values) {
        CommentView commentView = commentLayout.commentView;
        commentView.resume();
        return null;
    }

    @LuaExport
    public LuaValue[] setEmotionFooterAndSize(LuaValue[] values) {
        int width = values[0].toInt();
        commentLayout.setEmotionFooterAndSize(width);
        return null;
    }

    @LuaExport
    public LuaValue[] setInputText(LuaValue[] values) {
        // A non-string argument sets the input text to the empty string.
        String inputText = values[0].isString() ? values[0].toJavaString() : "";
        commentLayout.setInputText(inputText);
        return null;
    }

    @LuaExport
    public LuaValue[] setPlaceHoler(LuaValue[] values) {
        // A non-string argument sets the hint to the empty string.
        String hint = values[0].isString() ? values[0].toJavaString() : "";
        commentLayout.setHintText(hint);
        return null;
    }

    @LuaExport
    public LuaValue[] setSendCommentCallBack(LuaValue[] values) {
        // The previous Lua function is destroyed before it is replaced.
        if (sendCommentCallback != null) {
            sendCommentCallback.destroy();
        }
        // A non-function argument clears the field but leaves any listener already set on the
        // layout in place.
        sendCommentCallback = values[0].isFunction() ? values[0].toLuaFunction() : null;
        if (sendCommentCallback != null) {
            if (sendCommentListener == null) {
                sendCommentListener = new UDCommentViewListener(this);
            }
            commentLayout.setSendCommentCallBack(sendCommentListener);
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setWillShowCallback(LuaValue[] values) {
        if (willShowCallback != null) {
            willShowCallback.destroy();
        }
        willShowCallback = values[0].isFunction() ? values[0].toLuaFunction() : null;
        return null;
    }

    @LuaExport
    public LuaValue[] showPanel(LuaValue[] values) {
        CommentView commentView = commentLayout.commentView;
        // The panel is only opened when it exists, is gone and its current mode reports it as not showing.
        boolean isShowing = commentView.inputPanel != null
                && (commentView.inputPanel.getVisibility() != View.GONE
                || (commentView.inputPanel.keyboardMode ? commentView.inputPanel.keyboardHelper.showing : commentView.inputPanel.panelHelper.showing));
        // For example, a GONE panel whose keyboardHelper reports showing while in keyboard mode
        // counts as showing and is not reopened.
        if (commentView.inputPanel != null && !isShowing) {
            PanelSwitchUtil.showInputPanel(commentView.inputPanel, commentView.editText);
        }
        return null;
    }

    @LuaExport
    public LuaValue[] willChangeHeight(LuaValue[] values) {
        if (willShowCallback != null) {
            willShowCallback.destroy();
        }
        // The callback is replaced the same way as in setWillShowCallback.
        willShowCallback = values[0].isFunction() ? values[0].toLuaFunction() : null;

        // Every link is checked, so this call is skipped without error after destory.
        if (commentLayout != null && commentLayout.getCommentView() != null && commentLayout.getCommentView().rootView != null) {
            // The position update runs on the root view after 100 ms.
            commentLayout.getCommentView().rootView.postDelayed(new CommentPositionRunnable(this), 100);
        }
        return null;
    }

}
