package org.valmedex.service.nci.restrictions.model.cross

import android.content.Context
import app.resources.ResourceIds2

@Suppress("unused")
enum class Cyclic(private val nameOnServer : String, val displayName : Int ) {

    /**
     * nameOnServer is the value sent and matched on the wire; for example, EVERY_DAY is sent as
     * "day".
     */
    ONE_TIME_PER_TRIP("oneTimePerTrip", ResourceIds2.cyclicOneTimePerTrip),

    EVERY_DAY("day", ResourceIds2.cyclicEveryDay),
    MONDAY("monday", ResourceIds2.cyclicMonday),
    TUESDAY("tuesday", ResourceIds2.cyclicTuesday),
    WEDNESDAY("wednesday", ResourceIds2.cyclicWednesday),
    THURSDAY("thursday", ResourceIds2.cyclicThursday),
    FRIDAY("friday", ResourceIds2.cyclicFriday),
    SATURDAY("saturday", ResourceIds2.cyclicSaturday),
    SUNDAY("sunday", ResourceIds2.cyclicSunday);

    fun getDisplayName(context: Context): String = context.getString(displayName)

    fun getNameOnServer(): String = nameOnServer;

    companion object{
        /**
         * This uses declaration order, so reordering entries changes which entry a stored position
         * means; an out-of-range position throws.
         */
        fun getByPosition(position: Int) = values()[position]

        /**
         * This throws NoSuchElementException when no entry matches.
         */
        fun getCyclicValue(nameOnServer: String) = values().first { it.getNameOnServer() == nameOnServer }
    }
}
