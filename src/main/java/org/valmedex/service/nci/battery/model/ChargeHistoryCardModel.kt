/*
 * Holds the values shown on one charge-history card; the image fields default to -1, the
 * percentages to "0", and only isExpanded can change.
 */
package org.valmedex.service.nci.battery.model

data class ChargeHistoryCardModel(
    val initialBatteryImage: Int = -1,
    val finalBatteryImage: Int = -1,
    val initialChargePercentage: String = "0",
    val initialDateTime: String = "",
    val intermediateChargingStart: String = "",
    val intermediateEnergy: String = "",
    val finalChargePercentage: String = "0",
    val finalDateTime: String = "",
    var isExpanded: Boolean = false
)
