package com.mm.recorduisdk.recorder.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.MMImageEditParams;
import com.mm.recorduisdk.widget.MomentStickerPanel;
import com.mm.recorduisdk.widget.paint.PaintPanelView;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;
import com.momo.mcamera.filtermanager.MMPresetFilter;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.sticker.model.MomentSticker;
import app.errorlog.ErrorReporter;
import app.proto.ImageBeautyProcessor;
import app.recorder.ui.anim.MaskAnimUtil;
import app.recorder.ui.listener.ImageBeautyListener;
import app.recorder.ui.listener.ImageFilterIntensityListener;
import app.recorder.ui.listener.ImagePaintListener;
import app.recorder.ui.listener.ImageStickerEditListener;
import app.recorder.ui.listener.ImageStickerPanelListener;
import app.toast.ToastHelper;
import core.thread.EventBus;
import core.thread.TaskDispatcher;
import e.t.callback.Callbacks;
import project.android.imageprocessing.FastImageGLTextureView;

/**
 * The image editor: the picture of "key_image_edit_params" goes through the beauty processor on
 * the preview; the tool bar opens the filter/beauty panel (its panels report to
 * {@link #beautyListener} and {@link #filterIntensityListener}), the doodle panel, the sticker panel
 * and the text editor; save draws the picture with the doodle and the stickers into the params'
 * output file and gives that path back as the result ("key_image_edit_result").
 */
public class ImageEditFragment extends Fragment {
    public static final String KEY_RESULT = "key_image_edit_result";
    public static final int PANEL_NONE = 0;
    public static final int PANEL_FILTER = 1;
    public static final int PANEL_PAINT = 2;
    public static final int PANEL_STICKER = 3;
    public static final int PANEL_TEXT = 4;

    public MMImageEditParams params;
    public Callbacks beautyProcessor;
    public List<MMPresetFilter> filterList;
    public int filterIndex;
    public int skinLevel;
    public int eyeLevel;
    public int slimLevel;
    public int legLevel;
    public float slimValue;
    public float legValue;
    /** True while no beauty, filter or makeup level has left 0. */
    public boolean atDefault = true;
    public ImageBeautyListener beautyListener;
    public ImageFilterIntensityListener filterIntensityListener;

    public FastImageGLTextureView previewView;
    public TextView filterNameView;
    public Runnable filterNameHider;
    public View toolsLayout;
    public View filterPanel;
    public View paintLayout;
    public PaintPanelView paintPanel;
    public Bitmap paintBitmap;
    public StickerContainerView stickerContainer;
    public MomentStickerPanel stickerPanel;
    /** Text stickers; the pasted image stickers are in stickerMap with their sticker. */
    public List<StickerView> stickerViews = new ArrayList<>();
    public HashMap<StickerView, MomentSticker> stickerMap;
    public StickerView editingSticker;
    public EditText textInput;
    public ViewHider stickerHideAnimator;
    public int currentPanel = PANEL_NONE;
    public boolean saving;

    /** Shows or hides a view with a short fade. */
    public static class ViewHider {
        public final View view;

        public ViewHider(View view) {
            this.view = view;
        }

        public void show() {
            MaskAnimUtil.setPanelVisible(view, true, 150L);
        }

        public void hide() {
            MaskAnimUtil.setPanelVisible(view, false, 150L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        params = requireArguments().getParcelable("key_image_edit_params");
        previewView = view.findViewById(R.id.image_edit_preview);
        filterNameView = view.findViewById(R.id.image_edit_filter_name);
        toolsLayout = view.findViewById(R.id.image_edit_tools);
        filterPanel = view.findViewById(R.id.image_edit_filter_panel);
        paintLayout = view.findViewById(R.id.image_edit_paint_layout);
        paintPanel = view.findViewById(R.id.image_edit_paint_panel);
        stickerContainer = view.findViewById(R.id.image_edit_sticker_container);
        stickerPanel = view.findViewById(R.id.image_edit_sticker_panel);
        textInput = view.findViewById(R.id.image_edit_text_input);
        stickerHideAnimator = new ViewHider(toolsLayout);

        ImageBeautyProcessor processor = new ImageBeautyProcessor();
        beautyProcessor = processor;
        filterList = processor.presetFilters;
        beautyListener = new ImageBeautyListener(this);
        filterIntensityListener = new ImageFilterIntensityListener(this);
        paintPanel.listener = new ImagePaintListener(this);
        stickerContainer.listener = new ImageStickerEditListener(this);
        stickerPanel.setListener(new ImageStickerPanelListener(this));

        String finishText = requireArguments().getString("key_finish_text");
        TextView saveView = view.findViewById(R.id.image_edit_save);
        if (!TextUtils.isEmpty(finishText)) {
            saveView.setText(finishText);
        }
        saveView.setOnClickListener(v -> save());
        view.findViewById(R.id.image_edit_back).setOnClickListener(v -> requireActivity().onBackPressed());
        view.findViewById(R.id.image_edit_filter).setOnClickListener(v -> showPanel(PANEL_FILTER, true));
        view.findViewById(R.id.image_edit_paint).setOnClickListener(v -> showPanel(PANEL_PAINT, true));
        view.findViewById(R.id.image_edit_sticker).setOnClickListener(v -> showPanel(PANEL_STICKER, true));
        view.findViewById(R.id.image_edit_text).setOnClickListener(v -> {
            editingSticker = null;
            showTextEditor("", 0);
        });
        view.findViewById(R.id.image_edit_paint_done).setOnClickListener(v -> paintPanel.commit());
        textInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                commitText();
                return true;
            }
            return false;
        });

