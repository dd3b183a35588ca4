package app.util;

import android.animation.ValueAnimator;

/**
 * Whether page transforms are off: they are when the system has animations turned off.
 */
public final class TransformSettings {
    private TransformSettings() {
    }

    public static boolean isDisabled() {
        return !ValueAnimator.areAnimatorsEnabled();
    }
}
