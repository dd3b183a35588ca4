/*
 * Two small Android helpers. One formats an integer to at least two digits under a fixed English
 * locale. The other sets an activity's enter and exit animations, using the per-activity call from
 * API 34 and overridePendingTransition before that, and logs instead of throwing when the system
 * process is dead.
 */
package api.text;

import kotlin.jvm.internal.Intrinsics;

import app.logging.NciLog;

import android.app.Activity;
import android.os.Build;
import android.os.DeadSystemException;

import java.util.Arrays;
import java.util.Locale;

public abstract class ActivityTransitions {
    /**
     * The English locale keeps the digits ASCII whatever the device locale is. Width 2 only pads:
     * 7 gives "07", 123 stays "123", and -5 stays "-5" because it already has two characters.
     */
    public static final String formatTwoDigits(int n) {
        Locale locale = Locale.ENGLISH;
        String format = String.format(locale, "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static final void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        try {
            // Declares the checked DeadSystemException so that it can be caught below.
            if (false) {
                throw (DeadSystemException) null;
            }
            // From API 34 the per-activity method is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // OVERRIDE_TRANSITION_OPEN limits this override to opening transitions of this
                // activity.
                activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterAnim, exitAnim);
            } else {
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
        } catch (DeadSystemException e) {
            // The failure is only logged, so callers carry on with the default transition and get
            // no exception.
            NciLog.errorWithThrowable("Transition", "System is dead. Transition failed.", e);
        }
    }
}
