// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing; also imported as gpu.image.pipeline /
// gpu.image.processing .input.BitmapInput): a source that holds a bitmap and takes its size; no texture is uploaded
// without a GL context.
package project.android.imageprocessing.input;

import android.graphics.Bitmap;

public class BitmapInput extends GLTextureOutputRenderer {
    public android.view.View view;

    public BitmapInput() {
    }

    public BitmapInput(android.view.View view, Bitmap bitmap) {
        this.view = view;
        setBitmap(bitmap);
    }

    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            setRenderSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        bitmap = null;
    }
}
