/*
 * Pairs a map LatLng with two optional charger flags, without any JSON mapping.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.google.android.gms.maps.model.LatLng

data class LocationWithCharger(
    val coordinate: LatLng,
    val endAutoInsertion: Boolean?,
    val isQuickCharger: Boolean?,
)
