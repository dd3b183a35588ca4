/*
 * Groups PowerGroupUi entries under one power type and connector icon.
 */
package org.valmedex.service.nci.srpinhouse.model

data class PowerTypeGroupUiModel(
    val connectorIcon: Int,
    val powerType: String,
    val powerGroups: List<PowerGroupUi>
)
