/*
 * Saves the address edited on a profile address screen by patching the current user's profile
 * through the config service, and refreshes the screen when the patch succeeds. flush shows the
 * loading state, builds the updated profile from the cached user context and sends it with a patch
 * key. buildUpdatedProfile sets that key as a side effect before the patch call reads it. The
 * result comes back on the main thread through onProfileSettingsEvent.
 */
package app.profile

import org.valmedex.service.core.view.ScreenContract
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.Subscribe
import app.profile.view.ProfileAddressView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.profile.model.UserAddress
import org.valmedex.service.nci.profile.model.UserProfile
import org.valmedex.service.nci.service.manager.INCIServiceManager

class PatchUserDetailsViewModel : CoreViewModel<ScreenContract>(), PendingQueue{

    /**
     * Starts as a general key and is replaced by the home or work key each time
     * buildUpdatedProfile returns a profile; it is never reset afterwards.
     */
    private var patchKey = "patch_user_details"

    override fun getPendingItems(): List<*>? {
        return NCIApplication.countries
    }
    override fun flush() {
        // Nothing happens without a logged-in user. The loading state set here is cleared by the
        // patch event in onProfileSettingsEvent, or below when building the profile fails.
        if (NCIApplication.hasLoggedInUser()) {
            val profileAddressView = mView as ProfileAddressView
            profileAddressView.setIndeterminateStateForLayout(true)

            val appComponent =
                NCIApplication.getInstance().appComponent
            val registry = appComponent as INCIServiceManager

            try {
                val userProfile = buildUpdatedProfile()
                // With no cached profile nothing is sent, and the loading state set above stays
                // on.
                if (userProfile != null)
                    registry.getConfigService().patchUserProfile(NCIApplication.getCurrentUserContext()!!.user.userId, userProfile, patchKey)
            } catch (e: NullPointerException) {
                e.stackTrace
                profileAddressView.setIndeterminateStateForLayout(false)
            }
        }
    }



    /**
     * Changes the cached profile's address list in place and returns that same profile object, or
     * null when no user context or profile exists.
     */
    private fun buildUpdatedProfile(): UserProfile? {
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.profile != null) {
            val userProfile = NCIApplication.getCurrentUserContext()!!.profile
            val addresses = userProfile!!.getAddresses()
            var index = 0
            for (address in addresses) {
                // Finds the first address whose type matches the view's workAddress type and
                // replaces it, at the position tracked by index, with the view's homeAddress.
                if (address.type.toString() + "" == (mView as ProfileAddressView).workAddress.type.toString() + "") {
                    addresses[index] = (mView as ProfileAddressView).homeAddress
                    patchKey =
                        if ((mView as ProfileAddressView).workAddress.type.toString() + "" == UserAddress.AddressType.HOME.toString()) "patch_user_home_address" else "patch_user_work_address"
                    return userProfile
                }
                index++
            }
            // When no type matched, homeAddress is appended, and the key follows homeAddress's own
            // type.
            addresses.add((mView as ProfileAddressView).homeAddress)
            patchKey =
                if ((mView as ProfileAddressView).homeAddress.type.toString() + "" == UserAddress.AddressType.HOME.toString()) "patch_user_home_address" else "patch_user_work_address"
            return userProfile
        }
        return null
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileSettingsEvent(event: GetDataEvent) {
        // A failed patch clears the loading state but leaves the addresses unrefreshed.
        if (event.matchesTag("EVENT_PATCH_USER_PROFILE")) {
            (mView as ProfileAddressView).setIndeterminateStateForLayout(false)
            if (event.isSuccess) (mView as ProfileAddressView).refreshAddresses()
        }
    }
}
