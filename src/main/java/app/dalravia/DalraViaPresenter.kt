/*
 * Keeps one DalraVia restriction and edits its parameters: the first coordinates and address, the
 * inclusive flag and the radius. requestAddressForLocation stores the coordinates with an empty
 * address and asks imageLoader.fetchGeocode for a lookup tagged EVENT_GET_VEHICLE_ADDRESS.
 * onResultAddress receives the GetDataEvent on the main thread through EventBus, picks an address,
 * writes it back and hands it to the view. The view is cast to both RetryableView and
 * ReminderCallback, so it must implement both.
 */
package app.dalravia

import android.text.TextUtils
import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import app.restrictions.base.BasePresenter
import app.restrictions.ui.RetryableView
import app.ui.reminder.ReminderCallback
import service.ServiceManager
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.restrictions.model.BaseRestriction
import org.valmedex.service.nci.restrictions.model.area.DalraVia
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel

class DalraViaPresenter : BasePresenter(), DalraViaContract {

    private var restriction: DalraVia? = null

    override fun setRestriction(restriction: BaseRestriction) {
        // Any other BaseRestriction type throws ClassCastException here; once stored, the view's
        // onRetry runs.
        this.restriction = (restriction as DalraVia)
        (this.mView as RetryableView).onRetry()
    }

    override fun getRestriction(): BaseRestriction? {
        return restriction
    }

    override fun requestAddressForLocation(latLng: LatLng) {
        // Resets firstAddress to an empty string first, so a failed or empty lookup leaves the new
        // coordinates with no address.
        setFirstLocation(latLng, "")
        (NCIApplication.getInstance2().serviceManager as app.di.registry.ServiceRegistry).imageLoader.fetchGeocode(latLng.latitude,
                latLng.longitude, "EVENT_GET_VEHICLE_ADDRESS")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultAddress(getAddressEvent: GetDataEvent) {
        // Events with another tag, and failed lookups, are ignored with no callback to the view.
        if (getAddressEvent.matchesTag("EVENT_GET_VEHICLE_ADDRESS") && getAddressEvent.isSuccess) {
        // A null payload, like a null or empty results list, ends with submitReminder(null).
        val placeAddressModel = getAddressEvent.data as PlaceAddressModel?
        if (placeAddressModel != null) {
            val results = placeAddressModel.results
            if (results != null) {
                if (results.isNotEmpty()) {
                    NciLog.warnDefault("DalraViaViewModelonResultAddress() List of Address  = " + (getAddressEvent.data as PlaceAddressModel?)?.results)
                    // Empty string means nothing picked yet; a null resultAddress can also be
                    // assigned.
                    var AddressAvailable: String? = ""
                    var addressavailableflag = false
                    // Results are scanned in order. Example: with A typed [route] and B typed
                    // [street_address], A's address is kept, then B's replaces it and stops the
                    // scan; with routes only, the last route-typed result wins.
                    for (result in results) {
                        // The second component is read as a list of type strings, the third as
                        // that result's address.
                        val GetAddress = result.component2()
                        val resultAddress = result.component3()
                        if (GetAddress != null) {
                            // a street address ends the search, a route is kept while searching on
                            for (address in GetAddress) {
                                NciLog.warnDefault("DalraViaViewModelonResultAddress() GetAddress  = $address")
                                if (TextUtils.equals(address, "street_address")) {
                                    NciLog.warnDefault("DalraViaViewModelonResultAddress() AddressAvailable addressComponent = $address")
                                    NciLog.warnDefault("DalraViaViewModelonResultAddress() AddressAvailable  = $resultAddress")
                                    AddressAvailable = resultAddress
                                    addressavailableflag = true
                                    // Leaves only the type loop; the flag stops the outer loop as
                                    // well.
                                    break
                                } else {
                                    if (TextUtils.equals(address, "route")) {
                                        NciLog.warnDefault("DalraViaViewModelonResultAddress() AddressAvailable addressComponent = $address")
                                        NciLog.warnDefault("DalraViaViewModelonResultAddress() AddressAvailable  = $resultAddress")
                                        AddressAvailable = resultAddress
                                    } else {
                                        NciLog.warnDefault("DalraViaViewModelonResultAddress() GetAddress *  = $address route")
                                    }
                                }
                            }
                        }
                        if (addressavailableflag) break
                    }

                    // A non-empty pick is stored and sent, and setting the flag skips the
                    // first-result fallback below.
                    if (AddressAvailable != null && AddressAvailable.length > 0) {
                        this.restriction?.parameters?.firstAddress = AddressAvailable
                        (this.mView as ReminderCallback).submitReminder(AddressAvailable)
                        addressavailableflag = true
                    }
                    if (!addressavailableflag) {
                        this.restriction?.parameters?.firstAddress = results[0].formattedAddress
                        (this.mView as ReminderCallback).submitReminder(results[0].formattedAddress)
                    }
                } else {
                    (this.mView as ReminderCallback).submitReminder(null)
                }
            } else {
                (this.mView as ReminderCallback).submitReminder(null)
            }
        } else {
            (this.mView as ReminderCallback).submitReminder(null)
        }
        }
    }

    /**
     * Writes all three first-location fields together.
     */
    override fun setFirstLocation(latlng: LatLng, address: String) {
        restriction?.parameters?.apply {
            firstLatitude = latlng.latitude
            firstLongitude = latlng.longitude
            firstAddress = address
        }
    }

    /**
     * Like the other setters, does nothing until setRestriction supplies a restriction with
     * non-null parameters.
     */
    override fun setInclusive(inclusive: Boolean) {
        restriction?.parameters?.apply {
            this.inclusive = inclusive
        }
    }

    override fun setRadius(radius: Double) {
        restriction?.parameters?.apply {
            this.radius = radius
        }
    }

    companion object
}
