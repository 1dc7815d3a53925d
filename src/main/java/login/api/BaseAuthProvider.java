/*
 * Shared base for providers: init stores the config and builds one main-looper Handler, and
 * subclasses call notifyOfferNumber or notifyToken from any thread to post results to it. The
 * handler then unwraps each result and calls the caller's listener on the main thread, marking the
 * number as offered on success. init must run before either notify method, since both send through
 * the handler it creates.
 */
package login.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galravan.authbase.LoginResult;
import com.google.gson.Gson;
import com.ralrarix.mln.kit.wrapper_onestep_login.ud.OneStepLogin;

import kit.login.onestep.wrapper.number.OfferNumberListener;
import kit.login.onestep.wrapper.number.OneStepLoginState;
import kit.script.core.callback.ResultCallback;

public abstract class BaseAuthProvider implements AuthProvider {

    public AuthConfig config;
    public NumberCallback numberCallback;
    public LoginCallback loginCallback;
    public Handler handler;

    /**
     * Does nothing when no number callback is set; otherwise the result is delivered later on the
     * main thread, not during this call.
     */
    public void notifyOfferNumber(OfferNumberResult result) {
        if (numberCallback != null) {
            String.format("OffNumber:%s", result.toString());


            Message msg = Message.obtain();
            msg.what = 0x2a3;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    public void notifyToken(LoginResult result) {
        if (loginCallback != null) {
            String.format("token:%s", result.toString());

            Message msg = Message.obtain();
            msg.what = 0x1aa;
            msg.obj = result;
            handler.sendMessage(msg);


        }
    }

    @Override
    public int init(AuthConfig config) {
        if (config != null) {
            this.config = config;
        } else {
            throw new IllegalStateException("authManagerConfig must not be null!");
        }
        // The handler is built once; a second init keeps the first one but still replaces config.
        if (this.handler == null) {
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0x1aa://token
                            // The callback fields are read again on the main thread, so a callback
                            // replaced after posting receives the earlier result; both must be the
                            // listener types cast to here, or a ClassCastException follows.
                            if (loginCallback != null) {
                                LoginResult result = (LoginResult) msg.obj;
                                ((OneStepLogin.LoginAuthListener) loginCallback).callback.invoke(new Gson().toJson(result));
                            }
                            break;
                        case 0x2a3://号码
                            if (numberCallback != null) {
                                OfferNumberResult result = (OfferNumberResult) msg.obj;
                                OfferNumberListener listener = (OfferNumberListener) numberCallback;
                                ResultCallback callback = listener.callback;
                                int callbackId = listener.callbackId;
                                if (!result.success) {
                                    callback.onResult(Boolean.FALSE, result.desc, callbackId);
                                } else {
                                    OneStepLoginState.numberOffered = true;
                                    callback.onResult(Boolean.TRUE, result.securityPhone, callbackId);
                                }
                            }
                            break;
                    }

                    return true;
                }
            });

        }
        return getISPType();
    }


}
