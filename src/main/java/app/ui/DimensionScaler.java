/*
 * Converts a dp value to pixels for the device's default locale language, and first enlarges the
 * value by 30 dp for five language codes.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import java.util.Locale;

public final class DimensionScaler {
    public static final DimensionScaler instance = new DimensionScaler();

    private DimensionScaler() {
    }

    public final int scaleForLocale(int dp, Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        String language = Locale.getDefault().getLanguage();
        if (language != null) {
            // bg, el, es, fr and ru get 30 extra before scaling
            switch (language.hashCode()) {
                case 3141:
                    if (!language.equals("bg")) {
                        break;
                    }
                    dp += 30;
                    break;
                case 3239:
                    if (!language.equals("el")) {
                        break;
                    }
                    dp += 30;
                    break;
                case 3246:
                    if (!language.equals("es")) {
                        break;
                    }
                    dp += 30;
                    break;
                case 3276:
                    if (!language.equals("fr")) {
                        break;
                    }
                    dp += 30;
                    break;
                case 3651:
                    if (!language.equals("ru")) {
                        break;
                    }
                    dp += 30;
                    break;
            }
        }
        // Multiplies by display density and truncates toward zero. dp 100 with language fr and
        // density 2.0 gives (100 + 30) * 2.0 = 260, while language de gives 200. dp 15 at density
        // 1.5 gives 22.
        return (int) (dp * resources.getDisplayMetrics().density);
    }
}
