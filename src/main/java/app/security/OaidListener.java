/*
 * Receives the OAID SDK's identifier result and forwards it to the owning SecurityCheck's
 * callback, passing along the forceNotify flag given at construction. A non-empty OAID is also
 * stored under "MLN_KIT_OAID" through KvFacade before the callback runs.
 */
package app.security;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import app.util.StringUtils;
import app.storage.kv.KvFacade;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OaidListener implements IIdentifierListener {

    public final boolean forceNotify;

    public final SecurityCheck owner;

    public OaidListener(SecurityCheck owner, boolean forceNotify) {
        this.owner = owner;
        this.forceNotify = forceNotify;
    }

    @Override
    public final void onSupport(IdSupplier idSupplier) {
        SecurityCheck owner = this.owner;
        boolean forceNotify = this.forceNotify;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        try {
            // A null supplier reports an empty id instead of failing.
            if (idSupplier == null) {
                SecurityCheck.Callback callback = owner.callback;
                if (callback != null) {
                    callback.onResult("", forceNotify);
                }
            } else {
                boolean supported = idSupplier.isSupported();
                boolean limited = idSupplier.isLimited();
                String oaid = idSupplier.getOAID();
                StringsKt.trimIndent("\n                            support: " + (supported ? "true" : "false") + "\n                            limit: " + (limited ? "true" : "false") + "\n                            OAID: " + oaid + "\n                            ");
                if (StringUtils.isNotEmpty(oaid)) {
                    KvFacade.putValue("MLN_KIT_OAID", oaid);
                }
                // If the SDK returned a null OAID, this check throws and the catch below reports
                // an empty id. An empty string passes the check and is sent to the callback
                // unchanged.
                Intrinsics.checkNotNullParameter(oaid, "oaid");
                SecurityCheck.Callback callback = owner.callback;
                if (callback != null) {
                    callback.onResult(oaid, forceNotify);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            SecurityCheck.Callback callback = owner.callback;
            if (callback != null) {
                callback.onResult("", forceNotify);
            }
        }
    }
}
