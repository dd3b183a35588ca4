package app.locale;

import runtime.NullChecks;

import android.content.Context;
import android.webkit.WebView;

import java.util.Locale;

public final class WebViewLocaleReset {

    private final Context context;
    private boolean pending;

    public WebViewLocaleReset(Context context) {
        NullChecks.checkParameterNotNull(context, "context");
        this.context = context;
        this.pending = true;
    }

    /**
     * Runs at most once per instance. After a throwaway WebView is created and destroyed, the
     * current default locale is applied again to the context.
     */
    public void reset() {
        if (pending) {
            pending = false;
            new WebView(context).destroy();
            LocaleManager localeManager = LocaleManager.INSTANCE;
            Context ctx = context;
            Locale locale = Locale.getDefault();
            NullChecks.checkValueNotNull(locale, "getDefault(...)");
            localeManager.updateLocale(ctx, locale);
        }
    }
}
