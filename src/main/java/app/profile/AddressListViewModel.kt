/*
 * Builds the home and work address rows for a profile address list screen and hands out single
 * addresses by type. When the view is created it uses the profile cached in the user context if
 * there is one. Otherwise it asks the config service for account data and waits for the user
 * profile event on the main thread. Both paths end in refreshAccountItems, which clears the shared
 * accountItems list, rebuilds it from the profile's addresses and sends it to the view. Each
 * address with content is turned into one comma-separated line.
 */
package app.profile

import android.text.TextUtils
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.Subscribe
import app.profile.view.ProfileAddressListView
import resources.R
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.model.AccountItem
import org.valmedex.service.nci.profile.model.UserAddress
import org.valmedex.service.nci.profile.model.UserProfile
import org.valmedex.service.nci.service.manager.INCIServiceManager
import java.util.Collections
import java.util.Locale

/**
 * Holds the last profile and the row list between refreshes; swapFrom and swapTo are the two list
 * positions that buildAccountItems swaps.
 */
class AddressListViewModel : CoreViewModel<ScreenContract>(), AddressProvider {
    private var profile: UserProfile? = null
    private var accountItems: ArrayList<AccountItem>? = null
    private val swapFrom = 0
    private val swapTo = 1

    /**
     * Only appends to accountItems, so refreshAccountItems must create and clear the list first;
     * if accountItems is null every add is skipped. A null profile or an empty address list gives
     * the two default placeholder rows.
     */
    private fun buildAccountItems() {
        if (profile != null) {
            val addresses = profile!!.getAddresses()
            if (addresses.size > 0) {
                for (address in addresses) {
                    addAccountItem(address)
                }
                // Only a lone row gets a placeholder partner. Two or more rows stay as they are.
                // If every address has another type, no row is added and the list stays empty,
                // because the defaults are used only for an empty address list.
                if (accountItems != null && accountItems!!.size == 1) {
                    if (TextUtils.equals(accountItems!![0].idItem, "home_address")) { // only one item and its home address
                        accountItems!!.add(
                            AccountItem(
                                "work_address",
                                R.string.ADD_WORK_ADDRESS,
                                NCIApplication.getStringResource(R.string.ADDRESS_NOT_SET)
                            )
                        )
                    } else if (TextUtils.equals(
                            accountItems!![0].idItem,
                            "work_address"
                        )
                    ) { // only one item and its work address
                        accountItems!!.add(
                            AccountItem(
                                "home_address",
                                R.string.ADD_HOME_ADDRESS,
                                NCIApplication.getStringResource(R.string.ADDRESS_NOT_SET)
                            )
                        )
                        // The work row was added first, so swapping positions 0 and 1 puts the
                        // home placeholder above it, matching the home-then-work order of the
                        // defaults.
                        Collections.swap(accountItems, swapFrom, swapTo)
                    }
                }
            } else {
                addDefaultAccountItems()
            }
        } else {
            addDefaultAccountItems()
        }
    }

    private fun addDefaultAccountItems() {
        if (accountItems != null) accountItems!!.add(
            AccountItem(
                "home_address",
                R.string.ADD_HOME_ADDRESS,
                NCIApplication.getStringResource(R.string.ADDRESS_NOT_SET)
            )
        )
        if (accountItems != null) accountItems!!.add(
            AccountItem(
                "work_address",
                R.string.ADD_WORK_ADDRESS,
                NCIApplication.getStringResource(R.string.ADDRESS_NOT_SET)
            )
        )
    }

    /**
     * Addresses of any type other than HOME or WORK add no row.
     */
    private fun addAccountItem(address: UserAddress) {
        when (address.type) {
            UserAddress.AddressType.HOME -> accountItems?.add(
                AccountItem(
                    "home_address",
                    R.string.ADD_HOME_ADDRESS,
                    formatAddress(address)
                )
            )
            UserAddress.AddressType.WORK -> accountItems?.add(
                AccountItem(
                    "work_address",
                    R.string.ADD_WORK_ADDRESS,
                    formatAddress(address)
                )
            )
            else -> {
            }
        }
    }

