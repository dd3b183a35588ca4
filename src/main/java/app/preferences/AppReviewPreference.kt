package app.preferences

import android.content.Context

/**
 * The in-app review state kept in the app's preferences: when the next review prompt is due
 * (epoch millis, 0 while none is stored) and the quota of prompts that the server allows.
 */
class AppReviewPreference(context: Context) {

    private val preferences = context.getSharedPreferences("app_review", Context.MODE_PRIVATE)

    var appReviewLastUpdatedTime: Long
        get() = preferences.getLong(KEY_TIME, 0L)
        set(value) = preferences.edit().putLong(KEY_TIME, value).apply()

    var appReviewLastUpdatedQuota: Int
        get() = preferences.getInt(KEY_QUOTA, 0)
        set(value) = preferences.edit().putInt(KEY_QUOTA, value).apply()

    private companion object {
        const val KEY_TIME = "app_review_last_updated_time"
        const val KEY_QUOTA = "app_review_last_updated_quota"
    }
}
