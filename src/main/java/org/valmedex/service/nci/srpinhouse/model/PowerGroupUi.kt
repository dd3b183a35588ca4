/*
 * UI counts for the connectors that share one power value, which may be null.
 */
package org.valmedex.service.nci.srpinhouse.model

data class PowerGroupUi(
    val power: Double?,
    val totalConnectors: Int,
    val available: Int,
    val unknown: Int,
    val outOfOrder: Int

)
