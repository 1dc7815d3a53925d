/*
 * Process-wide singleton over the Stylizeface model, with volatile flags that coordinate loading:
 * busy marks a request being handled, loading marks that an attempt has begun, loaded holds its
 * outcome and modelPath the requested file. loadModelAsync loads by path with LoadModel, while
 * loadModelSync reads the stored path's bytes and uses LoadModel_opencl. Both can run on the
 * caller's thread or through TaskDispatcher, and busy is cleared once the attempt ends or is
 * skipped. Release resets every flag before freeing the model.
 */
package app.effect;

import com.momocv.stylizeface.Stylizeface;

import core.thread.TaskDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StylizefaceEngine
        extends Stylizeface {
    public static volatile StylizefaceEngine instance;
    public volatile boolean loading;
    public volatile boolean loaded;
    public volatile String modelPath;
    public volatile boolean busy;

    /**
     * Double-checked locking; instance is volatile, so other threads see a fully built engine.
     */
    public static StylizefaceEngine getInstance() {
        if (instance == null)
            synchronized (StylizefaceEngine.class) {
                if (instance == null) {
                    instance = new StylizefaceEngine();
                }
            }
        return instance;
    }

    @Override
    public synchronized void Release() {
        loading = false;
        loaded = false;
        modelPath = null;
        busy = false;
        super.Release();
    }

    public synchronized void loadModelAsync(boolean sync/* 是否同步*/, final String path) {
        // A request that arrives while another is being handled is dropped, not queued.
        if (busy) {
            return;
        }
        busy = true;
        // modelPath is recorded before the checks, so it changes even when no load follows.
        modelPath = path;
        if (sync) {
            // loading is reset only by Release, so after one attempt, later requests skip the load
            // until Release runs.
            if (path != null && !loading && !loaded) {
                loading = true;
                loaded = LoadModel(path);
                if (!loaded) {
                    String message = String.format("stylize face model is invalid:%s", path);
                }
            }
            busy = false;
            return;
        }
        if (path != null && !loading && !loaded) {
            loading = true;
            // busy stays true until the dispatched task clears it, so other requests are refused
            // in the meantime.
            TaskDispatcher.execute(2, new Runnable() {
                @Override
                public void run() {
                    long begin = System.currentTimeMillis();
                    loaded = LoadModel(path);
                    if (!loaded) {
                        String message = String.format("stylize face model is invalid:%s", path);
                    }
                    busy = false;
                }
            });
            return;
        }
        busy = false;
    }

    /**
     * Takes no path: it reloads from the stored modelPath, read before taking the lock, and uses
     * the file's bytes with LoadModel_opencl.
     */
    public void loadModelSync(boolean sync) {
        final String path = this.modelPath;
        synchronized (this) {
            if (busy) {
                return;
            }
            busy = true;
            this.modelPath = path;
            if (sync) {
                if (path != null && !loading && !loaded) {
                    loading = true;
                    loaded = LoadModel_opencl(readFile(path), path);
                    if (!loaded) {
                        String message = String.format("stylize face model is invalid:%s", path);
                    }
                }
                busy = false;
                return;
            }
            if (path != null && !loading && !loaded) {
                loading = true;
                // ModelLoadTask clears busy when it finishes.
                TaskDispatcher.execute(2, new ModelLoadTask(this, path));
                return;
            }
            busy = false;
        }
    }

    /**
     * The buffer is sized from File.length(), which is 0 for a missing file, giving an empty
     * array; exceptions are printed, not thrown.
     */
    public byte[] readFile(final String path) {
        File f = new File(path);
        InputStream in = null;
        try {
            in = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        byte[] bytes = new byte[(int) f.length()];
        if (in != null) {
            try {
                in.read(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }


}
