/*
 * Dialog button listener that opens the dialer with a stored phone number, reporting the click
 * through VdsAgent first and then starting the dialer from the BridgeHost's activity context.
 */
package app.bridge.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DialClickListener implements DialogInterface.OnClickListener {
  public final BridgeHost fileHolder;
  public final String phoneNumber;

  public DialClickListener(final BridgeHost fileHandler, final String phoneNumber) {
    this.fileHolder = fileHandler;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    // ACTION_DIAL only fills in the number and leaves the user to press call, so no call
    // permission is involved.
    final Uri uri = Uri.parse("tel:" + phoneNumber);
    final Intent it = new Intent(Intent.ACTION_DIAL, uri);
    fileHolder.getActivityContext().startActivity(it);
  }
}
