/*
 * Switches the app's resource locale and remembers the choice. setLocale stores the locale in the
 * picture preferences and updates the Resources configuration only when the language or country
 * differs from the current one. applyLocale picks a locale from a language index, else from a
 * region index, else uses the system default. isSameText compares character sequences by content.
 */
package app.media.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.media.util.AppUtils;
import app.display.DisplayUtils;
import app.util.MiscUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LocaleUtils {
    public static void setLocale(Context context, Locale locale) {
        String s = MiscUtils.concatThree(locale.getLanguage(), "$", locale.getCountry());
        // The joined language and country are saved before the comparison, so they are written
        // even when the configuration is left unchanged.
        AppUtils.getPictureSharedPreferences(context).edit().putString("KEY_LOCALE", s).apply();

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale last = configuration.locale;
        // The resources are updated only when the language or the country actually differs.
        if (!isSameText(last.getLanguage(), locale.getLanguage()) || !isSameText(last.getCountry(), locale.getCountry())) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            configuration.setLocale(locale);
            context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, dm);
        }
    }

    /**
     * The same reference, including two nulls, counts as equal, and a single null never does.
     * Strings compare with equals, and any other pair of sequences compares character by
     * character, so a String and a StringBuilder both holding "en" are equal.
     */
    public static boolean isSameText(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        } else if (a == null || b == null) {
            return false;
        }
        int length = a.length();
        if (length != b.length()) {
            return false;
        } else if (a instanceof String && b instanceof String) {
            return a.equals(b);
        } else {
            for (int i = 0; i < length; ++i) {
                if (a.charAt(i) != b.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * A negative index means unset, and language wins over region. For example, (2, 5) uses index
     * 2, (-1, 5) uses 5, and (-1, -1) applies Locale.getDefault() without saving it to
     * preferences.
     */
    public static void applyLocale(Context act, int language, int region) {
        WeakReference<Context> ref = new WeakReference<>(act);
        if (language >= 0) {
            setLocale(ref.get(), DisplayUtils.getLocale(language));
        } else if (region >= 0) {
            setLocale(ref.get(), DisplayUtils.getLocale(region));
        } else {
            Context ctx = ref.get();
            Resources resources = ctx.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            configuration.setLocale(Locale.getDefault());
            ctx.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, dm);
        }
    }
}
