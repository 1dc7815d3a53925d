/*
 * Dialog button listener that opens an SMS composer for a stored number with a prefilled body,
 * started from its own Context; if the launch fails, a toast tells the user the device cannot send
 * text messages.
 */
package app.bridge.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.toast.ToastHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SmsClickListener implements DialogInterface.OnClickListener {

  public final String smsNumber;
  public final String smsBody;
  public final Context context;

  public SmsClickListener(final BridgeHost bridgeHost, final String number, final String smsBody, final Context context) {
    this.smsNumber = number;
    this.smsBody = smsBody;
    this.context = context;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse(new StringBuilder().append("smsto:").append(smsNumber).toString()));
    intent.putExtra("sms_body", smsBody);
    try {
      // startActivity throws when no app handles the smsto: intent, which is why the launch is
      // wrapped.
      context.startActivity(intent);
    } catch (Exception e) {
      ToastHelper.postText("该设备不支持短信息功能,请使用其他手机发送短信", 0);
    }
  }
}
