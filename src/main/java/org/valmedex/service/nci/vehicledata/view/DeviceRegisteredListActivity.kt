package org.valmedex.service.nci.vehicledata.view

import analytics3.AnalyticsScreen
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.addon.EventBusAddon
import app.bottomsheet.GetDataEvent
import com.f2prateek.dart.henson.Bundler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.srp.model.DeviceDetailsResponses
import org.valmedex.service.nci.srp.model.DevicesDataList
import resources.R

/**
 * Lists the devices registered to the vehicle: first those that the opening screen hands in as
 * "DEVICE_DETAILS", then those of each device details result that arrives while it is open.
 */
class DeviceRegisteredListActivity : BaseToolBarActivity() {

    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var emptyText: TextView

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.DEVICE_REGISTERED_LIST

    override fun isHomeAsUpVisible(): Boolean = true

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(EventBusAddon())
    }

    override fun getContentLayout(): View {
        val root = layoutInflater.inflate(R.layout.device_registered_list, null, false)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        (root.findViewById<View>(R.id.device_list) as ListView).adapter = adapter
        emptyText = root.findViewById(R.id.device_list_empty)
        val devices: List<DevicesDataList>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("DEVICE_DETAILS", DevicesDataList::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra("DEVICE_DETAILS")
        }
        showDevices(devices)
        return root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeviceDetailsStatus(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_DEVICE_DETAILS") && event.isSuccess) {
            showDevices((event.data as DeviceDetailsResponses?)?.data?.attributes?.devices)
        }
    }

    private fun showDevices(devices: List<DevicesDataList>?) {
        adapter.clear()
        devices?.forEach { adapter.add(it.modelName ?: it.deviceId ?: "") }
        emptyText.visibility = if (adapter.isEmpty) View.VISIBLE else View.GONE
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
