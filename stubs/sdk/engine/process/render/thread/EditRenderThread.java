// Stand-in for the media SDK's edit render thread: the GL thread that decodes the edit timeline, runs it through the
// filter line and draws to the preview surface or the encoder. No decoder, GL or encoder here: it keeps the posted effect
// model, output path, surface and filter, and whether it plays or records; a recording creates the output file empty and
// reports its end to the progress listener.
package sdk.engine.process.render.thread;

import android.os.Message;

import java.io.File;
import java.io.IOException;

import app.callback.ProgressListener;
import app.gl.Size;
import project.android.imageprocessing.filter.BasicFilter;
import render.thread.BaseRenderThread;

public class EditRenderThread extends BaseRenderThread {
    public Object surface;
    public int surfaceType;
    public BasicFilter filter;
    public Object effectModel;
    public String outputPath;
    public boolean playing;
    public boolean recording;
    public ProgressListener progressListener;

    public EditRenderThread() {
        super("EditRenderThread");
    }

    public void postEvent(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    public void postCommand(int what) {
        handler.sendMessage(handler.obtainMessage(what));
    }

    public void setSurface(Object surface, int type) {
        this.surface = surface;
        this.surfaceType = type;
    }

    public void setFilter(BasicFilter filter) {
        this.filter = filter;
    }

    public void start() {
        playing = true;
    }

    public void startRecording() {
        recording = true;
        handler.post(() -> {
            if (!recording) {
                return;
            }
            recording = false;
            try {
                new File(outputPath).createNewFile();
            } catch (IOException e) {
                // nothing written either way
            }
            if (progressListener != null) {
                progressListener.onLevel(1f);
                progressListener.onEnd();
            }
        });
    }

    public void stopPlayback() {
        playing = false;
        recording = false;
    }

    public void reset() {
        stopPlayback();
        effectModel = null;
    }

    public void release() {
        stopPlayback();
        renderThread.quitSafely();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (msg.obj == surface) {
                    surface = null;
                }
                break;
            case 28:
            case 272:
                playing = false;
                break;
            case 261:
            case 262:
                effectModel = msg.obj;
                break;
            case 263:
                outputPath = (String) msg.obj;
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void attachCallbacks(Size size) {
    }

    @Override
    public void dispatchEvent(Object obj, int tag) {
    }

    @Override
    public void processItem(Object object) {
    }
}
