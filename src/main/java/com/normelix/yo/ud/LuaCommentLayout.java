/*
 * Hosts a comment input bar that Lua pages embed. The constructor inflates the layout, finds the
 * CommentView and, only when the context is a ToolbarActivity, wires that view's input panel,
 * emoji panel and listeners to the activity window. The remaining methods forward hint text, input
 * text, emoji footer size and the send callback straight to the CommentView, and onTouchEvent
 * swallows touches. With any other context the CommentView is inflated but left without these
 * listeners or an emoji panel.
 */
package com.normelix.yo.ud;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.normelix.yo.R;
import com.talvetra.mls.fun.weight.BorderRadiusFrameLayout;
import com.mm.recorduisdk.emote.EmoteChildPanel;
import com.mm.recorduisdk.widget.comment.CommentView;
import com.mm.recorduisdk.widget.comment.MomoInputPanel;

import app.display.DisplayUtils;
import app.ui.nav.ToolbarActivity;
import app.ui.panel.comment.CommentEditorActionListener;
import app.ui.panel.comment.CommentEmojiDeleteListener;
import app.ui.panel.comment.CommentEmojiPanelListener;
import app.ui.panel.comment.CommentInputPanelListener;
import app.record.ui.widget.comment.CommentSwitchListener;
import app.ui.panel.comment.CommentTouchListener;

import compat.view.util.ActivityUtils;

import input.keyboard.panel.util.InputPanelLayoutHelper;
import input.keyboard.panel.util.PanelClickListener;
import input.keyboard.panel.util.PanelTouchListener;

import momo.immomo.com.inputpanel.base.BaseInputPanel;

import widget.input.panel.child.api.PanelItem;

public class LuaCommentLayout extends BorderRadiusFrameLayout {

    public CommentView commentView;

    public LuaCommentLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lua_comment_layout, this);
        commentView = (CommentView) findViewById(R.id.comment_view);
        CommentView view = commentView;
        // The activity is stored on the view first, since the rest of this block reads
        // view.activity.
        if (context instanceof ToolbarActivity) {
            view.activity = (ToolbarActivity) context;
            // Resize mode makes the window shrink when the keyboard opens, so the comment bar
            // stays above it.
            view.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A translucent status bar or navigation bar puts the input panel into full-screen
            // handling.
            if (ActivityUtils.isTranslucentStatus(view.activity) || ActivityUtils.isTranslucentNavigation(view.activity)) {
                view.inputPanel.setFullScreenActivity(true);
            }

            // register the input panel layout listener on the activity content view
            ToolbarActivity activity = view.activity;
            MomoInputPanel inputPanel = view.inputPanel;
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            boolean fullScreen = ActivityUtils.isFullScreen(activity);
            boolean translucentStatus = ActivityUtils.isTranslucentStatus(activity);
            // Reads the first child of the content view, so the activity must already have set its
            // content before this layout is built.
            boolean fitsSystemWindows = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                    .getFitsSystemWindows();
            boolean translucentNavigation = ActivityUtils.isTranslucentNavigation(activity);
            int screenHeight = DisplayUtils.getScreenSize(activity.getWindowManager().getDefaultDisplay()).y;
            // The window flags and the screen height are captured once, when the listener is
            // built. The listener then runs on every global layout pass of the content view, and
            // it is also kept on view.layoutListener.
            InputPanelLayoutHelper.LayoutListener layoutListener = new InputPanelLayoutHelper.LayoutListener(
                    fullScreen, translucentStatus, fitsSystemWindows, translucentNavigation,
                    contentView, inputPanel, null, screenHeight);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            view.layoutListener = layoutListener;

            View panelView = view.inputPanel;
            View switchButton = view.emoteButton;
            View editView = view.editText;
            CommentSwitchListener switchListener = new CommentSwitchListener(view);
            Activity panelActivity = (Activity) panelView.getContext();
            // The emote button toggles between the panel and the editor; with no button, no click
            // handling is attached.
            if (switchButton != null) {
                switchButton.setOnClickListener(new PanelClickListener(switchListener, panelView, editView));
            }
            // The editor gets a touch listener only when the activity is handled by a placeholder.
            if (ActivityUtils.isHandleByPlaceholder(panelActivity)) {
                editView.setOnTouchListener(new PanelTouchListener(false, panelView));
            }

            view.editText.setOnEditorActionListener(new CommentEditorActionListener(view));
            // A fresh emoji panel is bound to the same editor and sends through
            // CommentEmojiPanelListener.
            view.emotePanel = new EmoteChildPanel(view.activity);
            view.emotePanel.setEmoteFlag(3);
            view.emotePanel.setEditText(view.editText);
            view.emotePanel.setOnSendClick(new CommentEmojiPanelListener(view));

            BaseInputPanel basePanel = view.inputPanel;
            PanelItem[] panels = {view.emotePanel};
            // The contains check keeps the emoji panel from being added to panelList twice.
            for (PanelItem panel : panels) {
                if (panel != null && !basePanel.panelList.contains(panel)) {
                    basePanel.panelList.add(panel);
                }
            }

            view.inputPanel.setOnInputPanelShowStateChangeListener(new CommentInputPanelListener(view));
            view.emotePanel.setOnStatusChangedListener(new CommentEmojiDeleteListener(view));
            view.touchView.setOnTouchListener(new CommentTouchListener(view));
            if (view.activity != null) {
                view.emoteButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public CommentView getCommentView() {
        return commentView;
    }

    public void setHintText(String hintText) {
        commentView.setHintText(hintText);
    }

    public void setInputText(String text) {
        commentView.setEditText(text);
    }

    public void setEmotionFooterAndSize(int count) {
        commentView.setEmotionFooterAndSize(count);
    }

    public void setSendCommentCallBack(CommentView.OnSendCommentListener callBack) {
        commentView.setOutsideCommentListener(callBack);
    }

    /**
     * Always claiming the event means touches that no child handles stop at this layout instead of
     * reaching its parent or the views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
