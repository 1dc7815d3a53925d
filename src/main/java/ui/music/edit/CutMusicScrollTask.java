/*
 * Runnable that, when run, scrolls the given fragment's scrollView horizontally to the stored x
 * offset and keeps the vertical offset at 0.
 */
package ui.music.edit;

import com.mm.recorduisdk.recorder.musicpanel.edit.CutMusicFragment;

public class CutMusicScrollTask implements Runnable {

    public final CutMusicFragment fragment;
    public final int position;

    public CutMusicScrollTask(CutMusicFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(position, 0);
    }

}
