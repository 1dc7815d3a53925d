/*
 * Wires a GPU filter graph in which a source renderer feeds an optional outputFilter, which in
 * turn feeds the registered targets, and a FastImageProcessingPipeline draws it all each frame.
 * initialize builds the graph by calling the subclass's initRenderer, replaceSource swaps the
 * source while keeping the target links, and release tears the graph down. Targets added before
 * initialize are kept in the list and attached when the graph is wired.
 */
package media.player.pipeline;

import project.android.imageprocessing.FastImageProcessingPipeline;
import app.gl.Size;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Base GPU rendering pipeline; subclasses create the source renderer
 * and apply the render size.
 */
public class RenderPipeline {
    public FastImageProcessingPipeline filterGroup;
    public project.android.imageprocessing.filter.BasicFilter outputFilter;
    public project.android.imageprocessing.input.GLTextureOutputRenderer currentSource = null;
    public project.android.imageprocessing.input.GLTextureOutputRenderer previousSource = null;
    public project.android.imageprocessing.filter.BasicFilter extraTarget = null;
    /**
     * Targets hang off outputFilter when it exists, otherwise off the current source.
     */
    public List<project.android.imageprocessing.filter.BasicFilter> targets = new ArrayList<>();
    public final Queue<Runnable> drawQueue = new LinkedList<>();
    public final Queue<Runnable> eventQueue = new LinkedList<>();

    public void runQueue(Queue<Runnable> queue) {
        // The queue's lock is held for the whole drain, so any other thread locking the queue
        // waits until it is empty, and tasks the drain adds on its own thread run in the same
        // pass.
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    public void initialize() {
        filterGroup = new FastImageProcessingPipeline();
        initRenderer();
        // When initRenderer leaves no source, nothing is wired and rendering is not started.
        if (currentSource != null) {
            if (outputFilter != null) {
                currentSource.addTarget(outputFilter);
                attachTargets(outputFilter);
            } else {
                attachTargets(currentSource);
            }
            filterGroup.addRootRenderer(currentSource);
            filterGroup.startRendering();
        }
    }

    /**
     * Requires initialize to have created filterGroup. The old source is kept in previousSource
     * until the next replacement or release destroys it.
     */
    public void replaceSource(project.android.imageprocessing.input.GLTextureOutputRenderer newSource) {
        if (currentSource != null) {
            currentSource.clearTarget();
            synchronized (filterGroup) {
                filterGroup.rootRenderers.remove(currentSource);
            }
            // One retired source is kept: replacing A with B keeps A, and replacing B with C then
            // destroys A and keeps B.
            if (previousSource != null) {
                previousSource.destroy();
            }
            previousSource = currentSource;
        }
        currentSource = newSource;
        filterGroup.addRootRenderer(currentSource);
        if (outputFilter != null) {
            currentSource.addTarget(outputFilter);
            attachTargets(outputFilter);
        } else {
            attachTargets(currentSource);
        }
        // extraTarget is linked straight to the source, bypassing outputFilter.
        if (extraTarget != null) {
            currentSource.addTarget(extraTarget);
        }
    }

    public void process() {
        // Does nothing before initialize or after release, since filterGroup is null then.
        if (filterGroup != null) {
            filterGroup.onDrawFrame();
        }
    }

    public void addTarget(project.android.imageprocessing.filter.BasicFilter target) {
        // A target already in the list is ignored, so this method never links it twice.
        if (targets.contains(target)) {
            return;
        }
        targets.add(target);
        if (outputFilter != null) {
            outputFilter.addTarget(target);
        } else if (currentSource != null) {
            currentSource.addTarget(target);
        }
    }

    public final void attachTargets(project.android.imageprocessing.input.GLTextureOutputRenderer source) {
        if (source != null) {
            for (project.android.imageprocessing.filter.BasicFilter target : targets) {
                source.addTarget(target);
            }
        }
    }

    public void removeTarget(project.android.imageprocessing.filter.BasicFilter target) {
        if (targets != null) {
            targets.remove(target);
        }
        if (outputFilter != null) {
            outputFilter.removeTarget(target);
        } else if (currentSource != null) {
            currentSource.removeTarget(target);
        }
    }

    /**
     * currentSource is not destroyed here, and extraTarget is only dropped, not destroyed.
     */
    public void release() {
        if (filterGroup != null) {
            filterGroup.destroy();
            filterGroup = null;
        }
        if (outputFilter != null) {
            outputFilter.destroy();
            outputFilter = null;
        }
        if (extraTarget != null) {
            extraTarget = null;
        }
        if (previousSource != null) {
            previousSource.destroy();
            previousSource = null;
        }
        targets.clear();
        if (drawQueue != null) {
            drawQueue.clear();
        }
        if (eventQueue != null) {
            eventQueue.clear();
        }
    }

    /**
     * The base version throws NullPointerException, so subclasses used with initialize must
     * override it.
     */
    public void initRenderer() {
        throw null;
    }

    public void setRenderSize(Size size) {
        throw null;
    }
}
