/*
 * AppCompat activity base that wires its toolbar after each setContentView. initStatusBar runs
 * before the content is set, and init runs after it, so init can find R.id.toolbar_id and
 * R.id.appbar_id in the new layout. init stores these views in toolbarHolder and toolbar, sends
 * menu clicks to onMenuItemClick and navigation clicks to BackNavListener. setTitle keeps the
 * toolbar title in step with the activity title, and resumed follows onResume and onPause.
 */
package app.ui.nav;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.ui.util.StatusBarUtils;
import app.ui.util.toolbar.ToolbarHolder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.R;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.utils.toolbar.CompatAppbarLayout;

public class ToolbarActivity extends androidx.appcompat.app.AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    public ToolbarHolder toolbarHolder;
    public Toolbar toolbar;
    public boolean resumed = false;

    /**
     * Builds a new ToolbarHolder on every call, so each setContentView replaces toolbarHolder;
     * without a toolbar view, holder.toolbar keeps its default.
     */
    public void init() {
        View.OnClickListener navOnClickListener = new BackNavListener(ToolbarActivity.this);

        ToolbarHolder holder = new ToolbarHolder();

        View appBar = findViewById(R.id.appbar_id);
        View toolbar = findViewById(R.id.toolbar_id);

        if (toolbar != null) {
            Toolbar _toolbar = (Toolbar) toolbar;
            _toolbar.setOnMenuItemClickListener(this);
            _toolbar.setNavigationOnClickListener(navOnClickListener);
            holder.toolbar = _toolbar;

            View v = appBar;
            if (v != null) {
                // Runs only when a toolbar was found, and changes only a CompatAppbarLayout that
                // is not yet marked expanded.
                if (v instanceof CompatAppbarLayout) {
                    CompatAppbarLayout layout = (CompatAppbarLayout) v;
                    if (!layout.expaned) {
                        layout.expaned = true;
                        layout.invalidate();
                    }
                }
            }
        }

        // The app bar is stored even when no toolbar exists.
        if (appBar != null) {
            holder.appBar = appBar;
        }
        toolbarHolder = holder;
        this.toolbar = holder.toolbar;
    }

    @Override @Instrumented public boolean onMenuItemClick(MenuItem menuItem) {
        VdsAgent.onMenuItemClick(this, menuItem);
        // No item is handled here; returning false leaves the click unconsumed.
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }

    @Override public void onPause() {
        super.onPause();
        // resumed is cleared only after the platform pause and set only after the platform resume,
        // so it is true only between a completed resume and the next pause.
        resumed = false;
    }

    @Override public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override public void setContentView(int layoutResID) {
        // All three overloads keep this order: status bar setup before the content exists, then
        // init once the views are inflated.
        initStatusBar();
        super.setContentView(layoutResID);
        init();
    }

    @Override public void setContentView(View view) {
        initStatusBar();
        super.setContentView(view);
        init();
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        initStatusBar();
        super.setContentView(view, params);
        init();
    }

    /**
     * Override in subclass.
     */
    public void initStatusBar() {
    }

    /**
     * dark clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and !dark sets it. StatusBarUtils gets the
     * inverse boolean, so dark=true passes false.
     */
    public void setStatusBarTheme(boolean dark) {
        View decorView = getWindow().getDecorView();
        // Only the LIGHT_STATUS_BAR bit changes; every other system UI flag is written back as it
        // was.
        if (decorView != null) {
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
        if (dark) {
            StatusBarUtils.setLightStatusBar(this, false);
        } else {
            StatusBarUtils.setLightStatusBar(this, true);
        }
    }

    @Override public void setTitle(CharSequence title) {
        // Before init has run, only the activity title changes.
        if (toolbarHolder != null) {
            Toolbar toolbar = toolbarHolder.toolbar;
            if (toolbar != null) {
                toolbar.setTitle(title);
            }
        }
        super.setTitle(title);
    }

    @Override public void setTitle(int titleId) {
        if (toolbarHolder != null) {
            Toolbar toolbar = toolbarHolder.toolbar;
            if (toolbar != null) {
                toolbar.setTitle(titleId);
            }
        }
        super.setTitle(titleId);
    }

}
