// Stand-in for the maker's speed-controlled audio player (moment.mediautils.AudioSpeedControlPlayer). No
// decoder here: it keeps the source, speed and play range; prepare reports prepared on the main looper
// when a source is set, and the play position starts at the range's start or the last seek.
package com.talvetra.moment.mediautils;

import android.os.Handler;
import android.os.Looper;

import app.callback.ResultCallback;

public class AudioSpeedControlPlayer {

    public interface OnPreparedListener {
        void onPrepared(AudioSpeedControlPlayer player);
    }

    public interface OnPlayPositionListener {
        void onPlayPositionListener(AudioSpeedControlPlayer player, int position);
    }

    private final boolean foreground;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnPlayPositionListener positionListener;
    private ResultCallback errorListener;
    private boolean softDecoder;
    private String dataSource;
    private float speed = 1f;
    private int startTime;
    private int endTime;
    private int position;
    private boolean prepared;
    private boolean playing;
    private boolean released;

    public AudioSpeedControlPlayer(boolean foreground) {
        this.foreground = foreground;
    }

    public void setOnErrorDotDataListener(ResultCallback listener) {
        errorListener = listener;
    }

    public void setSoftAudioDecoder(boolean soft) {
        softDecoder = soft;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnPlayPositionListener(OnPlayPositionListener listener) {
        positionListener = listener;
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
    }

    public float getPlaySpeed() {
        return speed;
    }

    public void setPlayTimeRange(int start, int end) {
        startTime = start;
        endTime = end;
    }

    public void prepare() {
        if (released || dataSource == null) {
            return;
        }
        position = startTime;
        main.post(() -> {
            if (!released) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(this);
                }
            }
        });
    }

    public void seekPlayTime(int time) {
        position = time;
    }

    public int getPlayTime() {
        return position;
    }

    public void start() {
        if (prepared && !released) {
            playing = true;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        playing = false;
        released = true;
    }
}
