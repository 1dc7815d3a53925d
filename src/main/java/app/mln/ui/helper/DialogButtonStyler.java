/*
 * Set as a show listener, it sets the text size of the wrapped dialog's positive, negative and
 * neutral buttons to 16 each time the dialog is shown, so the dialog must offer all three buttons
 * then.
 */
package app.mln.ui.helper;

import android.content.DialogInterface;

import com.ralrarix.mln.kit.wrapper_fundamental.view.MAlertDialog;

/**
 * Sets the text size of the dialog buttons to 16.
 */
public class DialogButtonStyler implements DialogInterface.OnShowListener {

    public final MAlertDialog dialog;

    public DialogButtonStyler(MAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(16);
    }
}
