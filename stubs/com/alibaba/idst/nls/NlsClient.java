// Stand-in for Alibaba NLS (speech recognition SDK) client. No microphone and no recognition service here:
// start() reports the recording and recognizing stages, no voice data arrives, and stop() ends both stages
// and answers status 0 with an empty result; cancel() ends the stages with no result.
package com.alibaba.idst.nls;

import android.content.Context;

import com.alibaba.idst.nls.internal.config.StorageHelper;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.utils.L;

public class NlsClient {
    private final NlsListener listener;
    private final StageListener stageListener;
    private final NlsRequest request;
    private int minRecordTime;
    private int maxRecordTime;
    private boolean recordAutoStop = true;
    private int minVoiceValueInterval;
    private boolean running;

    private NlsClient(NlsListener listener, StageListener stageListener, NlsRequest request) {
        this.listener = listener;
        this.stageListener = stageListener;
        this.request = request;
    }

    public static NlsClient newInstance(Context context, NlsListener listener, StageListener stageListener, NlsRequest request) {
        StorageHelper.init(context);
        return new NlsClient(listener, stageListener, request);
    }

    public static void openLog(boolean on) {
        L.enabled = on;
    }

    public void setMinRecordTime(int ms) { minRecordTime = ms; }
    public void setMaxRecordTime(int ms) { maxRecordTime = ms; }
    public void setRecordAutoStop(boolean autoStop) { recordAutoStop = autoStop; }
    public void setMinVoiceValueInterval(int ms) { minVoiceValueInterval = ms; }
    public boolean isStarted() { return running; }

    public boolean start() {
        if (running) {
            return false;
        }
        running = true;
        if (stageListener != null) {
            stageListener.onStartRecognizing(this);
            stageListener.onStartRecording(this);
        }
        return true;
    }

    public void stop() {
        if (!end()) {
            return;
        }
        if (listener != null) {
            NlsListener.RecognizedResult result = new NlsListener.RecognizedResult();
            result.asr_out = "{\"result\":\"\",\"finish\":1}";
            listener.onRecognizingResult(0, result);
        }
    }

    public void cancel() {
        end();
    }

    private boolean end() {
        if (!running) {
            return false;
        }
        running = false;
        if (stageListener != null) {
            stageListener.onStopRecording(this);
            stageListener.onStopRecognizing(this);
        }
        return true;
    }
}
