/*
 * Activity base that puts its window into sticky immersive fullscreen before creation unless
 * DisplayUtils.shouldDisableFullscreen returns true. The decision is stored once in
 * FullscreenFlags and shared by every instance.
 */
package app.ui.nav;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.display.DisplayUtils;
import app.ui.util.FullscreenFlags;

@SuppressLint("Registered") public class FullscreenActivity extends ToolbarActivity {

    public void applyFullscreen() {
        // Fullscreen mode is resolved lazily once: negative means not yet decided
        if (FullscreenFlags.mode < 0) {
            synchronized (FullscreenFlags.lock) {
                // After this, each later activity reuses the stored 0 or 1 without asking
                // DisplayUtils again.
                FullscreenFlags.mode = DisplayUtils.shouldDisableFullscreen() ? 0 : 1;
            }
        }

        if (FullscreenFlags.mode == 1) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // The window's FLAG_FULLSCREEN is set as well as the decor view's system UI flags.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Runs before AppCompatActivity's own onCreate, so the flags are in place before any
        // content is set.
        applyFullscreen();
        super.onCreate(savedInstanceState);
    }

}
