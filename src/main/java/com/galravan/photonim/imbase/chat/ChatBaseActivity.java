package com.galravan.photonim.imbase.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.IMRouter;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.base.BaseActivity;
import com.galravan.photonim.imbase.chat.adapter.chat.ChatAdapter;
import com.galravan.photonim.imbase.chat.ichat.IChatView;
import com.galravan.photonim.imbase.utils.dbhelper.profile.Profile;
import com.galravan.photonim.imbase.utils.event.ClearUnReadStatus;
import com.galravan.photonim.imbase.utils.event.OnDBChanged;
import com.galravan.photonim.imbase.view.SessionVideoRecordView;
import com.galravan.photonim.imbase.view.TitleBar;
import com.galravan.photonim.imbase.view.TouchRecycleView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.bean.container.BeanContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import chat.ui.listeners.ChoosePhotoPermissionListener;
import chat.ui.listeners.FinishClickListener;
import chat.ui.listeners.GetUserInfoListener;
import chat.ui.listeners.ReceiveReadListener;
import chat.ui.listeners.RecycleViewClickListener;
import chat.ui.listeners.RefreshLoadMoreListener;

/**
 * The chat screen of one conversation (chat type and partner). Its presenter shows the
 * conversation's latest page of history from the IM database (pulling down shows one page more),
 * sends text, pictures from the album (extra button) and recorded videos (video button) and marks the partner's shown messages read; the unsent input is kept as the session's
 * draft, and the session's unread count is cleared on opening and as messages come in. A profile
 * posted for the partner names the title. The input bar is the layout's ChatExtraFragment; a tap on
 * the list puts its keyboard and emoji panel away.
 */
public class ChatBaseActivity extends BaseActivity implements IChatView {
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_CHAT_WITH = "chatWith";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_NICK_NAME = "nickName";
    public static final String EXTRA_ICON = "icon";
    public static final String EXTRA_BG_COLOR = "bgColor";
    public static final String EXTRA_SHOW_KEYBOARD = "showKeyboard";

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RoundSurfaceView roundSurfaceView;
    public SessionVideoRecordView sessionVideoRecordView;
    public ChatPresenter presenter;
    public ChatExtraFragment extraFragment;
    private EditText etInput;
    private TextView tvTitle;

    private int chatType;
    private String chatWith;
    private final List<ChatData> messages = new ArrayList<>();
    private ChatAdapter adapter;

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
        String nickName = intent.getStringExtra(EXTRA_NICK_NAME);
        setContentView(R.layout.activity_chat);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(TextUtils.isEmpty(nickName) ? chatWith : nickName);
        titleBar.ivLeft.setImageResource(android.R.drawable.ic_menu_revert);
        findViewById(R.id.ivLeft).setOnClickListener(new FinishClickListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        extraFragment = (ChatExtraFragment) getSupportFragmentManager().findFragmentById(R.id.extraFragment);
        ((TouchRecycleView) recyclerView).setOnRecycleViewClickListener(new RecycleViewClickListener(this));
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        etInput = findViewById(R.id.etInput);
        presenter = new ChatPresenter(this, chatType, chatWith);
        adapter = new ChatAdapter(messages, null, new ReceiveReadListener(this), new GetUserInfoListener(this), true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new RefreshLoadMoreListener(this));

        if (intent.getBooleanExtra(EXTRA_SHOW_KEYBOARD, false)) {
            etInput.requestFocus();
        }
        presenter.getDraft();
        presenter.loadHistory();
        PhotonIMDatabase.getInstance().updateSessionUnreadCount(chatType, chatWith, 0);
        EventBus.getDefault().post(new ClearUnReadStatus(chatType, chatWith));
    }

    @Override
    public void onPause() {
        super.onPause();
        PhotonIMDatabase.getInstance().updateSessionDraft(chatType, chatWith, etInput.getText().toString());
    }

    @Override
    public void onLoadHistory(List<ChatData> list, Map<String, ChatData> map) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public void onGetDraft(String draft) {
        if (!TextUtils.isEmpty(draft) && etInput.getText().length() == 0) {
            etInput.setText(draft);
            etInput.setSelection(draft.length());
        }
    }

    @Override
    public void onRevertResult(ChatData chatData, int code, String msg) {
        if (code == 0) {
            presenter.loadHistory();
        }
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    @Override
    public String getChatWith() {
        return chatWith;
    }

    /** A message came in: the open conversation stays read and shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDBChanged(OnDBChanged event) {
        PhotonIMDatabase.getInstance().updateSessionUnreadCount(chatType, chatWith, 0);
        presenter.loadHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfile(Profile profile) {
        if (TextUtils.equals(profile.userId, chatWith) && !TextUtils.isEmpty(profile.name)) {
            tvTitle.setText(profile.name);
        }
    }

    public void onSendMsgClick() {
        String content = etInput.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        presenter.sendText(content);
        etInput.setText("");
        PhotonIMDatabase.getInstance().updateSessionDraft(chatType, chatWith, null);
    }

    /** A tap on the input box puts the emoji panel away. */
    public void onInputClick() {
        extraFragment.hideEmoji();
    }

    /** The extra button: with the photo permission (its rationale first), a picture from the album is sent. */
    public void onExtraClick() {
        PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ChoosePhotoPermissionListener(this))
                .request((allGranted, granted, denied) -> {
                    if (allGranted) {
                        SelectPhotoHelper.INSTANCE.startAlbum(this, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                for (LocalMedia media : result) {
                                    presenter.sendImage(media.getRealPath());
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
    }

    /** The video button, once the camera is allowed: opens the round preview, records, and sends the finished clip. */
    public void recordVideo() {
        sessionVideoRecordView.toggle(this, roundSurfaceView, video -> presenter.sendVideo(video.getPath()));
    }

    /** The title bar's info button: the chat partner's profile. */
    public void onInfoClick() {
        BeanContainer.getBean(IMRouter.class).gotoProfile(this, chatWith);
    }
}
