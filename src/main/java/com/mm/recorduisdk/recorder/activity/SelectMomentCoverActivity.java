package com.mm.recorduisdk.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.util.AppUtils;
import sticker.media.cover.CoverBitmapsUpdateTask;
import sticker.media.cover.CoverLoadTask;
import sticker.media.cover.LoadFramesTask;

/**
 * The cover picker of a moment video: frames of the video ("key_video_path") are saved as covers
 * and listed in a strip of 45 dp cells; the frame under the strip's middle is the chosen cover,
 * shown large. Done returns its file ("key_cover_path").
 */
public class SelectMomentCoverActivity extends AppCompatActivity {
    public static final String KEY_VIDEO_PATH = "key_video_path";
    public static final String KEY_COVER_PATH = "key_cover_path";
    public static final int MAX_COVERS = 10;

    public String videoPath;
    public File coverDir;
    public int coverCount;
    public int loadedCount;
    public int selectedIndex = 0;
    public boolean loading = true;
    public boolean ignoreScroll;
    public Bitmap currentBitmap;
    public final List<Bitmap> coverBitmaps = new ArrayList<>();
    public final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ImageView imageView;
    public ImageView previewImageView;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public View loadingView;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra(KEY_VIDEO_PATH);
        coverDir = new File(getCacheDir(), "moment_cover");
        decodeOptions.inSampleSize = 4;
        setContentView(buildViews());
        executor.execute(new LoadFramesTask(this));
    }

    View buildViews() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        previewImageView = new ImageView(this);
        previewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bottom.addView(previewImageView, new LinearLayout.LayoutParams(AppUtils.dpToPx(45f), AppUtils.dpToPx(60f)));
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView cell = new ImageView(parent.getContext());
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.setLayoutParams(new RecyclerView.LayoutParams(AppUtils.dpToPx(45f), AppUtils.dpToPx(60f)));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageView cell = (ImageView) holder.itemView;
                cell.setImageBitmap(coverBitmaps.get(position));
                cell.setAlpha(position == selectedIndex ? 1f : 0.5f);
            }

            @Override
            public int getItemCount() {
                return coverBitmaps.size();
            }
        };
        recyclerView.setAdapter(adapter);
        bottom.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(60f)));
        TextView done = new TextView(this);
        done.setText("完成");
        done.setTextColor(Color.WHITE);
        done.setGravity(Gravity.CENTER);
        done.setOnClickListener(v -> finishWithCover());
        bottom.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(48f)));
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.BOTTOM;
        root.addView(bottom, bottomParams);
        ProgressBar spinner = new ProgressBar(this);
        progressView = spinner;
        loadingView = spinner;
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinnerParams.gravity = Gravity.CENTER;
        root.addView(spinner, spinnerParams);
        return root;
    }

    /** The saved frame of cover i. */
    public File getCoverFile(int index) {
        return new File(coverDir, "cover_" + index + ".jpg");
    }

    /** Saves up to MAX_COVERS frames spread over the video as cover files (on a worker thread). */
    public void prepareCovers() {
        coverDir.mkdirs();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationUs = length == null ? 0 : Long.parseLong(length) * 1000L;
            coverCount = MAX_COVERS;
            for (int i = 0; i < coverCount; i++) {
                Bitmap frame = retriever.getFrameAtTime(durationUs * i / coverCount, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                try (FileOutputStream out = new FileOutputStream(getCoverFile(i))) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (RuntimeException | IOException e) {
            // a video the platform cannot read gives no covers
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /** Hands decoded covers to the list on the main thread; refresh ends the loading. */
    public static void addCoverBitmaps(SelectMomentCoverActivity activity, boolean refresh, Bitmap[] bitmaps) {
        activity.runOnUiThread(new CoverBitmapsUpdateTask(activity, bitmaps, refresh));
    }

    /** Marks cover position as chosen; with load, its full frame is decoded and shown. */
    public void updateSelection(int position, boolean load) {
        if (position < 0 || position >= coverBitmaps.size()) {
            return;
        }
        selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (load) {
            executor.execute(new CoverLoadTask(this, position));
        }
    }

    /**
     * The cell under the strip's start; outXY[0] gets the scroll that lines it up exactly.
     */
    public int getCurrentPosition(int[] outXY) {
        int cell = AppUtils.dpToPx(45f);
        int offset = recyclerView.computeHorizontalScrollOffset();
        int position = Math.max(0, Math.min(coverBitmaps.size() - 1, Math.round((float) offset / cell)));
        if (outXY != null) {
            outXY[0] = position * cell - offset;
        }
        return position;
    }

    public void finishWithCover() {
        if (!coverBitmaps.isEmpty()) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_COVER_PATH, getCoverFile(selectedIndex).getAbsolutePath()));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }
}
