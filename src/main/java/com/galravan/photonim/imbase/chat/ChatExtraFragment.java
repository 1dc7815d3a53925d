package com.galravan.photonim.imbase.chat;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.emoji.EmojiUtils;
import com.galravan.photonim.imbase.emoji.EmojiConfig;
import com.galravan.photonim.imbase.emoji.EmojiData;
import com.galravan.photonim.imbase.utils.AtEditText;
import com.galravan.photonim.imbase.view.VoiceTextView;
import com.permissionx.guolindev.PermissionX;

import chat.ui.listeners.VideoPermissionListener;

/**
 * The chat screen's input bar (the extraFragment of activity_chat): the input box or, in voice
 * mode, the hold-to-talk button; the emoji panel, whose emoji go into the input box; the send
 * and extra buttons, which the chat screen handles; the video button (shoot), which asks for the camera
 * and microphone and then has the chat screen record.
 */
public class ChatExtraFragment extends Fragment {
    public ImageView ivVoice;
    public AtEditText etInput;
    public ImageView ivEmoji;
    public ImageView ivExtra;
    public VoiceTextView tvVoice;
    public ImageView tvSendMsg;
    public ViewStub vsEmoji;
    public LinearLayout llChatContainer;
    public TextView tvDeleteMultil;

    private ViewGroup emojiPanel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_extra, container, false);
        new ChatExtraFragment_ViewBinding(this, view);
        view.findViewById(R.id.shoot).setOnClickListener(v -> onVideoClick());
        return view;
    }

    public EditText getInput() {
        return etInput;
    }

    /** With the camera and microphone (explained first when refused), the chat screen records a clip. */
    public void onVideoClick() {
        PermissionX.init(this).permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason(new VideoPermissionListener(this))
                .request((allGranted, granted, denied) -> {
                    if (allGranted) {
                        ((ChatBaseActivity) requireActivity()).recordVideo();
                    }
                });
    }

    /** Switches between typing and talking. */
    public void onVoiceClick() {
        boolean voice = tvVoice.getVisibility() != View.VISIBLE;
        tvVoice.setVisibility(voice ? View.VISIBLE : View.GONE);
        etInput.setVisibility(voice ? View.GONE : View.VISIBLE);
    }

    /** Shows the emoji panel, or hides it when shown. */
    public void onEmojiClick() {
        if (emojiPanel == null) {
            emojiPanel = (ViewGroup) vsEmoji.inflate();
            for (final EmojiData emoji : EmojiConfig.INSTANCE.getEmojiChats()) {
                TextView item = new TextView(getContext());
                item.setText(EmojiUtils.generateEmojiSpan(emoji.getNameChars(), (int) etInput.getTextSize()));
                item.setOnClickListener(v -> etInput.getText().insert(etInput.getSelectionStart(), emoji.getNameChars()));
                emojiPanel.addView(item);
            }
        } else {
            emojiPanel.setVisibility(emojiPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public void hideEmoji() {
        if (emojiPanel != null) {
            emojiPanel.setVisibility(View.GONE);
        }
    }

    /** The delete bar of multi-select gives the input bar back. */
    public void onDeleteMutilClick() {
        tvDeleteMultil.setVisibility(View.GONE);
        llChatContainer.setVisibility(View.VISIBLE);
    }
}
