/*
 * Bridges the LoaderManager and MediaLoadTask. onCreateLoader builds a MediaCursorLoader,
 * onLoadFinished starts a background task for a finished cursor unless one is running, and
 * onLoaderReset tells the listener to clear. The context and listener are held weakly, and the
 * public loading and ready flags are shared with the task.
 */
package app.media.picker;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.mm.recorduisdk.bean.MMChooseMediaParams;

import java.lang.ref.WeakReference;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class MediaLoader implements LoaderManager.LoaderCallbacks<Cursor> {

  public final WeakReference<Context> contextRef;
  public final WeakReference<LoadListener> listenerRef;
  public final LoaderManager loaderManager;
  public boolean loading = false;
  public boolean ready = true;
  public int maxCount = 3;

  public MediaLoader(MMChooseMediaParams params, int maxCount, FragmentActivity activity, LoadListener listener) {
    // A zero count becomes 3, and this value is passed as the type to MediaCursorLoader.
    this.maxCount = maxCount == 0 ? 3 : maxCount;
    this.contextRef = new WeakReference<>(activity);
    this.listenerRef = new WeakReference<>(listener);
    loaderManager = activity.getSupportLoaderManager();
  }

  /** Queries the media store for the type this loader was made with (1 images, 2 videos, else both). */
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    return new MediaCursorLoader(contextRef.get(), maxCount);
  }

  /** Sorts the rows into albums off the main thread; one sort at a time. */
  @Override
  public void onLoadFinished(Loader<Cursor> l, Cursor cursor) {
    // A cursor delivered while a task is running is ignored; the task's onSuccess or onException
    // clears loading again.
    if (!loading) {
      loading = true;
      new MediaLoadTask(this, cursor).execute(this);
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> l) {
    LoadListener listener = listenerRef.get();
    if (listener != null) {
      listener.onCleared();
    }
  }

  public static long getLongColumn(Cursor cursor, String column) {
    int index = cursor.getColumnIndex(column);
    // -1 for a long and null for a string mark a column absent from the cursor.
    return index >= 0 ? cursor.getLong(index) : -1;
  }

  public static String getStringColumn(Cursor cursor, String column) {
    int index = cursor.getColumnIndex(column);
    return index >= 0 ? cursor.getString(index) : null;
  }

  public interface LoadListener {

    void onLoaded(MediaQueryResult result);

    void onCleared();
  }
}
