/*
 * Shows the user's address settings as a sorted list and opens an address editor when an item is
 * tapped. initializeAddons registers an AddressListViewModel addon, which getSettingsModel later
 * reads back as an AddressProvider to look up the tapped address. As a ProfileAddressListView, the
 * activity receives its items through showAddressList and its loading state through
 * setIndeterminateStateForLayout. Editors started through resultLauncher can return a "success"
 * result, which shows a snackbar one second later. getContentLayout must inflate the binding
 * before showAddressList or onDestroy use it, and onCreate must register resultLauncher before any
 * click launches through it.
 */
package org.valmedex.service.nci.navigationsettings.view

import app.account.list.AccountListAdapter
import app.viewmodel.addon.ViewModelAddon
import app.profile.view.ProfileAddressListView
import analytics3.AnalyticsScreen
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListScreenBinding3
import app.logging.NciLog
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.garritix.view.model.AccountItem
import org.valmedex.service.nci.garritix.view.model.IOnClickAccountItem
import org.valmedex.service.nci.profile.model.UserAddress
import resources.R
import app.ui.SnackBarUtil
import api.text.ActivityTransitions
import app.profile.AddressListViewModel
import app.profile.AddressProvider

internal class NavigationSettingsActivity :
    BaseToolBarActivity(),
    IOnClickAccountItem,
    ProfileAddressListView {

    companion object {
        /**
         * Builds the message from the application's string resources and the SnackBarUtil
         * singleton, so it needs no activity instance; if buildShortSnackBar returns null, nothing
         * is shown.
         */
        private fun showSnackbar() {
            val message = NCIApplication.getStringResource((R.string.successMessage))
            SnackBarUtil.getInstance().buildShortSnackBar(true, message)?.show()
        }
    }

    /**
     * Created on the first setIndeterminateStateForLayout call; stays null until then, so onStop
     * skips it.
     */
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Stores the addon in modelProvider as well as adding it, because getSettingsModel fetches the
     * view model through that field.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        val addon = ModelProviderFactory(
            arrayOf(
                AddressListViewModel::class.java
            )
        )
        modelProvider = addon
        addAddOn(addon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API requires registration before the activity is started, so this
        // happens in onCreate; only RESULT_OK results reach handleResult.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                handleResult(result.data)
            }
        }
    }
    override fun onDestroy() {
        // The adapter was built with this activity as its context and click listener, so it is
        // detached before the activity goes away; this needs the binding from getContentLayout to
        // exist.
        navigationSettingsActivityBinding.list.adapter = null
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        indeterminateDecorator?.onStop()
    }

    private lateinit var navigationSettingsActivityBinding: ListScreenBinding3
    /**
     * Set in initializeAddons; getSettingsModel's !! throws if it is still null.
     */
    private var modelProvider: ViewModelAddon? = null

    override fun getContentLayout(): View {
        navigationSettingsActivityBinding = ListScreenBinding3.inflate(layoutInflater)
        return navigationSettingsActivityBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.NAVIGATION_SETTINGS
    }


    /**
     * Passes the given model classes to ViewModelAddon and returns no factory for any of them.
     */
    internal class ModelProviderFactory constructor(classes: Array<Class<*>>) :
        ViewModelAddon(*classes) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    /**
     * Throws a NullPointerException if called before initializeAddons has set modelProvider.
     */
    private fun getSettingsModel(): AddressProvider {
        // The registered model must implement AddressProvider, or this cast throws.
        return modelProvider!!.getModel(AddressListViewModel::class.java) as AddressProvider
    }

    /**
     * Maps the tapped item id to an address type, e.g. "work_address" gives WORK and opens the
     * address editor for result. Unknown ids are only logged, and a null address opens nothing.
     */
    override fun onClickItem(idItem: String) {
        var address: UserAddress? = null
        when (idItem) {
            "home_address" ->
                address = getSettingsModel().getAddress(UserAddress.AddressType.HOME)
            "work_address" ->
                address = getSettingsModel().getAddress(UserAddress.AddressType.WORK)
            "main_address" ->
                address = getSettingsModel().getAddress(UserAddress.AddressType.MAIN)
            else -> {
                NciLog.warn("NavigationSettingsActivity", "No page to link here: - onClickItem()")
            }
        }

        address?.let {
            // On an RCI build the home address opens a separate screen with a plain startActivity,
            // so it returns no result and never triggers the success snackbar.
            if (idItem == "home_address" && NCIApplication.getRciBuild()) {
                val intent = Henson.with(NCIApplication.getInstance()).gotoHomeAddressActivity().address(it).build()
                startActivity(intent)
                ActivityTransitions.overrideTransition(this, R.anim.enterTransition, 0)
            } else {
                val intent = Henson.with(NCIApplication.getInstance()).gotoAddressActivity().address(it).build()
                // Launched for a result so that a "success" reply reaches handleResult.
                resultLauncher.launch(intent)
                // Apply the animation here
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ActivityTransitions.overrideTransition(this, R.anim.enterTransition, 0)
                } else {
                    ActivityTransitions.overrideTransition(this, android.R.anim.fade_in, 0) // Fade animation - android OSs version lower than 34
                }
            }
        }
    }

    override fun setIndeterminateStateForLayout(state: Boolean) {
        if (indeterminateDecorator == null) {
            // The progress view is looked up once and reused for all later state changes.
            indeterminateDecorator = IndeterminateStateWidgetDecorator(findViewById(R.id.progressLayout))
        }
        if (state) indeterminateDecorator?.setIndeterminate() else indeterminateDecorator?.setDeterminate()
    }

    override fun showAddressList(profileAddressList: ArrayList<*>) {
        // The cast is unchecked, so an element that is not an AccountItem only fails with a
        // ClassCastException once the comparator reaches it; the caller's list is sorted in place.
        @Suppress("UNCHECKED_CAST") val settingsItems = profileAddressList as ArrayList<AccountItem>
        settingsItems.sortWith(AccountItemComparator())
        // Each call builds a new adapter and layout manager, replacing any earlier ones.
        val mSettingsAdapter = AccountListAdapter(this, settingsItems, this)
        navigationSettingsActivityBinding.list.layoutManager = LinearLayoutManager(this)
        navigationSettingsActivityBinding.list.adapter = mSettingsAdapter
    }

    private fun handleResult(data: Intent?) {
        // Kotlin's equals on a nullable String returns false for null, so a missing intent or
        // extra shows nothing.
        val result: String? = data?.getStringExtra("result")
        if (result.equals("success")) {
            val handler = Handler(Looper.getMainLooper())
            // The snackbar appears one second after the result arrives, posted on the main looper.
            val delayMillis: Long = 1000
            handler.postDelayed({
                showSnackbar()
            }, delayMillis)
        }
    }

    /**
     * Sorts by idItem with compareValues, which places null ids first; "home_address" <
     * "main_address" < "work_address" gives the order home, main, work.
     */
    internal class AccountItemComparator : Comparator<AccountItem> {
        override fun compare(o1: AccountItem, o2: AccountItem): Int {
            return compareValues(o1.idItem, o2.idItem)
        }
    }
}
