/*
 * Gathers SVT user settings over a multi-page flow and saves and loads them through the security
 * service. It also updates the user's phone number through the config service. The page setters
 * store the color, number plate and identity challenge, and buildVehicleDetails and
 * buildUserSettings combine them once all are present. Replies arrive as tagged GetDataEvent posts
 * on the main thread and become LiveData values or page moves through handleStep. Most handlers
 * cast mView to UserSettingsView, so a view must be attached whenever they run.
 */
package ralratec.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseApplication
import org.greenrobot.eventbus.Subscribe
import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.ralratec.model.SvtUserIdentityChallenge
import org.valmedex.service.nci.ralratec.model.SvtUserSettings
import org.valmedex.service.nci.ralratec.model.SvtVehicleDetails
import usersettings.contract.UserSettingsView
import app.di.registry.ServiceRegistry

class UserSettingsModel : CoreViewModel<UserSettingsView>(), ParentViewModel {

    private var color: String? = null
    private var numberPlate: String? = null
    private var userIdentity: SvtUserIdentityChallenge? = null

    /**
     * Receives loaded settings only while the view is active. A reply that arrives at any other
     * time is dropped rather than stored.
     */
    private var userSettingsData: MutableLiveData<Any?> = MutableLiveData()
    /**
     * Set to true or false for each save reply. postValue delivers on the main thread later, and
     * if several values are posted before then, observers see only the last one.
     */
    private val saveSettingsResult: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set to true when a changed phone number is about to be sent, and to false after each
     * profile-patch reply, whether or not it succeeded.
     */
    private val phoneUpdateResult: MutableLiveData<Boolean> = MutableLiveData()

    companion object {}

    override fun setUserIdentity(userIdentity: SvtUserIdentityChallenge) {
        this.userIdentity = userIdentity

    }

    override fun setColor(color: String) {
        this.color = color

    }

    override fun setNumberPlate(numberPlate: String) {
        this.numberPlate = numberPlate
    }

    override fun getUserSettingsData(): LiveData<Any?> {
        return userSettingsData
    }

    override fun getSaveSettingsResult(): MutableLiveData<Boolean> {
        return saveSettingsResult
    }

    override fun getPhoneUpdateResult(): MutableLiveData<Boolean> {
        return phoneUpdateResult
    }

    private var colorsData: MutableLiveData<Any?> = MutableLiveData()

    private var questionsData: MutableLiveData<Any?> = MutableLiveData()

    override fun getColorsData(): MutableLiveData<Any?> {
        return colorsData
    }


    override fun getQuestionsData(): MutableLiveData<Any?> {
        return questionsData
    }

    /**
     * Returns null until both setColor and setNumberPlate have been called. Setting only the
     * color, for example, still yields null.
     */
    override fun buildVehicleDetails(): SvtVehicleDetails? {
        if (color != null && numberPlate != null) {
            return SvtVehicleDetails(color!!, numberPlate!!)
        }
        return null
    }

    /**
     * Needs both the vehicle details and an identity challenge, so if any one of the three stored
     * values is missing the whole result is null.
     */
    override fun buildUserSettings(): SvtUserSettings? {
        val vehicleDetails: SvtVehicleDetails? = buildVehicleDetails()
        val userIdentityChallenge: SvtUserIdentityChallenge? = userIdentity
        if (vehicleDetails != null && userIdentityChallenge != null) {
            return SvtUserSettings(buildVehicleDetails(), userIdentityChallenge)
        }
        return null
    }

    /**
     * Requires a non-null app id once a VIN is known, because the !! throws otherwise.
     */
    override fun loadUserSettings() {
        if (NCIApplication.hasVehicleVin()) {
            (NCIApplication.getInstance().appComponent as ServiceRegistry).securityService.requestUserSettings(NCIApplication.getInstance().getAppId()!!, 2)
       }
    }

