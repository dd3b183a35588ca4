/*
 * Holds a temperature string and a mutable isTick flag; both affect equality.
 */
package org.valmedex.service.nci.srpinhouse.model

data class NCTemperatureModel(val temperature: String, var isTick:Boolean)
