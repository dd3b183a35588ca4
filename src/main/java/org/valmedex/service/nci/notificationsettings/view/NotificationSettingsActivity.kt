/*
 * Shows notification settings as a vertical RecyclerView list and sends each item change back to a
 * view model. initializeAddons registers an addon for NotificationSettingsViewModel, and
 * getViewModel later fetches that same class from it. The binding is assigned only in
 * getContentLayout and the loader only in initializeViews, so both must run before any other
 * member touches them. showVehicles creates the adapter on its first call and reuses it
 * afterwards. showMessage and the other view callbacks then switch the visible panel or update the
 * existing adapter.
 */
package org.valmedex.service.nci.notificationsettings.view

import analytics3.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerPanelBinding
import app.notifications2.NotificationSettingListener
import app.notifications2.NotificationSettingsViewModel
import notificationsettings.NotificationSettingsAdapter
import app.notificationsettings.NotificationListView
import app.notificationsettings.NotificationSettingItemListener
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.notificationsettings.model.NotificationSettingItem
import resources.R
import app.viewmodel.addon.ViewModelAddon

class NotificationSettingsActivity : BaseToolBarActivity(), NotificationListView,
    NotificationSettingItemListener {

    /**
     * lateinit: reading it before getContentLayout has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationSettingsActivityBinding: RecyclerPanelBinding
    private lateinit var nViewModelAddon: ViewModelAddon
    /**
     * Stays null until the first showVehicles call, so any showMessage call before that does
     * nothing.
     */
    private var notificationAdapter: NotificationSettingsAdapter? = null
    /**
     * Wraps the main_frame view; onStop and setIndeterminateStateForLayout depend on
     * initializeViews having set it first.
     */
    private lateinit var iSWDLoader: IndeterminateStateWidgetDecorator

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.NOTIFICATION_SETTINGS

    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = NotificationSettingsViewModelAddon(
            arrayOf(NotificationSettingsViewModel::class.java)
        )

        addAddOn(nViewModelAddon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    override fun onDestroy() {
        // Detaching the adapter drops the list's reference to it, and that adapter was built with
        // this activity as its listener.
        notificationSettingsActivityBinding.itemList.adapter = null
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        iSWDLoader.onStop()
    }

    override fun getContentLayout(): View {
        notificationSettingsActivityBinding = RecyclerPanelBinding.inflate(layoutInflater)
        return notificationSettingsActivityBinding.root
    }

    override fun showMessage(vin: String?, category: String?, state: Boolean) {
        notificationAdapter?.updateEnableSetting(vin, category, state);
    }

    override fun showEmptyState() {
    }

    override fun showContent() {

    }

    override fun hideLoading() {
        notificationSettingsActivityBinding.rightPanel.visibility = View.VISIBLE
        notificationSettingsActivityBinding.itemList.visibility = View.GONE
    }

    override fun setIndeterminateStateForLayout(state: Boolean) {
        if (state) {
            iSWDLoader.setIndeterminate()
        } else {
            iSWDLoader.setDeterminate()
        }
    }

    override fun onSettingItemChanged(item: NotificationSettingItem?) {
        getViewModel().onSettingUpdated(item);
    }

    override fun showVehicles(vehicles: ArrayList<*>?) {
        // Unchecked cast: element types are not verified here, only later when the adapter reads
        // the items.
        @Suppress("UNCHECKED_CAST") val items = vehicles as ArrayList<NotificationSettingItem>?
        notificationSettingsActivityBinding.rightPanel.visibility = View.GONE
        notificationSettingsActivityBinding.itemList.visibility = View.VISIBLE
        // The first call builds the adapter and needs non-null items, failing with
        // NullPointerException otherwise; later calls pass the items, possibly null, to
        // updateItems.
        notificationAdapter?.let {
            it.updateItems(items)
        } ?: run {
            notificationAdapter = NotificationSettingsAdapter(
                items!!, this
            )
            notificationSettingsActivityBinding.itemList.adapter = notificationAdapter
        }
    }

    /**
     * Throws ClassCastException if the model registered for NotificationSettingsViewModel does not
     * implement NotificationSettingListener.
     */
    private fun getViewModel(): NotificationSettingListener =
        nViewModelAddon.getModel(NotificationSettingsViewModel::class.java)
            as NotificationSettingListener

    private fun initializeViews() {
        val list: RecyclerView = notificationSettingsActivityBinding.itemList
        list.visibility = View.VISIBLE
        list.layoutManager = LinearLayoutManager(list.context)
        iSWDLoader = IndeterminateStateWidgetDecorator(
            findViewById(R.id.main_frame)
        )
    }
}
