package com.talvetra.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetra.ucrop.view.GestureCropImageView;
import com.talvetra.ucrop.view.widget.HorizontalProgressWheelView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.crop.AspectRatioFourThreeListener;
import app.crop.AspectRatioSquareListener;
import app.crop.AspectRatioThreeFourListener;
import app.crop.CloseClickListener;
import app.crop.CropSaveClickListener;
import app.crop.ResetRotationClickListener;
import app.crop.RotateRightClickListener;
import app.crop.RotateScrollListener;
import app.crop.ZoomScrollListener;

/**
 * The avatar crop screen: the styled picture (InputUri, primaryCropView) over its original
 * (InputUriUnder, secondaryCropView), cropped together at 1:1, 3:4 or 4:3, turned and zoomed; done
 * writes both crops as JPEG to OutputUri and OutputUriUnder and returns RESULT_OK with the intent's
 * extras, close returns RESULT_CANCELED.
 */
public class UCropActivity extends Activity {
    public static final String EXTRA_PREFIX = "com.wemomo.avatar";

    public GestureCropImageView primaryCropView;
    public GestureCropImageView secondaryCropView;
    public int selectedColor = Color.BLACK;
    public int unselectedColor = Color.GRAY;
    public Uri outputUri;
    public Uri outputUriUnder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        outputUri = intent.getParcelableExtra(EXTRA_PREFIX + ".OutputUri");
        outputUriUnder = intent.getParcelableExtra(EXTRA_PREFIX + ".OutputUriUnder");
        selectedColor = intent.getIntExtra(EXTRA_PREFIX + ".UcropToolbarWidgetColor", selectedColor);
        unselectedColor = intent.getIntExtra(EXTRA_PREFIX + ".UcropToolbarDoneColor", unselectedColor);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(intent.getIntExtra(EXTRA_PREFIX + ".ToolbarColor", Color.WHITE));

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = label("返回");
        close.setOnClickListener(new CloseClickListener(this));
        TextView title = label(intent.getStringExtra(EXTRA_PREFIX + ".UcropToolbarTitleText"));
        title.setGravity(Gravity.CENTER);
        TextView done = label(intent.getStringExtra(EXTRA_PREFIX + ".UcropToolbarRightText"));
        done.setOnClickListener(new CropSaveClickListener(this));
        toolbar.addView(close);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(done);
        root.addView(toolbar);

        FrameLayout cropArea = new FrameLayout(this);
        secondaryCropView = new GestureCropImageView(this);
        primaryCropView = new GestureCropImageView(this);
        cropArea.addView(secondaryCropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cropArea.addView(primaryCropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(cropArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout ratios = new LinearLayout(this);
        ratios.setGravity(Gravity.CENTER);
        TextView square = ratioLabel("1:1");
        TextView threeFour = ratioLabel("3:4");
        TextView fourThree = ratioLabel("4:3");
        square.setOnClickListener(new AspectRatioSquareListener(this, square, threeFour, fourThree));
        threeFour.setOnClickListener(new AspectRatioThreeFourListener(this, threeFour, square, fourThree));
        fourThree.setOnClickListener(new AspectRatioFourThreeListener(this, fourThree, square, threeFour));
        TextView rotate = label("旋转");
        rotate.setOnClickListener(new RotateRightClickListener(this));
        TextView reset = label("复位");
        reset.setOnClickListener(new ResetRotationClickListener(this));
        for (View v : new View[]{square, threeFour, fourThree, rotate, reset}) {
            ratios.addView(v);
        }
        root.addView(ratios);

        HorizontalProgressWheelView rotateWheel = new HorizontalProgressWheelView(this);
        rotateWheel.setScrollingListener(new RotateScrollListener(this));
        root.addView(rotateWheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        HorizontalProgressWheelView zoomWheel = new HorizontalProgressWheelView(this);
        zoomWheel.setScrollingListener(new ZoomScrollListener(this));
        root.addView(zoomWheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        setContentView(root);

        primaryCropView.setImageBitmap(load(intent.getParcelableExtra(EXTRA_PREFIX + ".InputUri")));
        secondaryCropView.setImageBitmap(load(intent.getParcelableExtra(EXTRA_PREFIX + ".InputUriUnder")));
        // The chosen default ratio: 0 is 1:1, 1 is 3:4, 2 is 4:3.
        TextView[] byPosition = {square, threeFour, fourThree};
        int selected = intent.getIntExtra(EXTRA_PREFIX + ".AspectRatioSelectedByDefault", 0);
        byPosition[selected >= 0 && selected < 3 ? selected : 0].performClick();
    }

    private TextView label(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(selectedColor);
        view.setPadding(dp(12), dp(12), dp(12), dp(12));
        return view;
    }

    private TextView ratioLabel(String text) {
        TextView view = label(text);
        GradientDrawable icon = new GradientDrawable();
        icon.setColor(Color.WHITE);
        icon.setSize(dp(16), dp(16));
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private Bitmap load(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Writes both crops and finishes with RESULT_OK; a crop that cannot be written cancels. */
    public void cropAndSaveImage() {
        boolean saved = save(primaryCropView.crop(), outputUri) && save(secondaryCropView.crop(), outputUriUnder);
        setResult(saved ? RESULT_OK : RESULT_CANCELED, saved ? new Intent().putExtras(getIntent()) : null);
        finish();
    }

    private boolean save(Bitmap bitmap, Uri target) {
        if (bitmap == null || target == null || target.getPath() == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(target.getPath())) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
