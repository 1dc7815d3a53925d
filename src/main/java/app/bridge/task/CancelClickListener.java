/*
 * Dialog button listener whose click does nothing beyond reporting it through VdsAgent; the
 * BridgeHost given to the constructor is not kept.
 */
package app.bridge.task;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CancelClickListener implements DialogInterface.OnClickListener {

  public CancelClickListener(final BridgeHost dialogCancelClickListener) {
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
  }
}
