/*
 * Route leg with a distance, a duration, and start and end addresses and locations, none of them
 * nullable.
 */
package org.valmedex.service.nci.vlocation.model

data class Leg(val distance: Distance,
               val duration: Distance,
               val endAddress: String,
               val endLocation: Location,
               val startAddress: String,
               val startLocation: Location)
