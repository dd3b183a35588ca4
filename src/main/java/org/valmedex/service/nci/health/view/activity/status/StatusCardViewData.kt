/*
 * Holds the display state for one vehicle-status card and links each warning type to a fixed set
 * of resource ids: title, icon, solution texts for EV, ICE and GCC, ok and not-ok descriptions,
 * disclaimer and a view id. The resource set is chosen once from warningType when the object is
 * built. isExpanded, hasWarning and statusText are mutable, so a holder can change expansion on
 * the same instance. StatusHolder reads all of these fields when it binds a card.
 */
package org.valmedex.service.nci.health.view.activity.status

import resources.R
import org.valmedex.service.nci.health.model.Warning

/**
 * statusText is a string resource id that is passed straight to setText. warningStatus -1 marks a
 * card with no status, and warningStatus 2 changes the MIL texts. As a data class, equals,
 * hashCode and copy use only these constructor properties. content is declared in the body, so
 * those methods ignore it, but it always follows warningType.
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
     * This when has no else branch. It stays exhaustive only while every Warning constant has a
     * case, so adding a constant means adding its mapping here. The value is one of the shared
     * companion instances, so every card of the same type points to the same CardContent object.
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
     * Each field is a resource id, listed in this order: title, drawable, EV solutions, ICE
     * solutions, GCC solutions, ok description, not-ok description, disclaimer and view id. This
     * is a plain class, not a data class, so it compares by identity. Its fields are var, and the
     * presets are shared, so changing a field on a preset changes every card that uses it.
     */
    class CardContent(var title: Int, var drawableRes: Int, var solutionsEVRes: Int, var solutionsICERes:Int, var solutionsGccRes: Int, var descriptionResOk :Int, var descriptionResNok : Int, var disclaimerRes : Int, var viewId : Int) {
        /**
         * There is one preset per warning type. Every preset uses R.string.solutionsGcc for its
         * GCC solutions.
         */
        companion object {
            /**
             * Tyre pressure is the only preset with its own disclaimer. Every other preset uses
             * R.string.sharedDisclaimer.
             */
            val TYRE_PRESSURE = CardContent(
                R.string.tyrePressureTitle, R.drawable.tyrePressureIcon,
                 R.string.tyrePressureSolutionsEv,
                 R.string.tyrePressureSolutionsIce,
                 R.string.solutionsGcc,
                 R.string.tyrePressureDescOk,
                 R.string.tyrePressureDescNok,
                 R.string.tyrePressureDisclaimer,R.id.tyrePressureViewId
            )
            val BRAKE = CardContent(
                R.string.brakeTitle, R.drawable.brakeIcon,
                 R.string.brakeSolutionsEv,
                 R.string.brakeSolutionsIce,
                 R.string.solutionsGcc,
                 R.string.brakeDescOk,
                 R.string.brakeDescNok,
                 R.string.sharedDisclaimer,R.id.brakeViewId
            )
            val ABS = CardContent(
                R.string.absTitle, R.drawable.absIcon,
                 R.string.absSolutionsEv,
                 R.string.absSolutionsIce,
                 R.string.solutionsGcc,
                 R.string.absDescOk, R.string.absDescNok,
                 R.string.sharedDisclaimer,R.id.absViewId
            )
            val AIRBAG = CardContent(
                R.string.airbagTitle, R.drawable.airbagIcon,
                 R.string.airbagSolutionsEv,
                 R.string.airbagSolutionsIce,
                 R.string.solutionsGcc,
                 R.string.airbagDescOk, R.string.airbagDescNok,
                 R.string.sharedDisclaimer,R.id.airbagViewId
            )
            val MIL = CardContent(
                R.string.milTitle, R.drawable.milIcon,
                 R.string.milSolutionsEv,
                 R.string.milSolutionsIce,
                 R.string.solutionsGcc,
                 R.string.milDescOk, R.string.milDescNok,
                 R.string.sharedDisclaimer,R.id.milViewId
            )
            val OIL_PRESSURE = CardContent(
                R.string.oilPressureTitle, R.drawable.oilPressureIcon,
                 R.string.oilPressureSolutionsEv,
                 R.string.oilPressureSolutionsIce,
                 R.string.solutionsGcc,
                 R.string.oilPressureDescOk,
                 R.string.oilPressureDescNok,
                 R.string.sharedDisclaimer,R.id.oilPressureViewId
            )
            /**
             * The EV and ICE solution slots hold the same string here, so the vehicle's drivetrain
             * does not change the text. The battery, power steering and power limitation presets
             * follow the same pattern.
             */
            val ELECTRIC_SHIFT_CONTROL = CardContent(
                R.string.electricShiftTitle, R.drawable.electricShiftIcon,
                 R.string.electricShiftSolutions,
                 R.string.electricShiftSolutions,
                 R.string.solutionsGcc,
                 R.string.electricShiftDescOk,
                 R.string.electricShiftDescNok,
                 R.string.sharedDisclaimer,R.id.electricShiftViewId
            )
            /**
             * batteryDesc fills both the ok and the not-ok description, so the battery card shows
             * the same text whether or not a warning is present.
             */
            val BATTERY_WARNING = CardContent(
                R.string.batteryTitle, R.drawable.batteryIcon,
                 R.string.batterySolutions,
                 R.string.batterySolutions,
                 R.string.solutionsGcc,
                 R.string.batteryDesc, R.string.batteryDesc,
                 R.string.sharedDisclaimer,R.id.batteryViewId
            )
            val POWER_STEERING = CardContent(
                R.string.powerSteeringTitle, R.drawable.powerSteeringIcon,
                 R.string.powerSteeringSolutions,
                 R.string.powerSteeringSolutions,
                 R.string.solutionsGcc,
                 R.string.powerSteeringDescOk,
                 R.string.powerSteeringDescNok,
                 R.string.sharedDisclaimer,R.id.powerSteeringViewId
            )
            val POWER_LIMITATION_INDICATOR = CardContent(
                R.string.powerLimitationTitle, R.drawable.powerLimitationIcon,
                 R.string.powerLimitationSolutions,
                 R.string.powerLimitationSolutions,
                 R.string.solutionsGcc,
                 R.string.powerLimitationDescOk,
                 R.string.powerLimitationDescNok,
                 R.string.sharedDisclaimer,R.id.powerLimitationViewId
            )

        }
    }

}
