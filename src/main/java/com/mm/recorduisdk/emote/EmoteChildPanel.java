/*
 * Emoji input panel that fills a grid list with the spans from the registered SpanProvider and
 * hands delete touches, send clicks and item taps to helper listeners built around the panel. Once
 * setEditText links an input box, a message to deleteHandler becomes a backspace key press on that
 * box, and each text change re-checks the delete key. resetPanel restores spacing and scroll
 * position from EmoteConfig and reloads data; resetPanel and hide report the panel's shown state
 * to the comment view behind the status listener. Detaching empties the shared EmoteConfig.emotes
 * map.
 */
package com.mm.recorduisdk.emote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.widget.recyclerview.layoutmanager.GridLayoutManagerWithSmoothScroller;
import com.mm.recorduisdk.widget.text.EmoteEditeText;

import app.bean.container.BeanContainer;
import app.paint.grid.GridEdgeSpacingDecoration;
import app.paint.grid.GridSpacingDecoration;
import app.security.span.SpanProvider;
import app.ui.panel.comment.CommentEmojiDeleteListener;
import app.security.model.SpanItem;
import app.display.DisplayUtils;
import app.common.adapter.EmoteAdapter;
import app.emote.DeleteTouchListener;
import app.emote.EmoteConfig;
import app.emote.EmoteItem;
import app.emote.EmoteItemClickListener;
import app.emote.SendClickListener;
import recycler.space.SpaceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import momo.immomo.com.inputpanel.base.BaseChildPanel;

public class EmoteChildPanel extends BaseChildPanel {
  public static final int DEFAULT_FLAG = 0b00;
  public OnSendClickListener sendClickListener = null;
  public OnStatusChangedListener statusListener = null;
  public EmotionRecyclerview emotionRecyclerView;
  public GridLayoutManagerWithSmoothScroller layoutManager;
  public EmoteAdapter adapter;
  public GridSpacingDecoration gridDecoration;
  public GridEdgeSpacingDecoration edgeDecoration;

