/*
 * Sets up push for the app. init2 first creates three Android notification channels on API 26 and
 * above, then starts PhotonPushManager with the device id and a receiver. That receiver logs
 * events, forwards successful tokens to the shared listeners list, routes notifications without a
 * channel to the default one, and switches vendor channels on or off. registerAlias then binds the
 * current session key to the push instance.
 */
package app.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.net.util.DeviceIdUtil;
import app.avatar.dialog.UserInfoProvider;
import app.bean.container.BeanContainer;

import app.util.StringUtils;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.PhotonPushManager;
import com.galravan.photon.push.PushMessageReceiver;
import com.galravan.photon.push.notification.MoNotify;
import com.galravan.photon.push.thirdparty.PushLogger;
import com.mm.sdkdemo.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {

		/**
		 * The list is copy-on-write, so the loop in onToken walks a snapshot; a listener that adds
		 * or removes during dispatch does not disturb it.
		 */
		public static final List<PushTokenListener> listeners = new CopyOnWriteArrayList<>();

		public interface PushTokenListener {
				void onToken2(String token);
		}

		/**
		 * Channels are created before the push SDK starts, so they already exist when the first
		 * notification arrives.
		 */
		public static void init2(Application application, String appId) {
				PhotonPushManager.CHANNEL_MODE = true;
				//进行通道注册
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
						String channelId = "com.normelix.yo.notification.default";
						NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
						// A channel is built only when none exists under this id. A channel that
						// already exists keeps its settings, and later edits here do not reach
						// installed users.
						if (notificationChannel == null) {
								String channelName = "默认通知";
								int channelLevel = NotificationManager.IMPORTANCE_DEFAULT;
								notificationChannel = new NotificationChannel(channelId, channelName, channelLevel);
								notificationChannel.setDescription("消息推送默认通知类别");
								notificationChannel.enableLights(true);
								notificationChannel.setLightColor(Color.BLUE);
								notificationChannel.enableVibration(true);
								notificationChannel.setVibrationPattern(new long[]{50, 100});
								notificationManager.createNotificationChannel(notificationChannel);
						}
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
						String channelId = "com.normelix.yo.notification.msg";
						NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
						if (notificationChannel == null) {
								String channelName = "新消息通知";
								int channelLevel = NotificationManager.IMPORTANCE_HIGH;
								notificationChannel = new NotificationChannel(channelId, channelName, channelLevel);
								notificationChannel.setDescription("收到新消息时使用的通知类别");
								notificationChannel.enableLights(true);
								notificationChannel.setLightColor(Color.BLUE);
								notificationChannel.enableVibration(true);
								notificationChannel.setVibrationPattern(new long[]{50, 100});
								// The sound comes from the app's raw resource through an
								// android.resource URI built from the package name.
								Uri soundUri = Uri.parse("android.resource://" + application.getPackageName() + "/" + com.normelix.yo.R.raw.msg);
								notificationChannel.setSound(soundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
										.setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
								notificationManager.createNotificationChannel(notificationChannel);
						}
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
						String channelId = "com.normelix.yo.notification.others";
						NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
						if (notificationChannel == null) {
								String channelName = "其他通知";
								int channelLevel = NotificationManager.IMPORTANCE_LOW;
								notificationChannel = new NotificationChannel(channelId, channelName, channelLevel);
								notificationChannel.setDescription("其他不重要消息的通知类别");
								notificationChannel.enableLights(true);
								notificationChannel.setLightColor(Color.BLUE);
								notificationChannel.enableVibration(false);
								notificationManager.createNotificationChannel(notificationChannel);
						}
				}
				// PushLogger debug output is turned off before init.
				PushLogger.DEBUG = false;
				// The device id from DeviceIdUtil is passed at init along with the receiver that
				// handles every push callback below.
				PhotonPushManager.getInstance().init(application, appId, DeviceIdUtil.INSTANCE.getDeviceId2(),
						new PushMessageReceiver() {
								@Override
								public void onToken(int code, String token, String message) {
										MDLog.i("yo-push", token);
										// Listeners get the token only when registration succeeds.
										if (code == 0) {
												// With no registered listeners, the token is only
												// logged.
												for (PushTokenListener listener : listeners) {
														listener.onToken2(token);
												}
										}
										if (code == 0) {
												MDLog.i("yo-push", "push注册成功");
										} else {
												MDLog.e("yo-push", message);
										}
								}

								@Override
								public void onCommand(int serviceId, int code, String message) {
										if (code == 0) {
												MDLog.i("yo-push", "收到透传消息");
										} else {
												MDLog.i("yo-push", "message : " + message);
										}
								}

								@Override
								public int getSmallIcon(String from) {
										return R.drawable.ic_launcher;
								}


								@Override
								public boolean onNotificationMessageClicked(MoNotify notify) {
										MDLog.i("yo-push", "通知栏点击：" + notify);
										return super.onNotificationMessageClicked(notify);
								}

								@Override
								public boolean onNotificationShow(MoNotify notify) {
										//这个方法在创建通知之前，可以修改通知的channelId
										MDLog.i("yo-push", "通知栏展示调用前");
										// A notification with a null or empty channel id falls
										// back to the default channel made in init2, so it never
										// lacks one.
										if (TextUtils.isEmpty(notify.channelId)) {
												notify.channelId = "com.normelix.yo.notification.default";
										}

										return super.onNotificationShow(notify);
								}

								// These flags report Xiaomi, Huawei, OPPO and vivo push as on and
								// Meizu as off.
								@Override
								public boolean isMiPushOpen() {
										return true;
								}

								@Override
								public boolean isHuaweiPushOpen() {
										return true;
								}

								@Override
								public boolean isOppoPushOpen() {
										return true;
								}

								@Override
								public boolean isVivoPushOpen() {
										return true;
								}

								@Override
								public boolean isMeizuPushOpen() {
										return false;
								}

						}
				);
		}

		/**
		 * Reads the session key from the UserInfoProvider bean and registers it as the push alias
		 * only when StringUtils.isNotEmpty accepts it; otherwise nothing is registered.
		 */
		public static void registerAlias() {
				String alias = BeanContainer.getBean(UserInfoProvider.class).getSessionKey();
				// 校验alias合法性
				if (StringUtils.isNotEmpty(alias)) {
						PhotonPushManager.getInstance().registerWithAlias(alias);
				}
		}

}
