// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing; also imported as
// gpu.image.pipeline.output.ScreenOutput): the last filter, which draws to the view of its pipeline (nothing without
// a GL context).
package project.android.imageprocessing.output;

import project.android.imageprocessing.FastImageProcessingPipeline;
import project.android.imageprocessing.filter.BasicFilter;

public class ScreenOutput extends BasicFilter {
    public final FastImageProcessingPipeline pipeline;

    public ScreenOutput(FastImageProcessingPipeline pipeline) {
        this.pipeline = pipeline;
    }
}
