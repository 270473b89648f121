/*
 * Builds a Context whose resources use the language stored in PreferenceAccess. With no language
 * stored, the context is returned unchanged.
 */
package com.raltazo.kids.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.raltazo.kids.preferences.PreferenceAccess;

import java.util.Locale;

public class LangContextWrapper {

    /**
     * A context whose resources are in the stored language; with none stored, the device's.
     */
    public static Context wrap(Context context) {
        String lang = new PreferenceAccess(context).getLang();
        if (StringUtils.isNullorEmpty(lang))
            return context;
        Locale locale = new Locale(lang);
        // This also changes the JVM-wide default locale, which Locale.getDefault formatters then
        // follow.
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
