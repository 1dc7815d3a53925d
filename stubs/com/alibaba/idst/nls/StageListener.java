// Stand-in for Alibaba NLS (speech recognition SDK): the recording/recognizing stage callbacks.
package com.alibaba.idst.nls;

public abstract class StageListener {
    public void onStartRecognizing(NlsClient recognizer) {
    }

    public void onStartRecording(NlsClient recognizer) {
    }

    public void onStopRecognizing(NlsClient recognizer) {
    }

    public void onStopRecording(NlsClient recognizer) {
    }

    public void onVadStop(NlsClient recognizer) {
    }

    public void onByteVoiceData(byte[] data, int size) {
    }

    public void onVoiceVolume(int volume) {
    }
}
