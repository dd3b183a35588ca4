/*
 * Holds a walking type string and a mutable isTick flag; both affect equality.
 */
package org.valmedex.service.nci.srpinhouse.model

data class NCWalkingDistanceModel(val walkingType: String, var isTick:Boolean)
