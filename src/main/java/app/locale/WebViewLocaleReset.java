/*
 * Once per instance, builds and destroys a throwaway WebView, then reapplies the JVM default
 * locale to the context. Any configuration change made while the WebView is constructed is
 * therefore overwritten.
 */
package app.locale;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.webkit.WebView;

import java.util.Locale;

public final class WebViewLocaleReset {

    private final Context context;
    private boolean pending;

    public WebViewLocaleReset(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.pending = true;
    }

    public void reset() {
        // pending is cleared first, so later calls on the same instance do nothing.
        if (pending) {
            pending = false;
            new WebView(context).destroy();
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            LocaleManager.INSTANCE.updateLocale(context, locale);
        }
    }
}
