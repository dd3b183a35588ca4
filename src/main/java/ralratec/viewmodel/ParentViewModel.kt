package ralratec.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.valmedex.service.nci.ralratec.model.SvtUserIdentityChallenge
import org.valmedex.service.nci.ralratec.model.SvtUserSettings
import org.valmedex.service.nci.ralratec.model.SvtVehicleDetails

/**
 * The model that the stolen-vehicle tracking settings pages share: what each page enters, the
 * data they show and the step they move on to.
 */
interface ParentViewModel {
    fun setUserIdentity(userIdentity: SvtUserIdentityChallenge)

    fun setColor(color: String)

    fun setNumberPlate(numberPlate: String)

    fun getUserSettingsData(): LiveData<Any?>

    fun getSaveSettingsResult(): MutableLiveData<Boolean>

    fun getPhoneUpdateResult(): MutableLiveData<Boolean>

    fun getColorsData(): MutableLiveData<Any?>

    fun getQuestionsData(): MutableLiveData<Any?>

    fun buildVehicleDetails(): SvtVehicleDetails?

    fun buildUserSettings(): SvtUserSettings?

    fun loadUserSettings()

    fun handleStep(i: Int)

    fun isViewActive(): Boolean

    fun saveUserSettings(svtUserSettings: SvtUserSettings)

    fun updatePhoneNumber(phoneNumber: String)
}
