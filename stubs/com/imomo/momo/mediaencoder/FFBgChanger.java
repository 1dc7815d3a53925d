// Stand-in for the maker's native FFmpeg background changer (com.imomo.momo.mediaencoder.FFBgChanger): only the
// listener it reports to; nothing runs here.
package com.imomo.momo.mediaencoder;

public class FFBgChanger {
    /** Told of the run's errors and its 0..100 progress. */
    public interface OnBgChangerListener {
        void onError(int code);

        void onProgress(int progress);
    }
}
