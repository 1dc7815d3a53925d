package app.media.picker;

import android.content.Context;
import android.database.Cursor;

import com.mm.recorduisdk.bean.MMChooseMediaParams;

import java.lang.ref.WeakReference;

import k.n.a.k_2;

public class MediaLoader implements k.r.a.a.a_2<Cursor> {

  public final WeakReference<Context> contextRef;
  public final WeakReference<LoadListener> listenerRef;
  public final k.r.a.a loaderManager;
  public boolean loading = false;
  public boolean ready = true;
  public int maxCount = 3;

  public MediaLoader(MMChooseMediaParams params, int maxCount, k_2 activity, LoadListener listener) {
    // A maxCount of 0 falls back to 3.
    this.maxCount = maxCount == 0 ? 3 : maxCount;
    // Weak references keep the loader from holding the activity or listener alive.
    this.contextRef = new WeakReference<>(activity);
    this.listenerRef = new WeakReference<>(listener);
    loaderManager = activity.getSupportLoaderManager();
  }

  public static long getLongColumn(Cursor cursor, String column) {
    int index = cursor.getColumnIndex(column);
    // Returns -1 when the column is absent. This can't be told apart from a stored -1.
    return index >= 0 ? cursor.getLong(index) : -1;
  }

  public static String getStringColumn(Cursor cursor, String column) {
    int index = cursor.getColumnIndex(column);
    // Returns null when the column is absent.
    return index >= 0 ? cursor.getString(index) : null;
  }

  public interface LoadListener {

    void onLoaded(MediaQueryResult result);

    void onCleared();
  }
}
