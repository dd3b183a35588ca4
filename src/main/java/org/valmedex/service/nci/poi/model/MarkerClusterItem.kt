/*
 * Adapts a map position and an optional charging spot into an item for the Maps clustering
 * library, with an empty title and snippet and a z-index of 0.
 */
package org.valmedex.service.nci.poi.model

import com.google.android.gms.maps.model.LatLng

class MarkerClusterItem(
        var latLng: LatLng,
        var chargingSpot: ChargingSpot?
) : com.google.maps.android.clustering.ClusterItem {

    /**
     * Reads the mutable latLng on each call, so assigning it changes the position reported.
     */
    override fun getPosition(): LatLng {
        return latLng
    }
    override fun getTitle(): String {
        return ""
    }
    override fun getSnippet(): String {
        return ""
    }
    override fun getZIndex(): Float = 0f
}
