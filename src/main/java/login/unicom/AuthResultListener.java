/*
 * Parses the JSON reply of a Unicom access-code request into an OfferNumberResult. Every outcome
 * is handed first to UnicomLoginAuth.deliverResult and then logged by reportLog under SDK type 1.
 * The outcomes are success and the failures for an empty reply, a non-zero code, missing data or
 * bad JSON.
 */
package login.unicom;

import android.text.TextUtils;

import com.unicom.xiaowo.login.ResultListener;

import login.api.OfferNumberResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthResultListener implements ResultListener {

	public final UnicomLoginAuth auth;
	/**
	 * Chooses between the number-offer and login callbacks in deliverResult.
	 */
	public final boolean isOfferNumber;

	public AuthResultListener(UnicomLoginAuth auth, boolean isOfferNumber) {
		this.auth = auth;
		this.isOfferNumber = isOfferNumber;
	}

	@Override
	public void onResult(String result) {

		String.format("login:%s", result);

		OfferNumberResult offer = new OfferNumberResult();

		if (TextUtils.isEmpty(result)) {
			offer.success = false;
			offer.desc = "未知错误";
			UnicomLoginAuth.deliverResult(auth, offer, isOfferNumber);
			UnicomLoginAuth.reportLog(auth, 1, false, result);
			return;
		}

		try {

			JSONObject jsonObject = new JSONObject(result);

			offer.resultCode = jsonObject.optString("resultCode");

			// Any resultCode other than the string "0" is a failure carrying resultMsg. An absent
			// code, which optString returns as "", counts as one.
			if (!"0".equals(offer.resultCode)) {
				offer.success = false;
				offer.desc = jsonObject.optString("resultMsg");
				UnicomLoginAuth.deliverResult(auth, offer, isOfferNumber);
				UnicomLoginAuth.reportLog(auth, 1, false, result);
				return;
			}

			JSONObject data = jsonObject.optJSONObject("resultData");

			if (data == null) {
				offer.success = false;
				offer.desc = "获取失败";
				UnicomLoginAuth.deliverResult(auth, offer, isOfferNumber);
				UnicomLoginAuth.reportLog(auth, 1, false, result);
				return;
			}

			offer.success = true;
			// The access code is stored on auth, where login results and request bodies read it;
			// the mobile goes into the result.
			auth.accessCode = data.optString("accessCode");
			offer.securityPhone = data.optString("mobile");

			UnicomLoginAuth.deliverResult(auth, offer, isOfferNumber);
			UnicomLoginAuth.reportLog(auth, 1, true, result);

		} catch (JSONException e) {
			offer.success = false;
			offer.desc = "json格式错误";
			UnicomLoginAuth.deliverResult(auth, offer, isOfferNumber);
			UnicomLoginAuth.reportLog(auth, 1, false, result);
		}
	}
}
