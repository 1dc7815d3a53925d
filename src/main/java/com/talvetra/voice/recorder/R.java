package com.talvetra.voice.recorder;

public final class R {

    private R() {
    }
}
