/*
 * Forces the app's language to one that this build's brand region allows. applyDefaultLanguage and
 * applyConfigLocale read a language code from the JVM default or from a Configuration.
 * resolveLocale maps that code to an allowed language and keeps the current default country.
 * updateLocale then writes the result to Locale.setDefault and to the resources of the context and
 * its application context. On API 24 and above, the chosen locale goes first in a locale list,
 * followed by the system locales.
 */
package app.locale;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

import app.logging.NciLog;
import app.util.BrandRegion;
import org.valmedex.service.nci.garritix.NCIApplication;

public final class LocaleManager {

    public static final LocaleManager INSTANCE = new LocaleManager();

    private LocaleManager() { }

    private Locale getPrimaryLocale(Configuration config) {
        Locale locale = config.getLocales().get(0);
        Intrinsics.checkNotNullExpressionValue(locale, "get(...)");
        return locale;
    }

    private boolean isSdkAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    private void applyLocaleList(Configuration config, Locale locale) {
        // A LinkedHashSet keeps insertion order and drops repeats, so the requested locale stays
        // first and is not listed twice. For example, requested en-GB with system locales [fr-FR,
        // en-GB] gives [en-GB, fr-FR].
        LinkedHashSet locales = SetsKt.linkedSetOf(new Locale[]{locale});
        LocaleList systemLocales = LocaleList.getDefault();
        Intrinsics.checkNotNullExpressionValue(systemLocales, "getDefault(...)");
        int size = systemLocales.size();
        ArrayList systemValues = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            Locale item = systemLocales.get(i);
            Intrinsics.checkNotNullExpressionValue(item, "get(...)");
            systemValues.add(item);
        }
        locales.addAll(systemValues);
        Locale[] localeArray = (Locale[]) locales.toArray(new Locale[0]);
        config.setLocales(new LocaleList(
                Arrays.copyOf(localeArray, localeArray.length)));
    }

    private void applyLocale(Context context, Locale locale) {
        // The JVM default is set before the equality check, so it changes even when the resources
        // already use this locale.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        // When the primary locale already equals the requested one, the method skips copying and
        // updating the configuration.
        if (Intrinsics.areEqual(getPrimaryLocale(configuration), locale)) {
            return;
        }
        Configuration newConfig = new Configuration(resources.getConfiguration());
        if (isSdkAtLeast(24)) {
            applyLocaleList(newConfig, locale);
        } else if (isSdkAtLeast(17)) {
            newConfig.setLocale(locale);
        } else {
            newConfig.setLocale(locale);
        }
        NciLog.warn("LocaleManager", "selected device language  " + newConfig.getLocales().get(0));
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
    }

    // Keeps the requested language only where this build enables it; otherwise falls back to English.
    private Locale resolveLocale(String languageCode) {
        NciLog.warn("LocaleManager", "validate Language() selected locale= " + languageCode);
        // The country is read from the current JVM default, so only the language is resolved and
        // the region carries over unchanged.
        String country = Locale.getDefault().getCountry();
        String language;
        // A non-English code is kept only when its BrandRegion flag is set; otherwise the result
        // is "en". For example, "ar" with isGcc false and default country AE gives en-AE.
        if (Intrinsics.areEqual(languageCode, "ru") && BrandRegion.INSTANCE.isAlternateBrand()) {
            language = "ru";
        } else if (Intrinsics.areEqual(languageCode, "uk") && BrandRegion.INSTANCE.isAlternateBrand()) {
            language = "uk";
        } else if (Intrinsics.areEqual(languageCode, "ar")
                && BrandRegion.INSTANCE.isGcc()) {
            language = "ar";
        } else if (Intrinsics.areEqual(languageCode, "th") && BrandRegion.INSTANCE.isJapanGom()) {
            language = "th";
        } else {
            language = "en";
            if (Intrinsics.areEqual(languageCode, "en") && BrandRegion.INSTANCE.isAustralia()) {
                NCIApplication.getSecureApiKey().equals("JP");
            }
        }
        Locale build = new Locale.Builder().setLanguage(language).setRegion(country).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    /**
     * Applies the locale to the given context and also to its application context when that is a
     * different object, so the activity's resources and the app's resources agree.
     */
    public void updateLocale(Context context, Locale locale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(locale, "locale");
        applyLocale(context, locale);
        Context appContext = context.getApplicationContext();
        if (appContext != context) {
            Intrinsics.checkNotNull(appContext);
            applyLocale(appContext, locale);
        }
    }

    public void applyDefaultLanguage(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Uses the JVM default language, which an earlier updateLocale may already have set to a
        // resolved value.
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
        updateLocale(activity, resolveLocale(language));
    }

    public void applyConfigLocale(Configuration config, Context context) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(context, "context");
        // Takes the language of the configuration's first locale and resolves it in the same way.
        String language = getPrimaryLocale(config).getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
        updateLocale(context, resolveLocale(language));
    }
}
