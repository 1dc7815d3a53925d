/*
 * Declares ShareParams, a ShareDialogListener built from a string-keyed map.
 */
package app.share.dialog

import com.normelix.yo.share.view.ShareDialog.ShareDialogListener

class ShareParams(map: Map<String, Any?>) : ShareDialogListener
