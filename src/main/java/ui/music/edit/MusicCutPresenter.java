package ui.music.edit;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.musicpanel.edit.BaseEditMusicFragment;

/**
 * The music edit panel: its pages (BaseEditMusicFragment) and the music preview, which plays the
 * chosen range of the music; the choices go to the cut listener (the edit screen).
 */
public class MusicCutPresenter {

    /** Told of what the music panel chooses. */
    public interface MusicCutListener {
        void onMusicRangeChanged(int start, int end);

        void showMusicPanel();

        void onVolumeChanged(int progress);

        void onMusicRemoved();

        void onMusicSelected(MusicContent content);
    }

    public MusicCutListener cutListener;
    public BaseEditMusicFragment[] fragments = new BaseEditMusicFragment[0];
    /** True while the panel is away: the preview does not play. */
    public boolean paused;
    public MusicContent music;
    public final RangePlayer musicPlayer = new RangePlayer();

    public MusicCutPresenter(MusicCutListener cutListener) {
        this.cutListener = cutListener;
    }

    /** Chooses a music (null removes it) and plays its start. */
    public void selectMusic(MusicContent content) {
        music = content;
        if (content == null) {
            musicPlayer.stop();
            cutListener.onMusicRemoved();
            return;
        }
        musicPlayer.setSource(content.path);
        cutListener.onMusicSelected(content);
        if (!paused) {
            musicPlayer.playRange(content.startTime, content.endTime, true, 1f);
        }
    }

    /** The panel's close button: the preview stops and the panel goes. */
    public void handleClick() {
        pause();
    }

    public void pause() {
        paused = true;
        musicPlayer.stop();
    }

    public void resume() {
        paused = false;
        if (music != null) {
            musicPlayer.playRange(music.startTime, music.endTime, true, 1f);
        }
    }

    /** Plays a range (ms) of one file, over and over when looping. */
    public static class RangePlayer {
        public MediaPlayer player;
        public String source;
        public int start;
        public int end;
        public boolean looping;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Runnable rangeCheck = new Runnable() {
            @Override
            public void run() {
                if (player == null || !player.isPlaying()) {
                    return;
                }
                if (player.getCurrentPosition() >= end) {
                    if (looping) {
                        player.seekTo(start);
                    } else {
                        player.pause();
                        return;
                    }
                }
                handler.postDelayed(this, 50);
            }
        };

        public void setSource(String source) {
            if (source != null && !source.equals(this.source)) {
                stop();
                this.source = source;
            }
        }

        public void playRange(int start, int end, boolean looping, float volume) {
            this.start = start;
            this.end = end;
            this.looping = looping;
            try {
                if (player == null) {
                    player = new MediaPlayer();
                    player.setDataSource(source);
                    player.prepare();
                }
                player.setVolume(volume, volume);
                player.seekTo(start);
                player.start();
                handler.removeCallbacks(rangeCheck);
                handler.post(rangeCheck);
            } catch (Exception e) {
                // a file the platform does not play: nothing is heard
                stop();
            }
        }

        public void stop() {
            handler.removeCallbacks(rangeCheck);
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