    /**
     * A cached profile is shown at once. Otherwise a fetch starts, and its result arrives later
     * through onRetrieveUserProfile.
     */
    fun loadProfile() {
        NCIApplication.getInstance().userContext?.profile?.let {
            profile = it
            refreshAccountItems()
        } ?: requestAddresses()
    }

    /**
     * Returns the first address whose type string equals the requested type's string. If there is
     * none, it returns a new address of that type with every other field empty, so the result is
     * never null.
     */
    override fun getAddress(type: UserAddress.AddressType): UserAddress {
        if (profile != null && profile!!.addresses != null) {
            for (address in profile!!.addresses) {
                if (address.type.toString() + "" == type.toString()) return address
            }
        }
        return UserAddress(type, "", "", "", "", "", "")
    }

    override fun onViewCreated(view: ScreenContract) {
        initView(view as ProfileAddressListView)
    }

    /**
     * The view is attached before loadProfile because loadProfile may call the view right away.
     */
    fun initView(view: ProfileAddressListView){
        super.onViewCreated(view)
        loadProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetrieveUserProfile(userProfileEvent: GetDataEvent) {
        // Other GetDataEvent tags on the bus are ignored.
        if (userProfileEvent.matchesTag("EVENT_GET_USER_PROFILE")) {
            (mView as ProfileAddressListView?)?.setIndeterminateStateForLayout(
                false
            )
            // On failure the earlier profile is kept, and the list is still rebuilt from it, or
            // from the defaults if no profile was ever loaded.
            if (userProfileEvent.isSuccess) {
                profile = userProfileEvent.data as UserProfile?
            }
            refreshAccountItems()
        }
    }

    fun requestAddresses() {
        fetchUserAddresses()
    }

    private fun fetchUserAddresses() {
        // Without a logged-in user no request is sent and the loading state is not shown.
        if (NCIApplication.hasLoggedInUser()) {
            (mView as ProfileAddressListView)!!.setIndeterminateStateForLayout(true)
            val appComponent = NCIApplication.getInstance().appComponent
            val registry = appComponent as INCIServiceManager
            registry.getConfigService().fetchAccountData(NCIApplication.getCurrentUserContext()!!.user.userId)
        }
    }

    private fun refreshAccountItems() {
        if (accountItems == null) {
            accountItems = ArrayList<AccountItem>()
        }
        // Clearing first keeps rows from an earlier refresh from being listed twice.
        accountItems!!.clear()
        buildAccountItems()
        (mView as ProfileAddressListView)!!.showAddressList(accountItems!!)
    }

    /**
     * Example: line1 "1 Main St", empty line2, state "CA", postal code "90001", city "Springfield"
     * and country "US" give "1 Main St, CA, 90001, Springfield, United States" on an English
     * device.
     */
    private fun formatAddress(address: UserAddress?): String {
        val result = StringBuilder()
        if (address?.addressLine1?.isNotEmpty() == true) result.append(address.addressLine1)
        if (address?.addressLine2?.isNotEmpty() == true) result.append(
            ", "
        ).append(address.addressLine2)
        if (address?.state?.isNotEmpty() == true) result.append(", ").append(address.state)
        if (address?.postalCode?.isNotEmpty() == true) result.append(", ").append(
            address.postalCode
        )
        if (address?.city?.isNotEmpty() == true) result.append(", ").append(address.city)
        // The country is shown by name only when it is exactly two uppercase letters; values such
        // as "usa" or "France" are left out.
        if (address?.country?.isNotEmpty() == true && isCountryCode(address.country)) {
            val countryLocale = address.country?.let {
                // The locale uses the device's default language and the code as its region, so
                // getDisplayCountry gives the country name in the device language.
                Locale.Builder().setLanguage(Locale.getDefault().language)
                    .setRegion(it).build()
            }
            if (countryLocale != null) result.append(", ").append(countryLocale.getDisplayCountry())
        }
        return result.toString().trim { it <= ' ' }
    }

    fun isCountryCode(code: String?): Boolean {
        // matches needs the whole string to fit the pattern, so "USA" and "us" both fail.
        return code != null && code.matches("^[A-Z]{2}$".toRegex())
    }
}