        if (params == null || !processor.loadImage(getContext(), params.imagePath, previewView, params.outputPath)) {
            ToastHelper.postShortText("图片加载失败");
            requireActivity().finish();
        }
    }

    public Object getHostContext() {
        return getContext();
    }

    /** Shows one panel (or none: the tool bar) and hides the others. */
    public void showPanel(int panel, boolean animate) {
        currentPanel = panel;
        long duration = animate ? 200L : 0L;
        MaskAnimUtil.setPanelVisible(toolsLayout, panel == PANEL_NONE, duration);
        MaskAnimUtil.setPanelVisible(filterPanel, panel == PANEL_FILTER, duration);
        MaskAnimUtil.setPanelVisible(paintLayout, panel == PANEL_PAINT, duration);
        MaskAnimUtil.setPanelVisible(stickerPanel, panel == PANEL_STICKER, duration);
        MaskAnimUtil.setPanelVisible(textInput, panel == PANEL_TEXT, duration);
        if (panel == PANEL_STICKER) {
            stickerPanel.toggle();
        }
    }

    /** The doodle after a commit or undo: it goes over the picture on the preview and into the save. */
    public static void updatePaintBitmap(ImageEditFragment fragment, Bitmap before, Bitmap after) {
        fragment.paintBitmap = after;
        ImageBeautyProcessor processor = (ImageBeautyProcessor) fragment.beautyProcessor;
        if (processor != null && after != null) {
            processor.applyOverlay(after, null, processor.imageWidth, processor.imageHeight);
        }
    }

    public void showTextEditor(String text, int colorIndex) {
        textInput.setText(text);
        textInput.setTag(colorIndex);
        showPanel(PANEL_TEXT, true);
        textInput.requestFocus();
    }

    /** The typed text becomes a text sticker, or the edited one's new text; empty text changes nothing. */
    public void commitText() {
        String text = textInput.getText().toString();
        showPanel(PANEL_NONE, true);
        if (TextUtils.isEmpty(text)) {
            editingSticker = null;
            return;
        }
        Bitmap bitmap = textBitmap(text, getResources().getDisplayMetrics().density);
        int color = textInput.getTag() instanceof Integer ? (Integer) textInput.getTag() : 0;
        if (editingSticker != null) {
            editingSticker.bitmap = bitmap;
            editingSticker.text = text;
            editingSticker.invalidate();
            editingSticker = null;
            return;
        }
        Rect rect = new Rect();
        previewView.getGlobalVisibleRect(rect);
        stickerContainer.validRect = rect;
        StickerView view = stickerContainer.addSticker(bitmap, text, color,
                rect.centerX() - bitmap.getWidth() / 2, rect.centerY() - bitmap.getHeight() / 2);
        stickerViews.add(view);
    }

    /** The picture of a text sticker: the text in white at 28dp. */
    public static Bitmap textBitmap(String text, float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28 * density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))),
                Math.max(1, (int) Math.ceil(fm.descent - fm.ascent)), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
        return bitmap;
    }

    public int getStickerCount() {
        return stickerContainer.stickerViews.size();
    }

    public void closeStickerPanel() {
        showPanel(PANEL_NONE, true);
    }

    public void onMomentPanelClicked() {
        closeStickerPanel();
    }

    /** Back closes an open panel first. */
    public boolean onBackPressed() {
        if (currentPanel != PANEL_NONE) {
            showPanel(PANEL_NONE, true);
            return true;
        }
        return false;
    }

    /**
     * Draws the picture, the doodle and the stickers at the picture's size into the output file,
     * off the main thread, then closes with the path as the result.
     */
    public void save() {
        ImageBeautyProcessor processor = (ImageBeautyProcessor) beautyProcessor;
        if (saving || processor.sourceBitmap == null) {
            return;
        }
        saving = true;
        Bitmap source = processor.sourceBitmap;
        // the preview's place on the sticker layer and its scale to the picture
        int[] preview = new int[2];
        int[] layer = new int[2];
        previewView.getLocationOnScreen(preview);
        stickerContainer.getLocationOnScreen(layer);
        Matrix toPicture = new Matrix();
        toPicture.postTranslate(layer[0] - preview[0], layer[1] - preview[1]);
        toPicture.postScale(source.getWidth() / (float) Math.max(1, previewView.getWidth()),
                source.getHeight() / (float) Math.max(1, previewView.getHeight()));
        final List<Bitmap> stickers = new ArrayList<>();
        final List<Matrix> places = new ArrayList<>();
        for (StickerView view : stickerContainer.stickerViews) {
            Matrix m = new Matrix(view.matrix);
            m.postConcat(toPicture);
            stickers.add(view.bitmap);
            places.add(m);
        }
        final Bitmap doodle = paintBitmap;
        final String output = params.outputPath;
        final Activity activity = requireActivity();
        TaskDispatcher.execute(2, () -> {
            boolean ok;
            Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (doodle != null) {
                canvas.drawBitmap(doodle, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
            }
            for (int i = 0; i < stickers.size(); i++) {
                canvas.drawBitmap(stickers.get(i), places.get(i), paint);
            }
            try (FileOutputStream out = new FileOutputStream(output)) {
                ok = result.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
                ok = false;
            }
            final boolean saved = ok;
            EventBus.post(() -> {
                saving = false;
                if (!saved) {
                    ToastHelper.postShortText("保存失败");
                    return;
                }
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_RESULT, output));
                activity.finish();
            });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (beautyProcessor != null) {
            ((ImageBeautyProcessor) beautyProcessor).release();
        }
    }
}
