/*
 * Holds the session id, user id and token in memory, loads each one lazily from local stores, and
 * writes every change to both YoPrefs and KvFacade. Login state and privacy consent both come from
 * sessionId. clearSession stops IM, push and scheduled tasks, then blanks the credentials, the
 * cached profile name and avatar, the analytics user id and the avatar cache.
 */
package app.session2

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.media.ScheduledTaskManager
import app.media.YoPrefs
import app.profile.avatar.item.AvatarItemCache
import app.push.PushManager
import app.storage.kv.KvFacade
import com.galravan.photon.push.PhotonPushManager
import com.galravan.photonim.imbase.ImBaseBridge
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.normelix.yo.MuaApplication
import org.json.JSONObject
import java.util.HashMap

/**
 * 用户会话与登出。
 */
object UserSession {

    /**
     * Keys used in both YoPrefs and KvFacade for the three credentials.
     */
    const val KEY_TOKEN = "token"
    const val KEY_USER_ID = "tie_user_id_fsiwe"
    const val KEY_SESSION = "tie_session_sksbws"
    const val KEY_PROFILE_NAME = "YO_PROFILE_NAME"
    const val KEY_PROFILE_AVATAR = "YO_PROFILE_AVATAR"
    const val KEY_PRIVACY_AGREED = "is_agree_privacy"

    @JvmStatic
    var sessionId: String = ""
        get() {
            // The session is read from YoPrefs only, and an empty result is cached as empty, so
            // every later read repeats the lookup.
            if (field.isNotEmpty()) return field
            val local = YoPrefs.get(KEY_SESSION, "")
            // Going through the setter writes the loaded value back to both YoPrefs and KvFacade.
            if (!local.isNullOrEmpty()) sessionId = local
            field = local.toString()
            return field
        }
        set(value) {
            field = value
            YoPrefs.put(KEY_SESSION, value)
            KvFacade.putValue(KEY_SESSION, value)
        }

    @JvmStatic
    var userId: String = ""
        get() {
            if (field.isNotEmpty()) return field
            // KvFacade is read first and YoPrefs only as a fallback. A value found in YoPrefs is
            // copied into KvFacade through the setter.
            var value = KvFacade.getString(KEY_USER_ID, "")
            if (value.isNullOrEmpty()) {
                value = YoPrefs.get(KEY_USER_ID, "")
                if (!value.isNullOrEmpty()) userId = value
            }
            field = value
            return field
        }
        set(value) {
            field = value
            YoPrefs.put(KEY_USER_ID, value)
            KvFacade.putValue(KEY_USER_ID, value)
        }

    @JvmStatic
    var token: String = ""
        get() {
            if (field.isNotEmpty()) return field
            // Uses the same lookup order as userId: KvFacade first, then YoPrefs, with a YoPrefs
            // hit written back to both stores.
            var value = KvFacade.getString(KEY_TOKEN, "")
            if (value.isNullOrEmpty()) {
                value = YoPrefs.get(KEY_TOKEN, "")
                if (!value.isNullOrEmpty()) token = value
            }
            field = value
            return field
        }
        set(value) {
            field = value
            YoPrefs.put(KEY_TOKEN, value)
            KvFacade.putValue(KEY_TOKEN, value)
        }

    @JvmStatic
    val sharedPrefs: SharedPreferences
        get() = MuaApplication.context.getSharedPreferences("MLS_PREFERENCE", Context.MODE_PRIVATE)

    @JvmStatic
    fun isPrivacyAgreed(): Boolean = KvFacade.getBoolean(KEY_PRIVACY_AGREED, false) || !TextUtils.isEmpty(sessionId)

    @JvmStatic
    fun isLoggedIn(): Boolean = !TextUtils.isEmpty(sessionId)

    /**
     * Java callers (UserManager.logout) reach this as clearSession.
     */
    @JvmStatic
    @JvmName("clearSession")
    fun logout2() {
        // IM, push and scheduled tasks are stopped before the credentials are blanked below.
        ImBaseBridge.getInstance().logout()
        val pushItems = PushManager.listeners
        PhotonPushManager.getInstance().unRegister()
        ScheduledTaskManager.stop()
        // isLoggedIn becomes false here, because it checks only sessionId; token is cleared as
        // well.
        sessionId = ""
        // These setters also write empty strings into YoPrefs and KvFacade, so later getter
        // lookups find nothing.
        userId = ""
        token = ""
        with(sharedPrefs.edit()) {
            // The name and avatar are overwritten with empty strings rather than removed, and
            // apply() saves them asynchronously.
            putString(KEY_PROFILE_NAME, "")
            putString(KEY_PROFILE_AVATAR, "")
            apply()
        }
        AbstractGrowingIO.getInstance().clearUserId()
        // Any exception from building or sending the tracking event is swallowed, so logout still
        // reaches the cache clear.
        try {
            val json = JSONObject().apply { put("setUserId", "") }
            AbstractGrowingIO.getInstance().track("clear_user_id", json)
            HashMap<String, String>().put("setUserId", "")
        } catch (_: Exception) {
        }
        // Empties the shared avatar list that AvatarDragNoOp reorders.
        AvatarItemCache.items.clear()
    }
}
