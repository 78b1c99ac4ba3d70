/*
 * Reads the saved language from Paper and applies it to a context. onAttach sets the default
 * Locale and, on API 17 and above, returns a new context with that locale; below that it changes
 * the given context's resources in place. A change made by setLanguage shows only in contexts
 * attached after it.
 */
package com.prinolix.cpucooler.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import io.paperdb.Paper;

import java.util.Locale;

/**
 * The app's language: "auto" (follow the system) or a key of R.array.key_language_support such as
 * "en" or "pt-BR", kept in Paper.
 */
public class LocaleHelper {
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    /**
     * For attachBaseContext: returns the context to use, with the saved language applied.
     */
    public static Context onAttach(Context context) {
        String language = getSavedLanguage(context);
        // The system locale is used and the context is returned unchanged.
        if ("auto".equals(language)) {
            Locale.setDefault(Resources.getSystem().getConfiguration().locale);
            return context;
        }
        // Example: "pt-BR" splits into "pt" and "BR", giving Locale("pt", "BR"); "en" has no dash
        // and gives Locale("en").
        String[] parts = language.split("-");
        Locale locale;
        if (parts.length > 1) {
            locale = new Locale(parts[0], parts[1]);
        } else {
            locale = new Locale(language);
        }
        Locale.setDefault(locale);
        // Copied so the context's own configuration object is not modified.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        }
        configuration.locale = locale;
        // Older devices lack createConfigurationContext, so the existing resources are updated
        // instead.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context;
    }

    public static String getSavedLanguage(Context context) {
        // Gives "auto" when nothing has been saved yet.
        return Paper.book().read(KEY_LANGUAGE, "auto");
    }

    public static void setLanguage(Context context, String language) {
        Paper.book().write(KEY_LANGUAGE, language);
    }
}
