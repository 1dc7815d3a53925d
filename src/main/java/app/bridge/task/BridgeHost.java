package app.bridge.task;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

import app.executor.TaskExecutor;
import app.mk.setup.web.CancelListener;
import app.mk.setup.web.ConfirmClickListener;
import app.mk.setup.web.NegativeClickListener;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * The page's "ui" host bridge: the installed-package check, the dial and SMS dialogs and the
 * page's own dialog (its buttons answer {"button":n} to the callback). The bridges built on it add
 * their routes.
 */
public class BridgeHost extends BaseBridge {

  public BridgeHost(MKWebView mkWebView) {
    super(mkWebView);
  }

  @Override
  public boolean dispatch(String key, String bridgeName, JSONObject params) throws Exception {
    if (params == null) {
      return false;
    }
    Context context = getActivityContext();
    switch (String.valueOf(bridgeName)) {
      case "checkApps":
        TaskExecutor.execute(2, new PackageCheckTask(this, params, context, params.optString("callback")));
        return true;
      case "callPhone": {
        String phone = params.optString("phone");
        new AlertDialog.Builder(context).setMessage(phone)
            .setPositiveButton("呼叫", new DialClickListener(this, phone))
            .setNegativeButton("取消", new CancelClickListener(this)).show();
        return true;
      }
      case "sendSms": {
        String phone = params.optString("phone");
        new AlertDialog.Builder(context).setMessage(phone)
            .setPositiveButton("发送", new SmsClickListener(this, phone, params.optString("content"), context))
            .setNegativeButton("取消", new NoopDialogListener(this)).show();
        return true;
      }
      case "showDialog": {
        String callback = params.optString("callback");
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle(params.optString("title")).setMessage(params.optString("message"))
            .setOnCancelListener(new CancelListener(this, callback))
            .setPositiveButton(params.optString("btn1", "确定"), new ConfirmClickListener(this, callback));
        if (params.has("btn2")) {
          builder.setNegativeButton(params.optString("btn2"), new NegativeClickListener(this, callback));
        }
        builder.show();
        return true;
      }
      default:
        return false;
    }
  }
}
