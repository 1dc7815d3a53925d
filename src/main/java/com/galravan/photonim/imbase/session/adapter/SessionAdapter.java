package com.galravan.photonim.imbase.session.adapter;

import com.galravan.photonim.imbase.session.SessionUpdateOtherInfoImpl;
import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;

import java.util.List;

/**
 * Session list adapter: every row is a SessionData drawn by SessionItem.
 */
public class SessionAdapter extends RvBaseAdapter {
    public SessionAdapter(List<SessionData> data, SessionUpdateOtherInfoImpl updateOtherInfo) {
        super(data);
        addItemType(new SessionItem(updateOtherInfo));
    }
}
