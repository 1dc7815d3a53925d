// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.g.h_2; also imported as
// gpuimage.android.processing.filter.MultiInputFilter): a filter with several inputs, each at its registered location;
// it draws once every input has delivered a texture.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class MultiInputFilter extends BasicFilter {
    public final List<GLTextureOutputRenderer> filterLocations = new ArrayList<>();
    public final List<GLTextureOutputRenderer> texturesReceived = new ArrayList<>();
    public int[] textures = new int[0];
    public final int numOfInputs;

    public MultiInputFilter() {
        this(2);
    }

    public MultiInputFilter(int numOfInputs) {
        this.numOfInputs = numOfInputs;
    }

    public void registerFilterLocation(GLTextureOutputRenderer filter, int location) {
        while (filterLocations.size() <= location) {
            filterLocations.add(null);
        }
        filterLocations.set(location, filter);
        if (textures.length < filterLocations.size()) {
            int[] grown = new int[filterLocations.size()];
            System.arraycopy(textures, 0, grown, 0, textures.length);
            textures = grown;
        }
    }

    public void registerFilterLocation(GLTextureOutputRenderer filter) {
        registerFilterLocation(filter, filterLocations.size());
    }

    public void clearRegisteredFilterLocations() {
        filterLocations.clear();
        texturesReceived.clear();
        textures = new int[0];
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        int location = filterLocations.indexOf(source);
        if (location < 0) {
            return;
        }
        textures[location] = texture;
        if (!texturesReceived.contains(source)) {
            texturesReceived.add(source);
        }
        if (location == 0) {
            super.newTextureReady(texture, source, newData);
            return;
        }
        if (texturesReceived.size() == filterLocations.size() && texturesReceived.contains(filterLocations.get(0))) {
            onDrawFrame();
        }
    }

    @Override
    public void onDrawFrame() {
        if (texturesReceived.size() < filterLocations.size()) {
            return;
        }
        texturesReceived.clear();
        super.onDrawFrame();
    }
}
