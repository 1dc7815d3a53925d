package app.resource.lookup;

import project.android.imageprocessing.filter.BasicFilter;

public class FilterRenderer extends BasicFilter {

    // passes the input texture straight on to every target
    @Override
    public void drawFrame() {
        // Held while iterating so that the targets list cannot change mid-loop from code that also
        // locks listLock.
        synchronized (listLock) {
            for (BasicFilter target : targets) {
                target.newTextureReady(texture_in, this, true);
            }
        }
    }
}
