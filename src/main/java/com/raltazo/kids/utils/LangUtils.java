package com.raltazo.kids.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.raltazo.kids.preferences.PreferenceAccess;

import java.util.Locale;

public class LangUtils {

    /**
     * Stores the language and applies its locale to the process and the given context's
     * resources; screens created afterwards get it through LangContextWrapper.
     */
    public static void updateLanguage(Context context, String lang, PreferenceAccess preferenceAccess) {
        preferenceAccess.setLang(lang);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
