/*
 * Wraps an AudioSpeedControlPlayer: the constructor creates the player and installs its listeners,
 * setDataSource points it at a file, and configure sets speed and time range and then prepares or
 * starts it. When prepare completes, the prepared listener applies pendingSeekTime if set and
 * starts playback, so a seek stored before prepare takes effect at start. Play position updates
 * are received but ignored.
 */
package app.media3;

import android.text.TextUtils;

import com.talvetra.moment.mediautils.AudioSpeedControlPlayer;

import app.util.MiscUtils;
import i.b.a.n.listener.noop.NoOpStatusListener;

public class SpeedAudioPlayer {

    /**
     * -1 means no seek is pending; onPrepared resets it to -1 after applying it, so each stored
     * seek is used once.
     */
    public int pendingSeekTime = -1;
    public AudioSpeedControlPlayer player;
    public AudioSpeedControlPlayer.OnPreparedListener preparedListener = new AudioSpeedControlPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(AudioSpeedControlPlayer player) {
            if(pendingSeekTime>=0){
                SpeedAudioPlayer.this.player.seekPlayTime(pendingSeekTime);
                pendingSeekTime = -1;
            }
            SpeedAudioPlayer.this.player.start();
        }
    };
    public AudioSpeedControlPlayer.OnPlayPositionListener positionListener = new AudioSpeedControlPlayer.OnPlayPositionListener() {
        @Override
        public void onPlayPositionListener(AudioSpeedControlPlayer player, int i) {
            // play position updates are ignored
        }
    };

    /**
     * isForeground is passed straight to the wrapped player.
     */
    public SpeedAudioPlayer(boolean isForeground) {

        player = new AudioSpeedControlPlayer(isForeground);
        player.setOnErrorDotDataListener(new NoOpStatusListener());
        player.setSoftAudioDecoder(false);
        player.setOnErrorDotDataListener(new NoOpStatusListener());
        player.setOnPreparedListener(preparedListener);
        player.setOnPlayPositionListener(positionListener);


    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }

        return false;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }

            player.release();
        }
    }

    /**
     * Returns false for a null or empty path; a non-empty path returns true even when no file
     * exists there, and then the player's source is left unchanged.
     */
    public boolean setDataSource(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            if (MiscUtils.fileExists(path)) {
                player.setDataSource(path);
            }

            return true;
        }
    }

    /**
     * The volume argument is passed to setPlaySpeed, and seekTime and endTime set the play range.
     */
    public void configure(int seekTime, int endTime, boolean loop, float volume) {

        if (isPlaying()) {
            pause();
            if (!loop && player != null && player.isPlaying()) {
                pause();
                player.release();
            }
        }

        player.setPlaySpeed(volume);
        player.setPlayTimeRange(seekTime, endTime);

        // Without looping, playback begins in onPrepared once prepare finishes; with looping, the
        // player is started directly without a prepare.
        if (!loop) {
            player.prepare();
        } else {
            player.start();
        }
    }
}
