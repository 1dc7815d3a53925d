/*
 * Closes whichever dialog it is attached to after reporting the click to the GrowingIO agent.
 */
package app.avatar.edit.listeners;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class DismissClickListener implements DialogInterface.OnClickListener {
  /**
   * One stateless instance is shared by every dialog that uses it.
   */
  public static final DismissClickListener INSTANCE;
  static {
    INSTANCE = new DismissClickListener();
  }
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    VdsAgent.lambdaOnDialogClick(dialogInterface, i);
    dialogInterface.dismiss();
  }
}
