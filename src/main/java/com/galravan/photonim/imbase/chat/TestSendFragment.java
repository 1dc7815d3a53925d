package com.galravan.photonim.imbase.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ichat.IChatView;

/**
 * The chat screen's send test: sends the given number of text messages (the set content) to the
 * open conversation, one each interval in ms, and shows how many went out, how many the server
 * took and the time from start to the last answer.
 */
public class TestSendFragment extends Fragment {
    public LinearLayout llTestRoot;
    public EditText etInterval;
    public EditText etSendNum;
    public TextView tvSendNum;
    public TextView tvSendSuccessNum;
    public TextView tvTotalTime;
    public TextView tvStart;
    public EditText etCustomContent;
    public TextView tvSet;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String content = "test";
    private int sent;
    private int succeeded;
    private int answered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_chat_test, container, false);
        new TestSendFragment_ViewBinding(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private static int number(EditText input, int fallback) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void onTvSetClick() {
        String text = etCustomContent.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            content = text;
        }
    }

    public void onTvStartClick() {
        final IChatView chat = (IChatView) getActivity();
        final int total = number(etSendNum, 1);
        final long interval = number(etInterval, 0);
        final long start = SystemClock.uptimeMillis();
        sent = succeeded = answered = 0;
        for (int i = 0; i < total; i++) {
            handler.postDelayed(() -> {
                PhotonIMMessage message = new PhotonIMMessage();
                message.chatType = chat.getChatType();
                message.chatWith = chat.getChatWith();
                message.to = chat.getChatWith();
                message.messageType = 1;
                message.content = content;
                tvSendNum.setText(String.valueOf(++sent));
                PhotonIMClient.getInstance().sendMessage(message, (code, msg, time) -> handler.post(() -> {
                    if (code == 0) {
                        tvSendSuccessNum.setText(String.valueOf(++succeeded));
                    }
                    if (++answered == total) {
                        tvTotalTime.setText((SystemClock.uptimeMillis() - start) + "ms");
                    }
                }));
            }, i * interval);
        }
    }
}
