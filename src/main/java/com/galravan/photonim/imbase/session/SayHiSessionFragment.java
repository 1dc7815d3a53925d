/*
 * Shows the say-hi session list, with an empty-state layout and a back button that closes the
 * hosting activity. A SessionPresenter drives the data: initViews asks it to load say-hi sessions,
 * and it calls back through the notify and visibility methods here. The adapter is created lazily
 * in getAdapter from presenter.initData(). The fragment registers with EventBus for its whole
 * lifetime, so database-change events trigger a reload and ClearUnReadStatus events clear unread
 * counts through the presenter.
 */
package com.galravan.photonim.imbase.session;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.R2;
import com.galravan.photonim.imbase.base.mvp.base.IPresenter;
import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.galravan.photonim.imbase.session.adapter.SessionAdapter;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.galravan.photonim.imbase.session.isession.ISessionView;
import com.galravan.photonim.imbase.utils.event.ClearUnReadStatus;
import com.galravan.photonim.imbase.utils.event.OnDBChanged;
import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;
import com.galravan.photonim.imbase.utils.recycleadapter.RvListenerImpl;
import com.galravan.photonim.imbase.view.ProcessDialogFragment;
import com.galravan.photonim.imbase.view.listdialog.ListDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SayHiSessionFragment extends ISessionView {


  private static final String TAG = "SessionFragment";


  /**
   * Not bound by ButterKnife; initViews assigns it with findViewById after ButterKnife.bind.
   */
  public RecyclerView recyclerView;
  @BindView(R2.id.llNoSayHiMsg)
  public LinearLayout llNoMsg;


  /**
   * Holds the dialog shown by the latest long press, so that the next long press or
   * dismissSessionDialog can close it.
   */
  private ListDialogFragment sessionDialogFragment;
  private ProcessDialogFragment processDialogFragment;

  private SessionAdapter sessionAdapter;


  private boolean isVisibleToUser;



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so both subscriber methods receive events
    // from creation until destruction.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public void onLoad() {

  }

  @Override
  public void dismissSessionDialog() {
    DialogFragment dialogFragment = sessionDialogFragment;
    if (dialogFragment != null) {
      dialogFragment.dismiss();
    }
  }

  /**
   * 获取RecycleView 对象
   */
  public RecyclerView getRecycleView() {
    return recyclerView;
  }

  /**
   * 获取会话列表Adapter
   */
  public RvBaseAdapter getAdapter() {
    // Built once; later calls return the same adapter, and the presenter must already exist
    // because its initData() supplies the list.
    if (sessionAdapter == null) {
      sessionAdapter = new SessionAdapter(presenter.initData(),
          new SessionUpdateOtherInfoImpl(new SessionUpdateOtherInfoImpl.OnSessionUpdateCallback() {
            @Override
            public void onSessionUpdate(SessionData sessionData) {
              // The callback runs only after construction, so sessionAdapter is assigned by then;
              // only the row at the session's stored position is redrawn.
              sessionAdapter.notifyItemChanged(sessionData.getItemPosition());
            }
          }));
      sessionAdapter.setRvListener(new RvListenerImpl() {


        @Override
        public void onClick(View view, Object data, int position) {
          SessionData sessionData = (SessionData) data;
          //更新底层会话状态
          if (sessionData.isShowAtTip()) {
            presenter.updateSessionAtType(sessionData);
          }


          ChatBaseActivity.startActivity(getActivity(), sessionData.getChatType(),
              sessionData.getChatWith(), null, sessionData.getNickName(), sessionData.getIcon(),
              sessionData.getBgColor(), false);
        }

        @Override
        public void onLongClick(View view, Object data, int position) {

          // Closes any earlier dialog so that only one delete menu is open at a time.
          if (sessionDialogFragment != null) {
            sessionDialogFragment.dismiss();
          }
          final SessionData sessionData = (SessionData) data;
          ArrayList<String> deleteMsg = new ArrayList<>();
          deleteMsg.add("删除会话");
          sessionDialogFragment = ListDialogFragment
              .getInstance(new ListDialogFragment.OnHandleListener() {
                @Override
                public void onItemClick(int position) {
                  // The list holds a single entry, so index 0 is the delete choice and any other
                  // index does nothing.
                  if (position == 0) {
                    presenter.deleteSession(sessionData);
                  }
                }
              }, deleteMsg);
          DialogFragment dialogFragment = sessionDialogFragment;
          FragmentManager fragmentManager = getFragmentManager();
          dialogFragment.show(fragmentManager, "sessiondialog");
          // Reports the same show call to VdsAgent, using the same manager and tag.
          VdsAgent.showDialogFragment(dialogFragment, fragmentManager, "sessiondialog");
        }
      });
    }
    return sessionAdapter;
  }

  @Override
  public IPresenter getIPresenter() {
    return new SessionPresenter(this, true);
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_sayhi_message;
  }

  @Override
  public void initViews(View view) {
    // Bind views before the initial load, because the presenter's callbacks toggle llNoMsg and
    // recyclerView. The notify methods also expect getAdapter to have created sessionAdapter.
    ButterKnife.bind(this, view);
    recyclerView = view.findViewById(R.id.recyclerView);
    presenter.loadSayHiSession();

    view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Finishes the whole hosting activity rather than popping only this fragment.
        getActivity().finish();
      }
    });
  }


  @Override
  public void notifyDataSetChanged() {
    sessionAdapter.notifyDataSetChanged();
  }

  @Override
  public void notifyItemChanged(int index) {
    sessionAdapter.notifyItemChanged(index);
  }

  @Override
  public void notifyItemInserted(int index) {
    sessionAdapter.notifyItemInserted(index);
  }

  @Subscribe
  public void onClearUnReadStatus(ClearUnReadStatus clearUnReadStatus) {
    // Uses the default thread mode, so it runs on whichever thread posted the event.
    presenter.clearSesionUnReadCount(clearUnReadStatus.chatType, clearUnReadStatus.chatWith);
  }


  @Override
  public void setNoMsgViewVisibility(boolean showNoMsgView) {
    // For example, true hides the list and shows the empty layout, and false does the reverse;
    // each change is also reported to VdsAgent.
    if (showNoMsgView) {
      ViewGroup recyclerView = this.recyclerView;
      recyclerView.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
      LinearLayout llNoMsg = this.llNoMsg;
      llNoMsg.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(llNoMsg, View.VISIBLE);
    } else {
      ViewGroup recyclerView = this.recyclerView;
      recyclerView.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
      LinearLayout llNoMsg = this.llNoMsg;
      llNoMsg.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(llNoMsg, View.GONE);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Stored before the superclass call, so the flag is already updated during that call.
    this.isVisibleToUser = isVisibleToUser;
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * 数据库变化事件 0、1、2 时重新加载打招呼会话
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onOnDBChanged(OnDBChanged dbChangedEvent) {

    // ThreadMode.MAIN delivers this on the main thread; event values other than 0, 1 and 2 are
    // ignored.
    switch (dbChangedEvent.event) {
      case 0:
      case 1:
      case 2:
        presenter.loadSayHiSession();
        break;
    }
  }
}
