/*
 * Display data for a main charger: its icon, power type and nullable power.
 */
package org.valmedex.service.nci.srpinhouse.model

data class PrimaryChargerUiModel(
    val connectorIcon: Int,
    val powerType: String,
    val power: Double?
)
