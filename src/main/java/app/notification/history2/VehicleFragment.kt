/*
 * Inflates the vehicle screen, reads connectivity, vehicle, privacy and SVT state from the
 * application singleton into fields, logs that state, and hosts a notification history child
 * fragment in the historyContainer view. onCreateView computes the flags, sets useDefaultHistory
 * and adds the first child. onPause removes the current child, and onResume removes it and adds a
 * fresh one. historyFragment must therefore be assigned by onCreateView before either lifecycle
 * callback runs, since both dereference it with !!.
 */
package app.notification.history2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.locale.WebViewLocaleReset
import app.logging.NciLog
import resources.R
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import org.valmedex.service.nci.garritix.NCIApplication

class VehicleFragment : Fragment() {

    private var hasConnectivity = false
    private var hasNoVehicles = false
    private var hasVehicle = false
    private var isPrivacyOn = false
    private var isSvtEnabled = false
    private var russiaContext = false
    private var isSvtOn = false
    private var isSvtVehicleFound = false
    private var isSvtVehicleLost = false
    private var historyFragment: NotificationHistoryFragment? = null
    private var useDefaultHistory = false

    companion object {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragmentVehicle, container, false)

        hasConnectivity = NCIApplication.getInstance2().analyticsTracker.isConnected()
        val userContext = NCIApplication.getCurrentUserContext()
        // True only when an application instance and a user context both exist and the context's
        // vehicle list is null; a missing user context gives false, not true.
        hasNoVehicles = NCIApplication.getInstance2() != null && userContext != null && userContext.vehicles == null
        hasVehicle = NCIApplication.hasVehicleVin()
        // Reset before the vehicle check so that, without a VIN, the logged value is false rather
        // than one kept from an earlier onCreateView call on this instance.
        isPrivacyOn = false
        // requireActivity throws if the fragment is not attached, so this must stay inside a
        // view-creation callback.
        if (NCIApplication.isAnyCountryBrand()) {
            WebViewLocaleReset(requireActivity()).reset()
        }
        if (hasVehicle) {
            // True only when the current vehicle's enabledUIDs list is non-null and empty; a null
            // list or any entry gives false. The !! calls assume that hasVehicleVin implies a user
            // context with a current vehicle, otherwise a NullPointerException is thrown here.
            useDefaultHistory =
                NCIApplication.getCurrentUserContext()!!
                    .currentVehicle!!.enabledUIDs != null && NCIApplication.getCurrentUserContext()!!
                    .currentVehicle!!.enabledUIDs.isEmpty()
            val curVehicle1 = NCIApplication.getCurrentUserContext()!!.currentVehicle
            isPrivacyOn = PrivacyManager.isPrivacyOnForVin(curVehicle1!!.vin)
            isSvtOn = SvtManager.isSvtOn2()
            isSvtVehicleFound = SvtManager.isSvtVehicleFound2()
            isSvtVehicleLost = SvtManager.isSvtVehicleLost2()
        } else {
            // Without a VIN there is no vehicle data to inspect, so the default history is forced.
            useDefaultHistory = true
        }
        // Read whether or not a vehicle exists, so it is set in both branches above.
        isSvtEnabled = NCIApplication.getInstance2().bridge.isTcAgreed()
        NciLog.warn(
            "VehicleFragment", "Start Vehicle activity with the context: hasConnectivity=$hasConnectivity, hasVehicle=$hasVehicle, " + "isPrivacyOn=$isPrivacyOn, russiaContext=$russiaContext, isSvtOn=$isSvtOn, isSvtVehicleFound=$isSvtVehicleFound, " + "isSvtVehicleLost=$isSvtVehicleLost"
        )
        if (useDefaultHistory) {
            NciLog.warnLegacy(
                "VehicleFragment", "Start NotificationHistoryActivity activity launch NotificationHistoryActivityDefault"
            )
            historyFragment =
                NotificationHistoryFragment()
            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()

            // commit is asynchronous, so the child is attached after the view returned below has
            // been placed; historyContainer must exist in fragmentVehicle.
            fragmentTransaction.add(R.id.historyContainer, historyFragment!!)
            fragmentTransaction.commit()
        } else {
            NciLog.warnLegacy(
                "VehicleFragment", "Start NotificationHistoryActivity activity launch NotificationHistoryActivityDefault"
            )
            historyFragment = NotificationHistoryFragment()
            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()

            fragmentTransaction.add(R.id.historyContainer, historyFragment!!)
            fragmentTransaction.commit()
        }
        return view
    }

    override fun onPause() {
        super.onPause()
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        // Throws if historyFragment was never assigned by onCreateView.
        fragmentTransaction.remove(historyFragment!!)
        fragmentTransaction.commit()

    }

    override fun onResume() {
        super.onResume()
        if (useDefaultHistory) {
            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // Removal and re-adding are two separate transactions, so a new
            // NotificationHistoryFragment instance replaces the old one each time the screen
            // returns to the foreground.
            fragmentTransaction.remove(historyFragment!!)
            fragmentTransaction.commit()
            historyFragment = NotificationHistoryFragment()
            val fragmentTransaction2 = fragmentManager.beginTransaction()
            fragmentTransaction2.add(R.id.historyContainer, historyFragment!!)
            fragmentTransaction2.commit()
        } else {
            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(historyFragment!!)
            fragmentTransaction.commit()
            historyFragment = NotificationHistoryFragment()
            val fragmentTransaction2 = fragmentManager.beginTransaction()
            fragmentTransaction2.add(R.id.historyContainer, historyFragment!!)
            fragmentTransaction2.commit()
        }
    }
}
