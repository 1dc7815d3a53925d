package com.galravan.photonim.imbase.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.IMRouter;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.base.BaseActivity;
import com.galravan.photonim.imbase.utils.event.ClearUnReadStatus;

import org.greenrobot.eventbus.EventBus;

import app.bean.container.BeanContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen of one conversation (chat type and partner). It shows the conversation's history
 * from the IM database (the latest page; pulling down shows one page more), sends text, keeps the
 * unsent input as the session's draft, and on opening clears the session's unread count and sends
 * the read mark for the partner's last message.
 */
public class ChatBaseActivity extends BaseActivity {
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_CHAT_WITH = "chatWith";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_NICK_NAME = "nickName";
    public static final String EXTRA_ICON = "icon";
    public static final String EXTRA_BG_COLOR = "bgColor";
    public static final String EXTRA_SHOW_KEYBOARD = "showKeyboard";

    private static final int PAGE_SIZE = 20;
    private static final int MSG_TYPE_TEXT = 1;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    private EditText etInput;

    private int chatType;
    private String chatWith;
    private String nickName;
    private String icon;
    private String bgColor;
    private int shownCount = PAGE_SIZE;
    private final List<PhotonIMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public static void startActivity(Context context, int chatType, String chatWith, String extra,
                                     String nickName, String icon, String bgColor, boolean showKeyboard) {
        Intent intent = new Intent(context, ChatBaseActivity.class);
        intent.putExtra(EXTRA_CHAT_TYPE, chatType);
        intent.putExtra(EXTRA_CHAT_WITH, chatWith);
        intent.putExtra(EXTRA_EXTRA, extra);
        intent.putExtra(EXTRA_NICK_NAME, nickName);
        intent.putExtra(EXTRA_ICON, icon);
        intent.putExtra(EXTRA_BG_COLOR, bgColor);
        intent.putExtra(EXTRA_SHOW_KEYBOARD, showKeyboard);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        chatType = intent.getIntExtra(EXTRA_CHAT_TYPE, PhotonIMMessage.SINGLE);
        chatWith = intent.getStringExtra(EXTRA_CHAT_WITH);
        nickName = intent.getStringExtra(EXTRA_NICK_NAME);
        icon = intent.getStringExtra(EXTRA_ICON);
        bgColor = intent.getStringExtra(EXTRA_BG_COLOR);
        setContentView(R.layout.activity_chat);

        ((TextView) findViewById(R.id.tvTitle)).setText(TextUtils.isEmpty(nickName) ? chatWith : nickName);
        findViewById(R.id.ivLeft).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        etInput = findViewById(R.id.etInput);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this::loadMore);
        findViewById(R.id.tvSendMsg).setOnClickListener(v -> onSendMsgClick());

        String draft = PhotonIMDatabase.getInstance().getSessionDraft(chatType, chatWith);
        if (!TextUtils.isEmpty(draft)) {
            etInput.setText(draft);
            etInput.setSelection(draft.length());
        }
        if (intent.getBooleanExtra(EXTRA_SHOW_KEYBOARD, false)) {
            etInput.requestFocus();
        }
        loadHistory();
        markRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        PhotonIMDatabase.getInstance().updateSessionDraft(chatType, chatWith, etInput.getText().toString());
    }

    /** Shows the latest shownCount messages of the conversation. */
    private void loadHistory() {
        List<PhotonIMMessage> all = PhotonIMDatabase.getInstance().findMessageList(chatType, chatWith);
        messages.clear();
        messages.addAll(all.subList(Math.max(0, all.size() - shownCount), all.size()));
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    private void loadMore() {
        shownCount += PAGE_SIZE;
        loadHistory();
        swipeRefreshLayout.setRefreshing(false);
    }

    /** Clears the session's unread count (and tells the session lists) and sends the read mark. */
    private void markRead() {
        PhotonIMDatabase.getInstance().updateSessionUnreadCount(chatType, chatWith, 0);
        EventBus.getDefault().post(new ClearUnReadStatus(chatType, chatWith));
        String me = PhotonIMClient.getInstance().getUserId();
        for (int i = messages.size() - 1; i >= 0; i--) {
            PhotonIMMessage message = messages.get(i);
            if (message.from != null && !message.from.equals(me)) {
                PhotonIMClient.getInstance().sendReadMessage(chatType, chatWith, message.id, null);
                break;
            }
        }
    }

    public void onSendMsgClick() {
        String content = etInput.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        PhotonIMMessage message = new PhotonIMMessage();
        message.chatType = chatType;
        message.chatWith = chatWith;
        message.to = chatWith;
        message.messageType = MSG_TYPE_TEXT;
        message.content = content;
        PhotonIMClient.getInstance().sendMessage(message, (code, msg, time) -> adapter.notifyDataSetChanged());
        etInput.setText("");
        PhotonIMDatabase.getInstance().updateSessionDraft(chatType, chatWith, null);
        shownCount++;
        loadHistory();
    }

    /** The title bar's info button: the chat partner's profile. */
    public void onInfoClick() {
        BeanContainer.getBean(IMRouter.class).gotoProfile(this, chatWith);
    }

    /** One text row per message: the partner's on the left, the user's own on the right. */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            PhotonIMMessage message = messages.get(position);
            String me = PhotonIMClient.getInstance().getUserId();
            return message.from == null || message.from.equals(me) ? R.layout.chat_type_text_right : R.layout.chat_type_text;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tvMsgContent)).setText(messages.get(position).content);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
