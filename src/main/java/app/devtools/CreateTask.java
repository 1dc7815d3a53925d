package app.devtools;

import java.io.InputStream;

/** Writes a file the IDE created into the mirrored project. */
public class CreateTask extends UpdateTask {
    public CreateTask(HotReloadServer.Callback callback, String path, InputStream content) {
        super(callback, path, content);
    }
}