    /**
     * Maps a page step to a view action. Steps 0, 1 and 2 advance one page, 3 jumps to the last
     * page, 4 finishes the flow, and any other number does nothing.
     */
    override fun handleStep(i: Int) {
        when (i) {
            0, 1, 2 -> (mView as UserSettingsView).moveToNextPage()
            3 -> (mView as UserSettingsView).goToLastPage()
            4 -> onSaveComplete()
        }
    }

    /**
     * Handles onSaveComplete after save operation
     */
    private fun onSaveComplete() {
        (mView as UserSettingsView).onSettingsComplete()
    }


    override fun isViewActive(): Boolean {
        return (mView as UserSettingsView).isActive()
    }

    /**
     * Sends the save only when a current vehicle exists. As with loading, the app id must be
     * non-null here.
     */
    override fun saveUserSettings(svtUserSettings: SvtUserSettings) {
        val vehicle = NCIApplication.getInstance().currentVehicle2
        if (vehicle != null) {
            (NCIApplication.getInstance().appComponent as ServiceRegistry).securityService.requestPutUserSettings(NCIApplication.getInstance().getAppId()!!, svtUserSettings)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultUserSettingEvent(event: GetDataEvent) {
        if (event.matchesTag("PUT_SVT_USER_SETTINGS_EVENT")) {
            if (event.isSuccess) {
                saveSettingsResult.postValue(true)
                // After a successful save, an active view finishes the flow at once. An inactive
                // one is sent to the last page instead, through step 3.
                if (isViewActive()) {
                    onSaveComplete()
                } else {
                    handleStep(3)
                }
            } else {
                saveSettingsResult.postValue(false)
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetSettingEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_SVT_SETTINGS_QUESTION")) {
            if (event.isSuccess) {
                NciLog.warn("UserSettingsActivityModel", (event.data as SvtUserSettings).toString())
                if (isViewActive()) {
                    userSettingsData.postValue(event.data)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSvtColorList(colorsListEvent: GetDataEvent) {
        if (colorsListEvent.matchesTag("GET_SVT_VEHICLE_COLOR_EVENT") && colorsListEvent.isSuccess) {
            colorsData.postValue(colorsListEvent.data)

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSvtQuestionList(questionListEvent: GetDataEvent) {
        if (questionListEvent.matchesTag("GET_SVT_SECURITY_QUESTION_EVENT") && questionListEvent.isSuccess) {
            questionsData.postValue(questionListEvent.data)

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_PATCH_USER_PROFILE")) {
            if (event.isSuccess) {
                handleStep(0)
            }
            // This false is posted after every patch reply, and a successful reply also moves to
            // the next page through step 0.
            phoneUpdateResult.postValue(false)

        }
    }

    override fun updatePhoneNumber(phoneNumber: String) {
        NCIApplication.getCurrentUserContext()?.profile?.let { profile ->
            NciLog.warnDefault("UserSettingsActivityModel Stored phoneNumber =" + profile.phoneNo + " Updated phoneNumber =" + phoneNumber)
            // An unchanged number skips the server call and just moves to the next page. Nothing
            // happens at all when there is no current user profile.
            if (!TextUtils.equals(phoneNumber,profile.phoneNo)) {
                phoneUpdateResult.postValue(true)
                // The profile object is changed in place before the patch call, so the new number
                // is held locally whether or not the patch later succeeds.
                profile.mobileNumber = phoneNumber
                updatePhoneNumberValidity(phoneNumber)
                (NCIApplication.getInstance().appComponent as ServiceRegistry).configService.patchUserProfile(NCIApplication.getCurrentUserId(), profile, "patch_user_phone_number")
            }else{
                handleStep(0)
            }
        }
    }

    /**
     * The flag is true for any number that has a non-space character. For example, "" and "   "
     * give false, while "0123" gives true.
     */
    private fun updatePhoneNumberValidity(phoneNumber: String) {
        BaseApplication.getInstance().getBridge().setPhoneNumberUpdated(phoneNumber.isNotEmpty() && phoneNumber.isNotBlank())
    }

}
