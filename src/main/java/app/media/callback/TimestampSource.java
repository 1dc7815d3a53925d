package app.media.callback;

import sdk.engine.process.media.VideoPlayer;

/**
 * Pulls the timestamp of the next frame off the editor's frame queue.
 * Returns the timestamp of the head frame, or {@code -1L} if the queue
 * is empty or missing.
 */
public class TimestampSource implements VideoPlayer.TimestampProvider {

    /** Owning editor. */
    public final EditEngine editor;

    /**
     * Binds to {@code editor}.
     *
     * @param editor the editor
     */
    public TimestampSource(EditEngine editor) {
        this.editor = editor;
    }

    /**
     * Returns the timestamp of the next queued frame.
     *
     * @return the head frame's timestamp, or {@code -1L} when the queue is empty
     */
    @Override
    public long nextTimestamp() {
        // Stays -1L when frameQueue is null or holds no frames.
        long ts = -1L;
        if (editor.frameQueue != null) {
            synchronized (editor.frameQueue.lock) {
                if (editor.frameQueue.frames.size() > 0) {
                    // pollFirst removes the head, so each call consumes one frame. The size check
                    // runs under the same lock, so pollFirst never sees an empty queue here.
                    ts = editor.frameQueue.frames.pollFirst().timestamp;
                }
            }
        }
        return ts;
    }
}
