/*
 * Holds a TypeOfPlace and a mutable isTick flag; both take part in equality.
 */
package org.valmedex.service.nci.srpinhouse.model

data class NCFacilityTypeModel(val typeOfPlace: TypeOfPlace, var isTick:Boolean)
