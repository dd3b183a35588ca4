package app.dalravia

import app.restrictions.base.ViewModelType
import com.google.android.gms.maps.model.LatLng

/**
 * The area restriction's view model: the centre, its address, the radius and whether the area is
 * inclusive.
 */
interface DalraViaContract : ViewModelType {

    fun requestAddressForLocation(latLng: LatLng)

    fun setFirstLocation(latlng: LatLng, address: String)

    fun setInclusive(inclusive: Boolean)

    fun setRadius(radius: Double)
}
