/*
 * Adapts a Kotlin Function0 to Runnable so it can be posted; run invokes it, and a null function
 * fails only when run is called.
 */
package app.shake.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeRunnable implements Runnable {
    public final Function0 callback;

    public InvokeRunnable(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Function0 function0 = this.callback;
        Intrinsics.checkNotNullParameter(function0, "$animEnd");
        function0.invoke();
    }
}
