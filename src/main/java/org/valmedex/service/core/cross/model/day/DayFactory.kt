package org.valmedex.service.core.cross.model.day

import resources.R
import app.base.BaseApplication
import android.text.TextUtils
import java.util.Calendar

/**
 * Each call builds a new Day and looks up its name in the app's current string resources, so names
 * follow the active locale.
 */
object DayFactory {

    @JvmStatic
    fun sunday(): Day {
        return Day(
            Calendar.SUNDAY,
            BaseApplication.getInstance().getString(R.string.sunday)
        )
    }

    @JvmStatic
    fun monday(): Day {
        return Day(
            Calendar.MONDAY,
            BaseApplication.getInstance().getString(R.string.monday)
        )
    }

    @JvmStatic
    fun tuesday(): Day {
        return Day(
            Calendar.TUESDAY,
            BaseApplication.getInstance().getString(R.string.tuesday)
        )
    }

    @JvmStatic
    fun wednesday(): Day {
        return Day(
            Calendar.WEDNESDAY,
            BaseApplication.getInstance().getString(R.string.wednesday)
        )
    }

    @JvmStatic
    fun thursday(): Day {
        return Day(
            Calendar.THURSDAY,
            BaseApplication.getInstance().getString(R.string.thursday)
        )
    }

    @JvmStatic
    fun friday(): Day {
        return Day(
            Calendar.FRIDAY,
            BaseApplication.getInstance().getString(R.string.friday)
        )
    }

    @JvmStatic
    fun saturday(): Day {
        return Day(
            Calendar.SATURDAY,
            BaseApplication.getInstance().getString(R.string.saturday)
        )
    }

    /**
     * @param dayIndex should be a day value from Calendar - i.e. {@code Calendar.MONDAY}.
     * @return A new instance of the day.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun getByIndex(dayIndex: Int): Day {
        // Calendar day values run from SUNDAY (1) to SATURDAY (7). Any other value throws.
        return when (dayIndex) {
            Calendar.SUNDAY -> sunday()
            Calendar.MONDAY -> monday()
            Calendar.TUESDAY -> tuesday()
            Calendar.WEDNESDAY -> wednesday()
            Calendar.THURSDAY -> thursday()
            Calendar.FRIDAY -> friday()
            Calendar.SATURDAY -> saturday()
            else -> throw IllegalArgumentException("dayIndex should be a day value from Calendar")
        }
    }

    /**
     * @param displayName the localized name of the day
     * @return the day with that name, or null if no day matches
     */
    @JvmStatic
    fun getByName(displayName: String): Day? {
        // Only the exact localized string for the current locale matches. A name from another
        // locale, with different casing or with extra spaces returns null.
        return when {
            TextUtils.equals(displayName, BaseApplication.getInstance().getString(R.string.monday)) -> monday()
            TextUtils.equals(displayName, BaseApplication.getInstance().getString(R.string.tuesday)) -> tuesday()
            TextUtils.equals(displayName, BaseApplication.getInstance().getString(R.string.wednesday)) -> wednesday()
            TextUtils.equals(displayName, BaseApplication.getInstance().getString(R.string.thursday)) -> thursday()
            TextUtils.equals(displayName, BaseApplication.getInstance().getString(R.string.friday)) -> friday()
            TextUtils.equals(displayName, BaseApplication.getInstance().getString(R.string.saturday)) -> saturday()
            TextUtils.equals(displayName, BaseApplication.getInstance().getString(R.string.sunday)) -> sunday()
            else -> null
        }
    }

    /**
     * @param day the day to get the day after
     * @return the instance of the day after the specified one
     */
    @JvmStatic
    fun getDayAfter(day: Day): Day {
        // Saturday (7) wraps to Sunday (1). Any other day uses index + 1, so Monday (2) gives
        // Tuesday (3). This relies on Calendar day values being consecutive.
        return if (day.index == Calendar.SATURDAY) sunday()
        else getByIndex(day.index + 1)
    }

    /**
     * @param day the day to get the day before
     * @return the instance of the day before the specified one
     */
    @JvmStatic
    fun getDayBefore(day: Day): Day {
        // Sunday (1) wraps to Saturday (7). Any other day uses index - 1, so Tuesday (3) gives
        // Monday (2).
        return if (day.index == Calendar.SUNDAY) saturday()
        else getByIndex(day.index - 1)
    }
}
