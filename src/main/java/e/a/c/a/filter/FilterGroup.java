/*
 * Holds an ordered list of child renderables and forwards destroy and size changes to each; the
 * group counts as ready once it has any child.
 */
package e.a.c.a.filter;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterGroup implements Renderable {
    public List<Renderable> programs = new ArrayList<>();

    /**
     * Duplicates, by equals, are ignored, so adding the same program twice keeps one entry.
     */
    public final void addProgram(Renderable program) {
        if (!this.programs.contains(program)) {
            this.programs.add(program);
        }
    }

    public final void clearPrograms() {
        for (Renderable renderable : this.programs) {
            renderable.destroy();
        }
        this.programs.clear();
    }

    /**
     * Unlike clearPrograms, this leaves the destroyed children in the list.
     */
    @Override
    public void destroy() {
        for (Renderable renderable : this.programs) {
            renderable.destroy();
        }
    }

    @Override
    public void setHeight(int i) {
        for (Renderable renderable : this.programs) {
            renderable.setHeight(i);
        }
    }

    @Override
    public void setWidth(int i) {
        for (Renderable renderable : this.programs) {
            renderable.setWidth(i);
        }
    }

    @Override
    public boolean isReady() {
        return !this.programs.isEmpty();
    }
}
