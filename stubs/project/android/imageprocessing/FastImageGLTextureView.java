// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing): the GL texture view that renders a
// processing pipeline.
package project.android.imageprocessing;

import android.content.Context;
import android.util.AttributeSet;

public class FastImageGLTextureView extends GLTextureView {
    public FastImageProcessingPipeline pipeline;

    public FastImageGLTextureView(Context context) {
        super(context);
    }

    public FastImageGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPipeline(FastImageProcessingPipeline pipeline) {
        this.pipeline = pipeline;
        setRenderer(pipeline);
    }
}
