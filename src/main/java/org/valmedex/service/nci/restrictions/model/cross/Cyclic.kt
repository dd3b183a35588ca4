/*
 * Pairs each repeat option with the string the server uses and a string resource for display.
 * getByPosition relies on declaration order, so position 0 is ONE_TIME_PER_TRIP and 8 is SUNDAY.
 */
package org.valmedex.service.nci.restrictions.model.cross

import android.content.Context
import resources.R

@Suppress("unused")
enum class Cyclic(val nameOnServer : String, val displayName : Int ) {

    ONE_TIME_PER_TRIP("oneTimePerTrip", R.string.cyclicOneTimePerTrip),

    EVERY_DAY("day", R.string.cyclicEveryDay),
    MONDAY("monday", R.string.cyclicMonday),
    TUESDAY("tuesday", R.string.cyclicTuesday),
    WEDNESDAY("wednesday", R.string.cyclicWednesday),
    THURSDAY("thursday", R.string.cyclicThursday),
    FRIDAY("friday", R.string.cyclicFriday),
    SATURDAY("saturday", R.string.cyclicSaturday),
    SUNDAY("sunday", R.string.cyclicSunday);

    fun getDisplayName(context: Context): String = context.getString(displayName)

    companion object{
        fun getByPosition(position: Int) = values()[position]

        // first throws NoSuchElementException when no entry has the given server name.
        fun getCyclicValue(nameOnServer: String) = values().first { it.nameOnServer == nameOnServer }
    }
}
