package com.galravan.photonim.imbase.session.isession;

import com.galravan.photonim.imbase.base.mvp.base.IPresenter;
import com.galravan.photonim.imbase.session.adapter.SessionData;

import java.util.List;

/**
 * Session list logic behind an ISessionView.
 */
public abstract class ISessionPresenter extends IPresenter<ISessionView> {

    public ISessionPresenter(ISessionView view) {
        super(view);
    }

    /** The list the view's adapter shows; the presenter fills it. */
    public abstract List<SessionData> initData();

    public abstract void loadSayHiSession();

    public abstract void updateSessionAtType(SessionData sessionData);

    public abstract void deleteSession(SessionData sessionData);

    public abstract void clearSesionUnReadCount(int chatType, String chatWith);
}
