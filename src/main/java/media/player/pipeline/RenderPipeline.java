package media.player.pipeline;

import a0.a.a.f.b;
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
    public b filterGroup;
    public a0.a.a.g.b outputFilter;
    public a0.a.a.i.a currentSource = null;
    public a0.a.a.i.a previousSource = null;
    public a0.a.a.g.b extraTarget = null;
    public List<a0.a.a.g.b> targets = new ArrayList<>();
    public final Queue<Runnable> drawQueue = new LinkedList<>();
    public final Queue<Runnable> eventQueue = new LinkedList<>();

    /**
     * Tasks run while the queue's lock is held, so other threads adding to it block until draining
     * ends. Tasks added from this thread during the drain run in the same pass.
     */
    public void runQueue(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    /**
     * initRenderer must set currentSource; otherwise nothing is wired into filterGroup. Targets
     * hang off outputFilter when present, otherwise directly off the source.
     */
    public void initialize() {
        filterGroup = new b();
        initRenderer();
        if (currentSource != null) {
            if (outputFilter != null) {
                currentSource.addTarget(outputFilter);
                attachTargets(outputFilter);
            } else {
                attachTargets(currentSource);
            }
            filterGroup.b(currentSource);
            filterGroup.e();
        }
    }

    /**
     * Requires initialize to have created filterGroup. The old source is kept in previousSource
     * and destroyed by release, not here.
     */
    public void replaceSource(a0.a.a.i.a newSource) {
        if (currentSource != null) {
            currentSource.clearTarget();
            synchronized (filterGroup) {
                filterGroup.b.remove(currentSource);
            }
            previousSource = currentSource;
        }
        currentSource = newSource;
        filterGroup.b(currentSource);
        if (outputFilter != null) {
            currentSource.addTarget(outputFilter);
            attachTargets(outputFilter);
        }
        if (extraTarget != null) {
            currentSource.addTarget(extraTarget);
        }
    }

    public void process() {
        if (filterGroup != null) {
            filterGroup.d();
        }
    }

    /**
     * Duplicates are ignored. A target added before initialize is only recorded and gets attached
     * there by attachTargets.
     */
    public void addTarget(a0.a.a.g.b target) {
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

    public final void attachTargets(a0.a.a.i.a source) {
        if (source != null) {
            for (a0.a.a.g.b target : targets) {
                source.addTarget(target);
            }
        }
    }

    /**
     * An unknown target leaves the list unchanged.
     */
    public void removeTarget(a0.a.a.g.b target) {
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
     * currentSource is not destroyed here; extraTarget is dropped without being destroyed.
     */
    public void release() {
        if (filterGroup != null) {
            filterGroup.c();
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
        // Queued tasks are discarded without being run.
        if (drawQueue != null) {
            drawQueue.clear();
        }
        if (eventQueue != null) {
            eventQueue.clear();
        }
    }

    public void initRenderer() {
        throw null;
    }

    public void setRenderSize(Size size) {
        throw null;
    }
}
