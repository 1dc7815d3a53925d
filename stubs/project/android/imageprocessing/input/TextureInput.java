// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.i.c): the plain frame
// source of the basic render pipeline.
package project.android.imageprocessing.input;

public class TextureInput extends GLTextureOutputRenderer {
}
