/*
 * Answers questions about the JVM default locale's language, which is read afresh on each call,
 * and supplies two fixed region display names. Callers use the INSTANCE singleton, except for
 * isArabic, which is static.
 */
package app.util;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class LocaleHelper {
    public static final LocaleHelper INSTANCE = new LocaleHelper();
    private static final String DUBAI_REGION_NAME = "Dubai & Northern Emirates";
    private static final String ABU_DHABI_REGION_NAME = "Abu Dhabi";

    private LocaleHelper() {
    }

    public final String getAbuDhabiName() {
        return ABU_DHABI_REGION_NAME;
    }

    public final String getDubaiName() {
        return DUBAI_REGION_NAME;
    }

    public static final boolean isArabic() {
        String language = Locale.getDefault().getLanguage();
        // A case-sensitive prefix test, so any language code starting with "ar" counts as Arabic.
        return StringsKt.startsWith(language, "ar", false);
    }

    public final boolean isEnglishIgnoreCase() {
        // Unlike the prefix test below, this needs the whole language code to equal "en", ignoring
        // case.
        return StringsKt.equals(Locale.getDefault().getLanguage(), "en", true);
    }

    public final boolean isEnglishLanguage() {
        String language = Locale.getDefault().getLanguage();
        return StringsKt.startsWith(language, "en", false);
    }

    public final boolean isGerman() {
        String language = Locale.getDefault().getLanguage();
        return StringsKt.startsWith(language, "de", false);
    }

    public final boolean isTurkish() {
        String language = Locale.getDefault().getLanguage();
        return StringsKt.startsWith(language, "tr", false);
    }
}
