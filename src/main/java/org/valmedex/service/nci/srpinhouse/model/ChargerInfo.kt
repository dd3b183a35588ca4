package org.valmedex.service.nci.srpinhouse.model

/**
 * Represent a charger information.
 *
 * @property powerType  Power type
 * @property power      Power
 * @property status     Charger status
 * @property connectorIcon Connector icon
 * @property totalConnectors Total number of connector
 * @property availableConnectors Total number of available connector
 * @property unknownConnectors Total number of unknown connector
 */
data class ChargerInfo(
    val powerType: String,
    val power: Double?,
    val status: String?,
    val connectorIcon: Int,
    val totalConnectors: Int,
    val availableConnectors: Int,
    val unknownConnectors: Int
)
