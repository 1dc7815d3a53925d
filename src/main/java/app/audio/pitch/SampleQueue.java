/*
 * Collects audio filters in a list guarded by a shared lock and tracks the most recently added
 * one.
 */
package app.audio.pitch;

import java.util.ArrayList;
import java.util.List;

import app.audio.frame.AudioFrame;

public class SampleQueue {
    public List<AudioFilter> items;
    public Object lock = new Object();
    public AudioFilter current;
    public AudioFrame handler;
    public QueueListener listener;

    public void addItem(AudioFilter audioFilter){
        synchronized (lock){
            if(items == null){
                items = new ArrayList<>();
            }
            if(audioFilter != null){
                items.add(audioFilter);
            }
            // Set even when the argument is null, so passing null clears current without adding to
            // the list.
            current = audioFilter;
        }
    }

    public interface QueueListener {
    }
}
