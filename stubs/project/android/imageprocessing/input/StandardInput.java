// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.i.h_2; also imported as
// imaging.input.StandardInput): a rotatable frame source of the render pipeline.
package project.android.imageprocessing.input;

public class StandardInput extends RotatableInput {
}
