package com.galravan.photonim.imbase.session.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.session.SessionUpdateOtherInfoImpl;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemTypeAbstract;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Session row: avatar, name, last message, its time and the unread count; a row without the
 * partner's name asks SessionUpdateOtherInfoImpl for the profile. The whole row is clickable.
 */
public class SessionItem extends ItemTypeAbstract {
    private final SessionUpdateOtherInfoImpl updateOtherInfo;

    public SessionItem(SessionUpdateOtherInfoImpl updateOtherInfo) {
        this.updateOtherInfo = updateOtherInfo;
    }

    @Override
    public int getType() {
        return SessionData.TYPE_SESSION;
    }

    @Override
    public int getLayout() {
        return R.layout.item_msg;
    }

    @Override
    public void fillContent(RvViewHolder holder, int position, ItemData data) {
        SessionData sessionData = (SessionData) data;
        ((TextView) holder.getView(R.id.tvNickName)).setText(
                TextUtils.isEmpty(sessionData.getNickName()) ? sessionData.getChatWith() : sessionData.getNickName());
        ((TextView) holder.getView(R.id.tvMsgContent)).setText(sessionData.getLastMsgContent());
        ((TextView) holder.getView(R.id.sessionTime)).setText(sessionData.getLastMsgTime() > 0
                ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(sessionData.getLastMsgTime())) : "");
        TextView tvUnRead = (TextView) holder.getView(R.id.tvUnRead);
        int unRead = sessionData.getUnReadCount();
        tvUnRead.setVisibility(unRead > 0 ? View.VISIBLE : View.GONE);
        tvUnRead.setText(unRead > 99 ? "99+" : String.valueOf(unRead));
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        if (!TextUtils.isEmpty(sessionData.getIcon())) {
            Glide.with(ivIcon).load(sessionData.getIcon()).into(ivIcon);
        }
        if (TextUtils.isEmpty(sessionData.getNickName()) && updateOtherInfo != null) {
            updateOtherInfo.updateOtherInfo(sessionData);
        }
    }

    @Override
    public boolean openClick() {
        return true;
    }

    @Override
    public int[] getOnClickViews() {
        return new int[]{R.id.item_msg_llRoot};
    }
}
