package com.mm.recorduisdk.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.sticker.StickerAnimationEndListener;

/**
 * Holds the stickers laid over the edited picture or video. A tap selects the top sticker under
 * the finger (or tells the listener the bare canvas was touched), one finger drags it, two fingers
 * scale and turn it, and a tap on the delete corner of the selected sticker removes it with a
 * short shrink. Stickers are kept with their centre inside {@link #validRect} (screen bounds of
 * the preview) when that is set.
 */
public class StickerContainerView extends RelativeLayout {

    /** What the editor hears of the stickers. */
    public interface Listener {
        void onStickerChanged(StickerView stickerView);

        void onStickerRemoved(StickerView stickerView);

        void onStickerSelected(StickerView stickerView);

        void onCanvasTouched();

        void onHideRequested();

        void onShowRequested();
    }

    public final List<StickerView> stickerViews = new ArrayList<>();
    public Listener listener;
    public StickerView lastSticker;
    public StickerView currentEdit;
    public Rect validRect;
    /** The sticker whose removal animation ends next; removed when it ends. */
    public StickerView removing;
    /** Stickers whose removal animations are running, in the order they will end. */
    private final List<StickerView> pendingRemovals = new ArrayList<>();

    private StickerView touched;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

    public StickerContainerView(Context context) {
        super(context);
    }

    public StickerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static float deleteRadius(StickerView view) {
        return 12 * view.getResources().getDisplayMetrics().density;
    }

    /**
     * Adds a sticker of bitmap with its top-left at (left, top) on screen and makes it the one
     * being edited. A non-null text makes a text sticker with that text and colour index.
     */
    public StickerView addSticker(Bitmap bitmap, String text, int textColorIndex, int left, int top) {
        StickerView view = new StickerView(getContext());
        view.bitmap = bitmap;
        view.initBitmap();
        if (text != null) {
            view.setType(StickerView.TYPE_TEXT);
            view.text = text;
            view.chosenTextColorIndex = textColorIndex;
        }
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        view.matrix.postTranslate(left - origin[0], top - origin[1]);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerViews.add(view);
        lastSticker = view;
        setCurrentEdit(view);
        refreshEditViews();
        if (listener != null) {
            listener.onStickerChanged(view);
        }
        return view;
    }

    public void setCurrentEdit(StickerView view) {
        currentEdit = view;
    }

    public StickerView getCurrentEditView() {
        return currentEdit;
    }

    /** Only the sticker being edited shows its border. */
    public void refreshEditViews() {
        for (StickerView view : stickerViews) {
            view.setShowEditBorder(view == currentEdit);
        }
    }

    /** Shrinks the sticker out; it leaves the container when the animation ends. */
    public void removeSticker(StickerView view) {
        if (!pendingRemovals.contains(view)) {
            pendingRemovals.add(view);
        }
        removing = pendingRemovals.get(0);
        AnimationSet set = new AnimationSet(true);
        float[] c = view.getCenter();
        set.addAnimation(new ScaleAnimation(1, 0, 1, 0, Animation.ABSOLUTE, c[0], Animation.ABSOLUTE, c[1]));
        set.addAnimation(new AlphaAnimation(1, 0));
        set.setDuration(150);
        set.setAnimationListener(new StickerAnimationEndListener(this));
        view.startAnimation(set);
    }

    public void handleAnimationEnd() {
        StickerView view = pendingRemovals.isEmpty() ? removing : pendingRemovals.remove(0);
        removing = pendingRemovals.isEmpty() ? null : pendingRemovals.get(0);
        if (view == null) {
            return;
        }
        stickerViews.remove(view);
        removeView(view);
        if (currentEdit == view) {
            currentEdit = null;
        }
        lastSticker = stickerViews.isEmpty() ? null : stickerViews.get(stickerViews.size() - 1);
        if (listener != null) {
            listener.onStickerRemoved(view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (touched != null && event.getPointerCount() == 2) {
                    lastSpan = span(event);
                    lastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    onMove(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on screen keeps dragging from where it is
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null && listener != null) {
                    listener.onStickerChanged(touched);
                }
                touched = null;
                break;
        }
        return true;
    }

    private void onDown(float x, float y) {
        lastX = x;
        lastY = y;
        if (currentEdit != null) {
            float[] c = currentEdit.getCorners();
            if (Math.hypot(x - c[0], y - c[1]) <= deleteRadius(currentEdit)) {
                removeSticker(currentEdit);
                touched = null;
                return;
            }
        }
        touched = null;
        for (int i = stickerViews.size() - 1; i >= 0; i--) {
            if (stickerViews.get(i).contains(x, y)) {
                touched = stickerViews.get(i);
                break;
            }
        }
        if (touched == null) {
            if (listener != null) {
                listener.onCanvasTouched();
            }
            return;
        }
        // the touched sticker comes to the front
        bringChildToFront(touched);
        stickerViews.remove(touched);
        stickerViews.add(touched);
        setCurrentEdit(touched);
        refreshEditViews();
        if (listener != null) {
            listener.onStickerSelected(touched);
        }
    }

    private void onMove(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float span = span(event);
            float angle = angle(event);
            float[] c = touched.getCenter();
            if (lastSpan > 0) {
                touched.matrix.postScale(span / lastSpan, span / lastSpan, c[0], c[1]);
            }
            touched.matrix.postRotate(angle - lastAngle, c[0], c[1]);
            touched.rotation += angle - lastAngle;
            lastSpan = span;
            lastAngle = angle;
        } else {
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            float[] c = touched.getCenter();
            if (validRect != null) {
                int[] origin = new int[2];
                getLocationOnScreen(origin);
                float sx = c[0] + dx + origin[0];
                float sy = c[1] + dy + origin[1];
                // the centre stays on the preview
                dx += Math.max(validRect.left, Math.min(validRect.right, sx)) - sx;
                dy += Math.max(validRect.top, Math.min(validRect.bottom, sy)) - sy;
            }
            touched.matrix.postTranslate(dx, dy);
            lastX = event.getX();
            lastY = event.getY();
        }
        touched.invalidate();
    }

    private static float span(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
