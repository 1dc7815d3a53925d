package app.photo.touch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Dragging moves the photo with the finger but never past its edges; a small photo stays centred. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewAttacherTest {

    private PhotoViewAttacher attach(int imageWidth, int imageHeight) {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        ImageView imageView = new ImageView(app);
        parent.addView(imageView);
        imageView.setImageDrawable(new BitmapDrawable(app.getResources(),
                Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)));
        PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        attacher.applyMatrix();
        return attacher;
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        float mid = (fromX + toX) / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, mid, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void dragMovesAWidePhotoButStopsAtItsEdge() {
        PhotoViewAttacher attacher = attach(1000, 500);
        assertEquals(0f, attacher.getDisplayRect().left, 0.01f);
        assertEquals(PhotoViewAttacher.EDGE_LEFT, attacher.scrollEdge);

        drag(attacher.getImageView(), 300, 100);
        RectF moved = attacher.getDisplayRect();
        assertEquals(-200f, moved.left, 0.01f);
        assertEquals(PhotoViewAttacher.EDGE_NONE, attacher.scrollEdge);

        drag(attacher.getImageView(), 100, 380);
        assertEquals(0f, attacher.getDisplayRect().left, 0.01f);
        assertEquals(PhotoViewAttacher.EDGE_LEFT, attacher.scrollEdge);
    }

    @Test
    public void aPhotoSmallerThanTheViewStaysCentred() {
        PhotoViewAttacher attacher = attach(100, 100);
        drag(attacher.getImageView(), 300, 100);
        RectF rect = attacher.getDisplayRect();
        assertEquals(150f, rect.left, 0.01f);
        assertEquals(150f, rect.top, 0.01f);
        assertEquals(PhotoViewAttacher.EDGE_BOTH, attacher.scrollEdge);
    }
}
