/*
 * Holds one consumption cost as a raw number and as display text.
 */
package org.valmedex.service.nci.vhistory.model

data class ConsumptionCost (val cost:Float, val costWithUnits:String )
