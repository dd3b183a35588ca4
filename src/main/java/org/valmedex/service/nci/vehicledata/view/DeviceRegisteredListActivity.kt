/*
 * Shows the vehicle's registered devices and keeps the list in step with the event bus.
 * getContentLayout fills the list from the parcelled intent array. Each successful details event
 * replaces the adapter with the new devices. A delete tap schedules a delete; its success event
 * schedules a fresh details request, and that result redraws the list. The EventBusAddon added in
 * initializeAddons is what delivers these events to the subscriber.
 */
package org.valmedex.service.nci.vehicledata.view

import analytics3.AnalyticsScreen
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addon.EventBusAddon
import app.bottomsheet.GetDataEvent
import app.vehicledata.ui.DeviceListAdapter
import com.f2prateek.dart.henson.Bundler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.srp.model.DeviceDetailsResponses
import org.valmedex.service.nci.srp.model.DevicesDataList
import resources.R

/**
 * Lists the devices registered to the vehicle ("vehicle_vin"): first those that the opening screen
 * hands in as "DEVICE_DETAILS", then those of each device details result that arrives while it is
 * open. A row's delete icon removes that device from the vehicle, and the list is then read again.
 */
class DeviceRegisteredListActivity : BaseToolBarActivity() {

    private lateinit var list: RecyclerView
    private lateinit var emptyText: TextView

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.DEVICE_REGISTERED_LIST

    override fun isHomeAsUpVisible(): Boolean = true

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(EventBusAddon())
    }

    override fun getContentLayout(): View {
        val root = layoutInflater.inflate(R.layout.device_registered_list, null, false)
        list = root.findViewById(R.id.device_list)
        list.layoutManager = LinearLayoutManager(this)
        emptyText = root.findViewById(R.id.device_list_empty)
        // From API 33 the typed overload is used; older releases use the deprecated untyped one. A
        // missing extra gives null, and the empty text shows.
        val devices: ArrayList<DevicesDataList>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("DEVICE_DETAILS", DevicesDataList::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra("DEVICE_DETAILS")
        }
        showDevices(devices)
        return root
    }

    /**
     * A component that is not an INCIServiceManager throws ClassCastException.
     */
    private fun userService() = (NCIApplication.getInstance().appComponent as INCIServiceManager).userService

    /**
     * Nothing is scheduled when the intent has no "vehicle_vin".
     */
    private fun deleteDevice(deviceId: String) {
        intent.getStringExtra("vehicle_vin")?.let { userService().scheduleDeleteDevice(it, deviceId) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeviceDetailsStatus(event: GetDataEvent) {
        // Failed events and other tags are ignored. A details result missing any level down to
        // devices shows the empty text.
        if (event.matchesTag("EVENT_GET_DEVICE_DETAILS") && event.isSuccess) {
            showDevices((event.data as DeviceDetailsResponses?)?.data?.attributes?.devices?.let { ArrayList(it) })
        } else if (event.matchesTag("EVENT_DELETE_REGISTERED_DEVICE") && event.isSuccess) {
            // A delete does not edit the list in place; the next details event redraws it.
            intent.getStringExtra("vehicle_vin")?.let { userService().scheduleDeviceDetails(it) }
        }
    }

    private fun showDevices(devices: ArrayList<DevicesDataList>?) {
        // A new adapter is built on every call. Example: a null or empty list shows the empty
        // text; one device hides it.
        list.adapter = DeviceListAdapter({ deviceId: Any? -> deleteDevice(deviceId as String) }, devices)
        emptyText.visibility = if (devices.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}

/**
 * Builds the launch intent for DeviceRegisteredListActivity; extras set here are copied in on build.
 */
class `DeviceRegisteredListActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, DeviceRegisteredListActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
