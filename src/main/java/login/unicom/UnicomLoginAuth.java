/*
 * Unicom one-tap authentication provider built on UniAuthHelper. init sets up the SDK once.
 * offerNumber and loginAuth start access-code requests whose replies AuthResultListener parses.
 * Those results come back through deliverResult to the number or login callback. The stored access
 * code then serves as the token in login results and in the request body map.
 */
package login.unicom;

import android.content.Context;

import com.galravan.authbase.LoginResult;
import com.unicom.xiaowo.login.UniAuthHelper;

import login.api.AuthConfig;
import login.api.BaseAuthProvider;
import login.api.LoginCallback;
import login.api.NumberCallback;
import login.api.OfferNumberResult;
import login.log.LogReporter;

import java.util.HashMap;
import java.util.Map;

public class UnicomLoginAuth extends BaseAuthProvider {

	/**
	 * Guards init so the SDK, context and appId are set only while this is false.
	 */
	public boolean initialized = false;

	public long startTime;

	/**
	 * Lets the first loginAuth reuse an access code already fetched; cleared after that call
	 * either way.
	 */
	public boolean useCachedToken = true;

	public Context context;
	public String appId;

	/**
	 * Set by AuthResultListener only on a successful reply, so a failed request keeps the previous
	 * value.
	 */
	public String accessCode;

	/**
	 * isOfferNumber decides which callback is notified. The login path sends the stored accessCode
	 * as the token, and succeeds only when the SDK's reply did.
	 */
	public static void deliverResult(UnicomLoginAuth auth, OfferNumberResult offerResult, boolean isOfferNumber) {

		if (isOfferNumber) {
			auth.notifyOfferNumber(offerResult);
		} else {
			// On failure the token is still the earlier access code, or null if none was fetched
			// yet.
			LoginResult loginResult = new LoginResult();
			loginResult.token = auth.accessCode;
			loginResult.success = offerResult.success;
			auth.notifyToken(loginResult);
		}
	}

	/**
	 * Elapsed time is measured from startTime, which is set before each SDK query.
	 */
	public static void reportLog(UnicomLoginAuth auth, int sdkType, boolean status, String returnMsg) {
		LogReporter.INSTANCE.report(sdkType, auth.appId, "10010", status, returnMsg,
		                            System.currentTimeMillis() - auth.startTime);
	}

	@Override
	public Map<String, String> getRequestBodyMap() {

		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("appid", appId);
		bodyMap.put("token", accessCode);
		bodyMap.put("source", "10010");
		return bodyMap;
	}

	@Override
	public int init(AuthConfig config) {
		super.init(config);

		Context context = config.context;
		String appId = config.appId;
		String appKey = config.cuAppId;
		String appSecret = config.cuAppKey;

		if (!initialized) {
			initialized = true;

			this.context = context.getApplicationContext();
			this.appId = appId;

			UniAuthHelper.getInstance().init(this.context, appKey, appSecret); //初始化联通认证
		}
		return 3;
	}

	@Override
	public void loginAuth(LoginCallback callback) {
		this.loginCallback = callback;
		// Delegates with a default timeout of 8000.
		loginAuth(callback, 8000);
	}

	@Override
	public void offerNumber(NumberCallback callback) {
		this.numberCallback = callback;
		offerNumber(callback, 8000);
	}

	@Override
	public void loginAuth(LoginCallback callback, long timeout) {
		this.loginCallback = callback;
		// Example: offerNumber succeeds, then the first loginAuth returns that code at once
		// without an SDK call; a second loginAuth queries the SDK again.
		if (useCachedToken && accessCode != null) {
			// first login reuses the access code fetched by offerNumber
			LoginResult loginResult = new LoginResult();
			loginResult.token = accessCode;
			loginResult.success = true;
			notifyToken(loginResult);
		} else {
			startTime = System.currentTimeMillis();
			// The long timeout is narrowed to int, so values beyond int range wrap.
			UniAuthHelper.getInstance().getAccessCode((int) timeout, new AuthResultListener(this, false)); //获取token
		}

		useCachedToken = false;
	}

	@Override
	public void offerNumber(NumberCallback callback, long timeout) {
		this.numberCallback = callback;
		startTime = System.currentTimeMillis();
		UniAuthHelper.getInstance().getAccessCode((int) timeout,
		                                          new AuthResultListener(this, true)); //获取token
	}

	@Override
	public int getISPType() {
		return 3;
	}

}
