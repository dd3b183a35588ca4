/*
 * Hosts the notification history screen: onCreateView inflates the layout, reads a snapshot of
 * connectivity, vehicle, privacy and SVT state into fields and writes part of it to a warning log,
 * and may reset the WebView locale. The child list is rebuilt on every visit: onResume adds a new
 * NotificationListFragment to the container and onPause removes that same instance. Both
 * transactions are skipped once the child fragment manager has saved its state.
 */
package notifications.ui

import app.locale.WebViewLocaleReset
import app.logging.NciLog
import resources.R
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.valmedex.service.nci.garritix.NCIApplication

class NotificationHistoryHostFragment : Fragment() {

    /**
     * Written by onResume and read by onPause, so a pause removes exactly the instance the
     * preceding resume added.
     */
    private var notificationListFragment: NotificationListFragment? = null

    /**
     * Country Specific variable
     */
    private var russiaContext: Boolean = false

    /**
     * states variable
     */
    private var hasConnectivity: Boolean = false
    /**
     * These flags live on the fragment, so a later onCreateView overwrites them; the SVT flags are
     * only assigned when a vehicle is present.
     */
    private var hasVehicle: Boolean = false
    private var hasNoVehicles: Boolean = false
    private var hasNoEnabledUids: Boolean = false
    private var isPrivacyOn: Boolean = false
    private var isSvtOn: Boolean = false
    private var isSvtVehicleFound: Boolean = false
    private var isSvtVehicleLost: Boolean = false


    private var isRussiaEnabled: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.notificationHistoryHost, container, false)

        // Read once per view creation; the value is not refreshed while the view stays up.
        hasConnectivity = NCIApplication.getInstance2().analyticsTracker.isConnected()

        // true when a user context exists but carries no vehicle list
        val userContext = NCIApplication.getCurrentUserContext()
        hasNoVehicles = (userContext != null) && (userContext.vehicles == null)

        // The block below dereferences the current user context and current vehicle with !!, so
        // this check must imply both are non-null.
        hasVehicle = NCIApplication.hasVehicleVin()


        // Reset here because the field outlives the view, so a value from an earlier creation is
        // not logged for a user who now has no vehicle.
        isPrivacyOn = false

        // The locale reset needs the hosting activity, so requireActivity throws if the fragment
        // is not attached.
        if (NCIApplication.isAnyCountryBrand()) {
            val webViewLocaleReset = WebViewLocaleReset(requireActivity())
            webViewLocaleReset.reset()


        }

        if (hasVehicle) {
            val vehicleContext = NCIApplication.getCurrentUserContext()!!.currentVehicle!!
            // A null list gives false and an empty list gives true, so only a present-but-empty
            // UID list counts as "no enabled UIDs".
            hasNoEnabledUids = vehicleContext.enabledUIDs?.isEmpty() ?: false
            isPrivacyOn = PrivacyManager.isPrivacyOnForVin(vehicleContext.vin)
            isSvtOn = SvtManager.isSvtOn2()
            isSvtVehicleFound = SvtManager.isSvtVehicleFound2()
            isSvtVehicleLost = SvtManager.isSvtVehicleLost2()
        } else hasNoEnabledUids = true
        isRussiaEnabled = NCIApplication.getInstance2().isRussia()


        NciLog.warn(
            "AppNotifHistoryActi", "Start Vehicle activity with the context: " +
                    "hasConnectivity=$hasConnectivity, " +
                    "hasVehicle=$hasVehicle, " +
                    "isPrivacyOn=$isPrivacyOn, " +
                    "russiaContext=$isRussiaEnabled, " +
                    "isSvtOn=$isSvtOn, " +
                    "isSvtVehicleFound=$isSvtVehicleFound, " +
                    "isSvtVehicleLost=$isSvtVehicleLost"
        )

        return view
    }

    override fun onPause() {
        super.onPause()
        val fm = childFragmentManager
        // Committing after state is saved throws IllegalStateException; when skipped, the old
        // child stays in place.
        if (!fm.isStateSaved()) {
            val ft = fm.beginTransaction()
            ft.remove(notificationListFragment!!)
            ft.commit()

        }
    }

    override fun onResume() {
        super.onResume()
        val fm = childFragmentManager
        if (!fm.isStateSaved()) {
            // A new instance on each resume means the list, its view model scope and its EventBus
            // registration all start fresh.
            notificationListFragment = NotificationListFragment()
            val ft = fm.beginTransaction()
            ft.add(R.id.notificationListContainer, notificationListFragment!!)
            ft.commit()
        }

    }


    companion object
}
