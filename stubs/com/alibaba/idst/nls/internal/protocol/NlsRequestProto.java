// Stand-in for Alibaba NLS (speech recognition SDK): the device part of a recognition request.
package com.alibaba.idst.nls.internal.protocol;

import android.content.Context;

public class NlsRequestProto {
    public final Context context;

    public NlsRequestProto(Context context) {
        this.context = context;
    }
}
