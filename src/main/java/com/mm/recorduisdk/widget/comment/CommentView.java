package com.mm.recorduisdk.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.emote.EmoteChildPanel;
import com.mm.recorduisdk.widget.text.EmoteEditeText;

import app.ui.nav.ToolbarActivity;
import input.keyboard.panel.util.InputPanelLayoutHelper;
import kit.keyboard.util.PanelSwitchUtil;

/**
 * Comment input bar: an emote text input over an input panel (soft keyboard or emote panel), with
 * a touch area above that closes them. The host (LuaCommentLayout) wires the keyboard and panels.
 */
public class CommentView extends FrameLayout {

    public ToolbarActivity activity;
    public MomoInputPanel inputPanel;
    public EmoteChildPanel emotePanel;
    public EmoteEditeText editText;
    public View emoteButton;
    public View touchView;
    /** The bar and its panel; its top moves when the keyboard or a panel opens. */
    public View rootView;
    public InputPanelLayoutHelper.LayoutListener layoutListener;
    public boolean emotePanelShown;
    public boolean keyboardBeforePause;
    public OnSendCommentListener outsideCommentListener;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_comment_view, this);
        touchView = findViewById(R.id.comment_touch_view);
        rootView = findViewById(R.id.comment_root);
        editText = (EmoteEditeText) findViewById(R.id.comment_edit_text);
        emoteButton = findViewById(R.id.comment_emote_button);
        inputPanel = (MomoInputPanel) findViewById(R.id.comment_input_panel);
    }

    public void setHintText(String hintText) {
        editText.setHint(hintText);
    }

    public void setEditText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    public void setEmotionFooterAndSize(int count) {
        if (emotePanel != null) {
            emotePanel.setEmotionFooterAndSize(count);
        }
    }

    public void setOutsideCommentListener(OnSendCommentListener listener) {
        this.outsideCommentListener = listener;
    }

    /** Sends the typed text (blank text is not sent), clears the input and closes the panel. */
    public void handleEditorDone() {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        if (outsideCommentListener != null) {
            outsideCommentListener.onSendComment(text);
        }
        editText.setText("");
        hidePanel();
    }

    /** A touch above the bar closes the keyboard and the panel. */
    public void handleTouch() {
        hidePanel();
    }

    public void hidePanel() {
        inputPanel.hidePanelAndKeyboard();
    }

    public void pause() {
        keyboardBeforePause = inputPanel.keyboardMode && inputPanel.keyboardHelper.showing;
        PanelSwitchUtil.hideKeyboard(editText);
    }

    public void resume() {
        if (keyboardBeforePause) {
            keyboardBeforePause = false;
            PanelSwitchUtil.showInputPanel(inputPanel, editText);
        }
    }

    /** The touch area is there only while something is open; the emote button shows the panel state. */
    public void refreshState() {
        boolean open = inputPanel.keyboardHelper.showing || inputPanel.panelHelper.showing;
        touchView.setVisibility(open ? View.VISIBLE : View.GONE);
        emoteButton.setSelected(emotePanelShown);
    }

    public interface OnSendCommentListener {
        void onSendComment(String text);
    }
}
