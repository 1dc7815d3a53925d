package app.avatar.dialog;

import android.content.Context;
import android.view.View;

import com.galravan.photonim.imbase.IMRouter;

import app.location.client.UserLocationCache;

import java.util.Map;

import kotlin.Pair;

/**
 * The IM module's way back into the app. Only the user location is asked for (IMRepo sends it with
 * profile requests); nothing calls the navigation and tracking members, which do nothing.
 */
public class IMRouterImpl implements IMRouter {

    @Override
    public void gotoProfile(Context context, String userId) {
    }

    @Override
    public void gotoNotifyInteractive(Context context) {
    }

    @Override
    public void updateUnread(Context context, String unreadNum) {
    }

    @Override
    public void upload(String type, Map<String, String> params) {
    }

    @Override
    public void pv(String type) {
    }

    @Override
    public void markImpression(String eventId, View view, Map<String, String> map, String globalId) {
    }

    /**
     * The cached user location, latitude first.
     */
    @Override
    public Pair<Double, Double> getUserLocation() {
        return new Pair<>(UserLocationCache.getLatitude(), UserLocationCache.getLongitude());
    }
}
