// Stand-in for Alibaba NLS (speech recognition SDK): the recognition result callback.
package com.alibaba.idst.nls;

public abstract class NlsListener {
    public static class RecognizedResult {
        public String asr_out;
        public String results;
    }

    public void onRecognizingResult(int status, RecognizedResult result) {
    }
}
