package org.valmedex.service.nci.health.view.activity.status

import resources.Drawables
import app.resources.ResourceIds
import app.resources.ResourceIds2
import org.valmedex.service.nci.health.model.Warning

/**
 * Card state for one health warning. StatusHolder flips isExpanded in place when the card is
 * tapped. A warningStatus of -1 is shown as "no status", and such a card cannot be expanded.
 */
data class StatusCardViewData(
    val warningType: Warning,
    var isExpanded: Boolean,
    var hasWarning: Boolean,
    var statusText: Int,
    val warningStatus: Int,
    val hasNote: Boolean,
    val isTPMSEquippedVehicle : Boolean = false
) {
    /**
     * Declared in the body, so content is left out of equals, hashCode, copy and toString. The
     * when has no else, so a new Warning value won't compile until it is mapped here.
     */
    val content: CardContent = when (warningType) {
        Warning.TYRE_PRESSURE -> CardContent.TYRE_PRESSURE
        Warning.BRAKE -> CardContent.BRAKE
        Warning.ABS -> CardContent.ABS
        Warning.AIRBAG -> CardContent.AIRBAG
        Warning.MIL -> CardContent.MIL
        Warning.OIL_PRESSURE -> CardContent.OIL_PRESSURE
        Warning.ELECTRIC_SHIFT_CONTROL -> CardContent.ELECTRIC_SHIFT_CONTROL
        Warning.BATTERY_WARNING -> CardContent.BATTERY_WARNING
        Warning.POWER_STEERING -> CardContent.POWER_STEERING
        Warning.POWER_LIMITATION_INDICATOR -> CardContent.POWER_LIMITATION_INDICATOR
    }


    /**
     * All nine fields are Int resource ids passed by position, so swapping two arguments still
     * compiles. The order is title, icon, EV, ICE and GCC solutions, OK and not-OK descriptions,
     * disclaimer, view id.
     */
    class CardContent(var title: Int, var drawableRes: Int, var solutionsEVRes: Int, var solutionsICERes:Int, var solutionsGccRes: Int, var descriptionResOk :Int, var descriptionResNok : Int, var disclaimerRes : Int, var viewId : Int) {
        /**
         * Each instance is shared by every card of that warning type. The fields are var, so
         * changing one changes it for all of those cards.
         */
        companion object {
            /**
             * Tyre pressure is the only entry with its own disclaimer; the rest use
             * sharedDisclaimer.
             */
            val TYRE_PRESSURE = CardContent(
                ResourceIds2.tyrePressureTitle, Drawables.tyrePressureIcon,
                 ResourceIds2.tyrePressureSolutionsEv,
                 ResourceIds2.tyrePressureSolutionsIce,
                 ResourceIds2.solutionsGcc,
                 ResourceIds2.tyrePressureDescOk,
                 ResourceIds2.tyrePressureDescNok,
                 ResourceIds2.tyrePressureDisclaimer,ResourceIds.tyrePressureViewId
            )
            val BRAKE = CardContent(
                ResourceIds2.brakeTitle, Drawables.brakeIcon,
                 ResourceIds2.brakeSolutionsEv,
                 ResourceIds2.brakeSolutionsIce,
                 ResourceIds2.solutionsGcc,
                 ResourceIds2.brakeDescOk,
                 ResourceIds2.brakeDescNok,
                 ResourceIds2.sharedDisclaimer,ResourceIds.brakeViewId
            )
            val ABS = CardContent(
                ResourceIds2.absTitle, Drawables.absIcon,
                 ResourceIds2.absSolutionsEv,
                 ResourceIds2.absSolutionsIce,
                 ResourceIds2.solutionsGcc,
                 ResourceIds2.absDescOk, ResourceIds2.absDescNok,
                 ResourceIds2.sharedDisclaimer,ResourceIds.absViewId
            )
            val AIRBAG = CardContent(
                ResourceIds2.airbagTitle, Drawables.airbagIcon,
                 ResourceIds2.airbagSolutionsEv,
                 ResourceIds2.airbagSolutionsIce,
                 ResourceIds2.solutionsGcc,
                 ResourceIds2.airbagDescOk, ResourceIds2.airbagDescNok,
                 ResourceIds2.sharedDisclaimer,ResourceIds.airbagViewId
            )
            val MIL = CardContent(
                ResourceIds2.milTitle, Drawables.milIcon,
                 ResourceIds2.milSolutionsEv,
                 ResourceIds2.milSolutionsIce,
                 ResourceIds2.solutionsGcc,
                 ResourceIds2.milDescOk, ResourceIds2.milDescNok,
                 ResourceIds2.sharedDisclaimer,ResourceIds.milViewId
            )
            val OIL_PRESSURE = CardContent(
                ResourceIds2.oilPressureTitle, Drawables.oilPressureIcon,
                 ResourceIds2.oilPressureSolutionsEv,
                 ResourceIds2.oilPressureSolutionsIce,
                 ResourceIds2.solutionsGcc,
                 ResourceIds2.oilPressureDescOk,
                 ResourceIds2.oilPressureDescNok,
                 ResourceIds2.sharedDisclaimer,ResourceIds.oilPressureViewId
            )
            /**
             * The same solutions text serves both EV and ICE.
             */
            val ELECTRIC_SHIFT_CONTROL = CardContent(
                ResourceIds2.electricShiftTitle, Drawables.electricShiftIcon,
                 ResourceIds2.electricShiftSolutions,
                 ResourceIds2.electricShiftSolutions,
                 ResourceIds2.solutionsGcc,
                 ResourceIds2.electricShiftDescOk,
                 ResourceIds2.electricShiftDescNok,
                 ResourceIds2.sharedDisclaimer,ResourceIds.electricShiftViewId
            )
            /**
             * One description serves both the OK and not-OK states, and one solutions text serves
             * both EV and ICE.
             */
            val BATTERY_WARNING = CardContent(
                ResourceIds2.batteryTitle, Drawables.batteryIcon,
                 ResourceIds2.batterySolutions,
                 ResourceIds2.batterySolutions,
                 ResourceIds2.solutionsGcc,
                 ResourceIds2.batteryDesc, ResourceIds2.batteryDesc,
                 ResourceIds2.sharedDisclaimer,ResourceIds.batteryViewId
            )
            val POWER_STEERING = CardContent(
                ResourceIds2.powerSteeringTitle, Drawables.powerSteeringIcon,
                 ResourceIds2.powerSteeringSolutions,
                 ResourceIds2.powerSteeringSolutions,
                 ResourceIds2.solutionsGcc,
                 ResourceIds2.powerSteeringDescOk,
                 ResourceIds2.powerSteeringDescNok,
                 ResourceIds2.sharedDisclaimer,ResourceIds.powerSteeringViewId
            )
            val POWER_LIMITATION_INDICATOR = CardContent(
                ResourceIds2.powerLimitationTitle, Drawables.powerLimitationIcon,
                 ResourceIds2.powerLimitationSolutions,
                 ResourceIds2.powerLimitationSolutions,
                 ResourceIds2.solutionsGcc,
                 ResourceIds2.powerLimitationDescOk,
                 ResourceIds2.powerLimitationDescNok,
                 ResourceIds2.sharedDisclaimer,ResourceIds.powerLimitationViewId
            )

        }
    }

}
