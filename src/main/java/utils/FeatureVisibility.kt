package utils

import android.content.res.Resources
import resources.R

/**
 * Shows or hides the route detail sections after the build's feature switches: one bool each,
 * read from the feature settings (the app's resources).
 */
object FeatureVisibility {

    fun checkChargeSetting(settings: Resources, onTrue: () -> Unit, onFalse: () -> Unit) {
        if (settings.getBoolean(R.bool.CHARGE_SETTING_ENABLED_RES)) onTrue() else onFalse()
    }

    fun checkNotification(settings: Resources, onTrue: () -> Unit, onFalse: () -> Unit) {
        if (settings.getBoolean(R.bool.NOTIFICATION_SETTING_ENABLED_RES)) onTrue() else onFalse()
    }
}
