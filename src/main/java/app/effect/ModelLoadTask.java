/*
 * Runnable that reads a stylize model file into memory, loads it through LoadModel_opencl, stores
 * the outcome in the engine's loaded flag and then clears busy, so a later load request is no
 * longer refused.
 */
package app.effect;

public class ModelLoadTask implements Runnable {
    public final StylizefaceEngine engine;
    public final String modelPath;

    public ModelLoadTask(StylizefaceEngine engine, String modelPath) {
        this.engine = engine;
        this.modelPath = modelPath;
    }

    @Override
    public void run() {
        byte[] data = this.engine.readFile(this.modelPath);
        this.engine.loaded = this.engine.LoadModel_opencl(data, this.modelPath);
        boolean isValid = this.engine.loaded;
        if (!isValid) {
            String.format("stylize face model is invalid:%s", this.modelPath);
        }
        this.engine.busy = false;
    }

}
