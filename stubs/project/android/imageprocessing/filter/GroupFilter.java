// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.g.g): a filter made
// of registeredFilters; frames go to the initial registeredFilters, and what the terminal registeredFilters give back goes to the group's targets.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class GroupFilter extends BasicFilter {
    public final List<BasicFilter> initialFilters = new ArrayList<>();
    public final List<BasicFilter> terminalFilters = new ArrayList<>();
    public final List<GLTextureOutputRenderer> registeredFilters = new ArrayList<>();

    public List<BasicFilter> getInitialFilters() {
        return initialFilters;
    }

    public List<BasicFilter> getTerminalFilters() {
        return terminalFilters;
    }

    public void registerInitialFilter(BasicFilter filter) {
        initialFilters.add(filter);
        registerFilter(filter);
    }

    public void registerTerminalFilter(BasicFilter filter) {
        terminalFilters.add(filter);
        registerFilter(filter);
    }

    public void registerFilter(GLTextureOutputRenderer filter) {
        if (!registeredFilters.contains(filter)) {
            registeredFilters.add(filter);
        }
    }

    public void removeInitialFilter(BasicFilter filter) {
        initialFilters.remove(filter);
        registeredFilters.remove(filter);
    }

    public void removeTerminalFilter(BasicFilter filter) {
        terminalFilters.remove(filter);
        registeredFilters.remove(filter);
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        if (source instanceof BasicFilter && terminalFilters.contains(source)) {
            // Output of the group: pass it on to the group's own targets.
            this.texture_out[0] = texture;
            onDrawFrame();
            return;
        }
        this.texture_in = texture;
        if (source != null) {
            setWidth(source.getWidth());
            setHeight(source.getHeight());
        }
        for (BasicFilter initial : new ArrayList<>(initialFilters)) {
            initial.newTextureReady(texture, source, newData);
        }
    }

    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        for (GLTextureOutputRenderer filter : registeredFilters) {
            filter.setRenderSize(width, height);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        for (GLTextureOutputRenderer filter : registeredFilters) {
            filter.destroy();
        }
    }
}
