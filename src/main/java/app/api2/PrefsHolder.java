/*
 * Opens one private preferences file when the class loads, so AppContext.context must already be
 * set.
 */
package app.api2;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

public class PrefsHolder {
	public static SharedPreferences prefs = AppContext.context.getSharedPreferences("mm_media_sdk", Context.MODE_PRIVATE);
}
