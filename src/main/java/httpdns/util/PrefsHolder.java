package httpdns.util;

import android.content.SharedPreferences;

public class PrefsHolder {
  public static String cacheKey = "";

  public static SharedPreferences prefs;
}
