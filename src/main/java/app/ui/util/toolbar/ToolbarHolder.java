package app.ui.util.toolbar;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * The app bar and toolbar found in an activity's content; either may be null.
 */
public class ToolbarHolder {
  public Toolbar toolbar;
  public View appBar;
}
