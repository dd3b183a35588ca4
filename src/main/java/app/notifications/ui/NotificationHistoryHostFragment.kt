/*
 * Hosts a NotificationHistoryFragment as a child in its container and replaces it with a fresh
 * instance on every resume. onCreateView reads connectivity, vehicle, privacy and SVT flags into
 * fields and logs them. For country brands it also resets the web view locale, and then it adds
 * the first child. onPause removes the child inside a coroutine, and onResume removes the current
 * child and adds a new one, so each return to the screen gets a newly created list fragment that
 * runs its own first refresh.
 */
package app.notifications.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.locale.WebViewLocaleReset
import app.logging.NciLog
import resources.R
import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager
import kotlinx.coroutines.launch
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * Fragment that hosts the notification history list fragment in its container
 * and logs the vehicle context it was opened with.
 */
class NotificationHistoryHostFragment : Fragment() {
    private var hasConnectivity: Boolean = false
    private var vehicleListMissing: Boolean = false
    private var hasVehicle: Boolean = false
    private var noEnabledUids: Boolean = false
    private var privacyOn: Boolean = false
    private var isSettingEnabled: Boolean = false
    /**
     * Only read by the context log; this class never changes its default of false.
     */
    private var russiaContext: Boolean = false
    private var notificationFragment: NotificationHistoryFragment? = null
    private var isSvtOn: Boolean = false
    private var isSvtVehicleFound: Boolean = false
    private var isSvtVehicleLost: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(R.layout.notificationHistoryHost, container, false)
        
        // Context detection
        hasConnectivity = NCIApplication.getInstance2().analyticsTracker.isConnected()
        // True only when a user context exists but its vehicle list is null; with no user context
        // it is false.
        vehicleListMissing = NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.vehicles == null
        hasVehicle = NCIApplication.hasVehicleVin()
        privacyOn = false
        if (NCIApplication.isAnyCountryBrand()) {
            WebViewLocaleReset(requireActivity()).reset()
        }
        
        if (hasVehicle) {
            // True only when the current vehicle's enabled UID list exists and is empty. With no
            // vehicle VIN, the else branch sets it to true.
            noEnabledUids = NCIApplication.getCurrentUserContext()?.currentVehicle?.enabledUIDs != null && NCIApplication.getCurrentUserContext()?.currentVehicle!!.enabledUIDs.isEmpty()
            privacyOn = PrivacyManager.isPrivacyOnForVin(NCIApplication.getCurrentUserContext()?.currentVehicle?.vin)
            isSvtOn = SvtManager.isSvtOn2()
            isSvtVehicleFound = SvtManager.isSvtVehicleFound2()
            isSvtVehicleLost = SvtManager.isSvtVehicleLost2()
        } else {
            noEnabledUids = true
        }
        isSettingEnabled = NCIApplication.getInstance2().sessionCache.isSettingEnabled
        
        NciLog.warn(
            "AppNotifHistoryActi",
            "Start Vehicle activity with the context: " +
                "hasConnectivity=" + hasConnectivity +
                ", hasVehicle=" + hasVehicle +
                ", isPrivacyOn=" + privacyOn +
                ", russiaContext=" + russiaContext +
                ", isSvtOn=" + isSvtOn +
                ", isSvtVehicleFound=" + isSvtVehicleFound +
                ", isSvtVehicleLost=" + isSvtVehicleLost
        )
        
        // Create notification fragment and add to container
        notificationFragment = NotificationHistoryFragment()
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, notificationFragment!!)
        transaction.commit()
        
        return root
    }


    override fun onPause() {
        super.onPause()

        lifecycleScope.launch {
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            notificationFragment?.let { transaction.remove(it) }
            // The coroutine may run after state is saved, so commitAllowingStateLoss lets the
            // removal go through without throwing.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Assumes onCreateView has already created a child. Even on the first resume, the child
        // added there is removed at once and replaced by a new instance in a second transaction.
        transaction.remove(notificationFragment!!)
        transaction.commit()
        notificationFragment = NotificationHistoryFragment()

        val transaction2 = fragmentManager.beginTransaction()
        transaction2.add(R.id.fragmentContainer, notificationFragment!!)
        transaction2.commit()
    }

    companion object
}
