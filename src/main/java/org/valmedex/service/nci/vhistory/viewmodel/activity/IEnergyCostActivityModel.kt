/*
 * Declares two calls: take an energy unit cost, and rewrite a text's decimal separator.
 */
package org.valmedex.service.nci.vhistory.viewmodel.activity

import org.valmedex.service.nci.vhistory.model.EnergyUnitCost

interface IEnergyCostActivityModel {
    fun submitEnergyCost(energyUnitCost: EnergyUnitCost)

    fun formatDecimalSeparator(text: String, separator: Char): String
}