  /**
   * Built with the no-argument constructor, so it runs on the looper of the thread that creates
   * the panel; messages whose what is not 0b100101100 are ignored.
   */
  public Handler deleteHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      if (msg.what == 0b100101100) {
        if (editText == null) return;
        // Focusing an unfocused box and moving its cursor to the end makes the key press remove
        // the last character; a focused box deletes at its current cursor instead.
        if (!editText.isFocused()) {
          editText.requestFocus();
          editText.setSelection(editText.getText().length());
        }
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
      }
    }
  };
  public View deleteView = null;
  public EmoteEditeText editText = null;
  public View sendView = null;
  public int emoteFlag = 1;
  public int emoteFlagAlt = 0b010;
  public boolean initialized = false;
  public Runnable pendingRunnable = null;

  public EmoteChildPanel(Context context) {
    super(context, null, DEFAULT_FLAG);
  }

  public void setEmotionFooterAndSize(int dp) {
    if (dp > 0) new SpaceItem(DisplayUtils.dip2px(dp));
  }

  public void setOnSendClick(OnSendClickListener listener) {
    this.sendClickListener = listener;
  }

  public void setOnStatusChangedListener(OnStatusChangedListener listener) {
    this.statusListener = listener;
  }

  @Override public void initView() {
    // The views found next are used without null checks, so the inflated layout must contain all
    // three ids.
    inflate(getContext(), R.layout.child_input_panel_emote, this);
    deleteView = findViewById(R.id.emotionbar_iv_delete);
    sendView = findViewById(R.id.view_send);
    emotionRecyclerView = (EmotionRecyclerview) findViewById(R.id.emotion_panel_view);
    adapter = new EmoteAdapter();
    gridDecoration = new GridSpacingDecoration(EmoteConfig.padding, EmoteConfig.padding,
        EmoteConfig.spacing);
    edgeDecoration = new GridEdgeSpacingDecoration(0, EmoteConfig.rowSpacing);
    emotionRecyclerView.addItemDecoration(gridDecoration);
    emotionRecyclerView.addItemDecoration(edgeDecoration);
    emotionRecyclerView.setItemAnimator(null);
    refreshEmotes();
    layoutManager = new GridLayoutManagerWithSmoothScroller(getContext(), 0b0100);
    emotionRecyclerView.setLayoutManager(layoutManager);
    deleteView.setOnTouchListener(new DeleteTouchListener(this));
    sendView.setOnClickListener(new SendClickListener(this));
    adapter.setItemClickListener(new EmoteItemClickListener(this));
    emotionRecyclerView.setAdapter(adapter);
    // Setup ends with the panel GONE; if a status listener is already set, the comment view is
    // also told the panel is hidden.
    hide();
  }

  @Override public void resetPanel() {
    updateDeleteVisibility();
    // Decoration values are copied back from EmoteConfig and their cached span lookup and layout
    // manager are cleared, before the adapter is reset and refilled.
    gridDecoration.spacing = EmoteConfig.spacing;
    gridDecoration.spanSizeLookup = null;
    edgeDecoration.rowSpacing = EmoteConfig.rowSpacing;
    edgeDecoration.layoutManager = null;
    adapter.reset();
    refreshEmotes();
    layoutManager.smoothScrollTo(EmoteConfig.scrollPosition);
    // The listener must be a CommentEmojiDeleteListener or the cast throws ClassCastException; its
    // comment view is marked as showing the panel and refreshed.
    if (statusListener != null) {
      ((CommentEmojiDeleteListener) (statusListener)).commentView.emotePanelShown = true;
      ((CommentEmojiDeleteListener) (statusListener)).commentView.refreshState();
    }
  }

  /**
   * 文本输入框变化后，判断是否显示为删除键
   */
  public final void updateDeleteVisibility() {
    // With deleteEnabled false the key keeps its current visibility; otherwise it shows whenever
    // any edit text is linked, even an empty one, since the text itself is never read.
    if (!deleteEnabled) return;
    if (editText != null) {
      deleteView.setVisibility(View.VISIBLE);
    } else {
      deleteView.setVisibility(View.GONE);
    }
  }

  /**
   * 更新表情Item数据集
   */
  @SuppressWarnings("unchecked") public final void refreshEmotes() {
    List<EmoteItem> data = new ArrayList<>();
    Map<?, ?> emoteTree = EmoteConfig.emotes;
    SpanProvider provider = BeanContainer.getBean(SpanProvider.class);
    List<SpanItem> emotes = provider.getSpans();
    List<EmoteItem> items = new ArrayList<>();
    for (SpanItem item : emotes) {
      items.add(new EmoteItem(item));
    }
    data.addAll(items);
    // The adapter's own currentFlag is passed back, so a reload keeps the adapter's flag rather
    // than using emoteFlag.
    adapter.setData(data, adapter.currentFlag);
  }

  /**
   * 给定的表情flag
   *
   * @return 当前表情flag
   */
  public int getEmoteFlag() {
    return emoteFlag;
  }

  /**
   * 关联输入框
   */
  public void setEditText(EmoteEditeText editText) {
    this.editText = editText;
    // Each call adds another watcher and removes none, so linking the same box twice runs
    // updateDeleteVisibility twice per edit, and a box linked earlier keeps triggering it.
    if (this.editText != null) {
      this.editText.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
          updateDeleteVisibility();
        }
      });
    }
  }

  /**
   * 设置当前表情flag
   */
  public void setEmoteFlag(int flag) {
    if (flag != emoteFlag) {
      this.emoteFlag = flag;
    }
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  /**
   * 发射按钮点击事件回调接口
   */
  public interface OnSendClickListener {
  }

  /**
   * 状态变化事件监听接口
   */
  public interface OnStatusChangedListener {
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // EmoteConfig.emotes is reached through the class, so clearing it here empties it for every
    // user of EmoteConfig, not only this panel.
    EmoteConfig.emotes.clear();
  }

  @Override public void hide() {
    setVisibility(View.GONE);
    if (statusListener != null) {
      ((CommentEmojiDeleteListener) (statusListener)).commentView.emotePanelShown = false;
      ((CommentEmojiDeleteListener) (statusListener)).commentView.refreshState();
    }
  }
}
