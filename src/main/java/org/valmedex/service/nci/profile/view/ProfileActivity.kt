/*
 * Shows the user's account items in a list and routes edits of each item through the
 * ProfileViewModel. A tap on an item calls bindRestrictionState with the matching
 * AccountOperation. The model then emits a ProfileEditEvent on restrictionLiveData. The observer
 * passes the event's freeze state to showFreezeDialogOrRun, together with a block that starts the
 * matching edit screen, seeded with the profile's current value. When an edit screen hands a
 * result back through onNewIntent, the list item is updated in place and a snackbar confirms the
 * change.
 */
package org.valmedex.service.nci.profile.view

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.list.AccountListAdapter
import app.analytics12.AnalyticsLogger
import app.bottomnavigation.BottomNavigationAddon
import app.charger.ui.UtilsKt
import app.freeze.ProfileEditEvent
import resources.R
import app.ui.SnackBarUtil
import app.ui.binding.RecyclerPanelBinding2
import app.viewmodel.addon.ViewModelAddon
import account.ops.AccountOperation
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.garritix.view.model.AccountItem
import org.valmedex.service.nci.garritix.view.model.IOnClickAccountItem
import app.phoneverification.ProfileContract
import app.phoneverification.ProfileViewModel

class ProfileActivity: BaseToolBarActivity(), IProfileActivity, IOnClickAccountItem {

    /**
     * Wraps contentLayout. It is created once in onCreate, switched by setIndeterminateState and
     * stopped in onStop. Every call on it is null-safe, so calls made before onCreate do nothing.
     */
    private var isLoading: IndeterminateStateWidgetDecorator? = null
    /**
     * A new adapter replaces this one on every updateUIForUserProfile call. onNewIntent writes
     * returned values into whichever adapter is current, or skips the write while it is null.
     */
    private var rvAccountItemAdapter: AccountListAdapter? = null
    private lateinit var activityProfileBinding: RecyclerPanelBinding2
    /**
     * Set in initializeAddons. getProfileActivityModel reads the view model through this addon, so
     * all model access depends on initializeAddons having run.
     */
    private var nViewModelAddon: ViewModelAddon? = null

    override fun getScreenName():  AnalyticsScreen {
        return AnalyticsScreen.ABOUT_ME
    }

    override fun isDisconnectionMenuVisible(): Boolean {
        return false
    }

    override fun isNavigationViewVisible(): Boolean {
        return false
    }

    override fun getContentLayout(): View {
        // The binding is lateinit. onCreate, updateUIForUserProfile and displayProgressBar all
        // read it, so this method must run before any of them.
        activityProfileBinding = RecyclerPanelBinding2.inflate(layoutInflater)
        return activityProfileBinding.root
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 13121975))
        // getFactory returns null, so the addon is given no custom factory for ProfileViewModel.
        nViewModelAddon = object : ViewModelAddon(ProfileViewModel::class.java) {
            override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
                return null
            }
        }
        addAddOn(nViewModelAddon!!)
    }

    private fun getProfileActivityModel(): ProfileContract? {
        // Every model access in this class goes through this method. It casts whatever the addon
        // returns for ProfileViewModel to ProfileContract.
        return nViewModelAddon?.getModel(ProfileViewModel::class.java) as ProfileContract
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check keeps a single decorator per activity instance when onCreate runs again
        // on the same object.
        if (isLoading == null)
            isLoading = IndeterminateStateWidgetDecorator(activityProfileBinding.contentLayout)
        initializeObservers()
    }

    override fun onStop() {
        super.onStop()
        isLoading?.onStop()
    }

    private fun initializeObservers() {
        // Each event is cast to ProfileEditEvent. The block passed with the event's freezeState
        // holds the launch step. It picks a launcher by operation and passes the item id that
        // onNewIntent later receives back.
        getProfileActivityModel()?.restrictionLiveData?.observe(this, Observer<Any?> { event ->
            val result = event as ProfileEditEvent
            UtilsKt.showFreezeDialogOrRun(this, result.freezeState) {
                when (result.operation) {
                    AccountOperation.UPDATE_PROFILE_FIRST_NAME -> launchEditFirstNameActivity("firstName")
                    AccountOperation.UPDATE_PROFILE_LAST_NAME -> launchEditLastNameActivity("lastName")
                    AccountOperation.UPDATE_PROFILE_EMAIL -> launchEmailActivity("email")
                    AccountOperation.UPDATE_PROFILE_PASSWORD -> launchEditPassword("password")
                    AccountOperation.UPDATE_PROFILE_COUNTRY -> launchEditCountry("country")
                    AccountOperation.UPDATE_PROFILE_PHONE_NUMBER -> {
                        // RCI builds outside the RCI package verify the number through the SIM card
                        if (NCIApplication.isRCIBuild() && !NCIApplication.isRciPackage()) {
                            launchVerifySimCardActivity("phoneNumber")
                        } else {
                            launchEditPhoneNumberActivity("phoneNumber")
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    override fun updateUIForUserProfile(accountItems: ArrayList<AccountItem>) {
        // Passing this as the click listener sends item taps to onClickItem.
        rvAccountItemAdapter = AccountListAdapter(this, accountItems, this)
        activityProfileBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        activityProfileBinding.recyclerView.adapter = rvAccountItemAdapter
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The returned item id is stored under this class's simple name, "ProfileActivity", as the
        // extra key.
        val className = ProfileActivity::class.java.simpleName
        // The model refreshes only when the extra exists and is true. A false value or a missing
        // extra leaves the view unchanged.
        if ((intent.hasExtra("PHONE_VERIFIED_SUCCESSFULLY")) && intent.getBooleanExtra("PHONE_VERIFIED_SUCCESSFULLY", false)) {
            getProfileActivityModel()?.refreshView()
        }
        if (intent.hasExtra(className)) {
            val itemClicked = intent.getStringExtra(className)
            val data = intent.getStringExtra("EDIT_PROFILE_ITEM_RESULT")
            // Null id or data become empty strings before they reach the adapter.
            rvAccountItemAdapter?.updateItemValue(itemClicked ?: "", data ?: "")
            displaySnackBarOnSucceed(itemClicked)
            // Only a country change updates the "user_country" analytics property, set to the
            // returned data.
            if (TextUtils.equals(itemClicked, "country")) AnalyticsTracker.setUserProperty(name = "user_country", value = data)
        }
    }


    private fun displaySnackBarOnSucceed(itemClicked : String?) {
        // Each known item id maps to its own message. "email", "password", null and any other id
        // fall to the else message.
        val title : Int = when (itemClicked) {
            "firstName" -> R.string.MYCH_UX_ActNewMessageClear
            "lastName" -> R.string.MYCH_UX_ActNewMessageClearSomeLater
            "country" -> R.string.MYCH_UX_ActMessageClear
            "phoneNumber" -> R.string.MYCH_UX_ActOldMessagesClear
            else -> R.string.MYCH_UX_ActGreatMessageClear
        }
        SnackBarUtil.getInstance().showLongRes(true, title)
    }

    protected fun launchEditFirstNameActivity(itemId: String) {
        // This launcher and the country, email and phone launchers start nothing unless both the
        // model and its profile are present.
        if (getProfileActivityModel() != null && getProfileActivityModel()?.profile != null) {
            val currentValue = getProfileActivityModel()?.profile?.firstName ?: ""
            launchEditNameActivity(itemId, currentValue,  R.string.MYCH_UX_ActBiggerMessageClear)
        }
    }

    protected fun launchEditLastNameActivity(itemId: String) {
        if (getProfileActivityModel() != null && getProfileActivityModel()?.profile != null) {
            val currentValue = getProfileActivityModel()?.profile?.lastName ?: ""
            launchEditNameActivity(itemId, currentValue, R.string.MYCH_UX_ActBiggestMessageClear)
        }
    }

    protected fun launchEditNameActivity(itemId: String, currentValue: String, label: Int) {
        // The built intent carries the item id, the resolved label text and the current value. It
        // opens with the enter animation while this screen fades out.
        val editNameActivityIntent = Henson.with(NCIApplication.getInstance()).gotoEditProfileNameActivity().itemId(itemId).label(getString(label)).currentValue(currentValue).build()
        startActivity(editNameActivityIntent, ActivityOptions.makeCustomAnimation(this, R.anim.enter, android.R.anim.fade_out).toBundle())
    }

    protected fun launchEditPassword(itemId: String) {
        val passwordActivityIntent = Henson.with(NCIApplication.getInstance()).gotoEditProfilePasswordActivity().itemId(itemId).build()
        // SINGLE_TOP is added to the password, email, phone and SIM verification intents, but not
        // to the name or country intents.
        passwordActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(passwordActivityIntent, ActivityOptions.makeCustomAnimation(this, R.anim.enter, android.R.anim.fade_out).toBundle())
    }

    protected fun launchEditPhoneNumberActivity(itemId: String) {
        if (getProfileActivityModel() != null && getProfileActivityModel()?.profile != null) {
            // This path reads profile.phoneNo, while launchVerifySimCardActivity reads
            // profile.phoneNumber. A missing value becomes "".
            val phoneNumberActivityIntent = Henson.with(NCIApplication.getInstance()).gotoEditProfilePhoneNumberActivity().currentValue(getProfileActivityModel()?.profile?.phoneNo ?: "").itemId(itemId).build()
            phoneNumberActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(phoneNumberActivityIntent, ActivityOptions.makeCustomAnimation(this, R.anim.enter, android.R.anim.fade_out).toBundle())
        }
    }

    protected fun launchEditCountry(itemId: String) {
        if (getProfileActivityModel() != null && getProfileActivityModel()?.profile != null) {
            val currentValue = getProfileActivityModel()?.profile?.countryCode ?: ""
            launchEditCountryActivity(itemId, currentValue, R.string.MYCH_UX_IdrMessageClear)
        }
    }

    protected fun launchEditCountryActivity(itemId: String, currentValue: String, label: Int) {
        // Uses the same builder pattern as launchEditNameActivity, but targets the country editor
        // and passes the country code as the current value.
        val editCountryActivityIntent = Henson.with(NCIApplication.getInstance()).gotoEditProfileCountryActivity().itemId(itemId).label(getString(label)).currentValue(currentValue).build()
        startActivity(editCountryActivityIntent, ActivityOptions.makeCustomAnimation(this, R.anim.enter, android.R.anim.fade_out).toBundle())
    }

    protected fun launchEmailActivity( itemId: String) {
        if (getProfileActivityModel() != null && getProfileActivityModel()?.profile != null) {
            // The email is passed straight through, with no "" fallback as the other launchers
            // use.
            val editMailActivityIntent = Henson.with(NCIApplication.getInstance()).gotoEditProfileEmailActivity().itemId(itemId).label(getString(R.string.MYCH_UX_ActNotificationMessageClear)).currentValue(getProfileActivityModel()?.profile?.email).build()
            editMailActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(editMailActivityIntent, ActivityOptions.makeCustomAnimation(this, R.anim.enter, android.R.anim.fade_out).toBundle())
        }
    }

    protected fun launchVerifySimCardActivity(itemId: String) {
        // The tap is logged before the profile check, so it is recorded even if nothing is
        // started.
        AnalyticsLogger.INSTANCE.logButtonTap("edit_phone_number", getScreenName())
        // A missing country code is looked up as "". The resulting country's name is sent as the
        // label extra.
        val country = CountriesFactory.getInstance().getCountryByCode(getProfileActivityModel()?.profile?.countryCode ?: "")
        val countryName = country.name
        if (getProfileActivityModel() != null && getProfileActivityModel()?.profile != null) {
            // A plain Intent with string keys "currentValue", "itemId" and "label" is used instead
            // of a Henson builder.
            val verifyNewPhoneActivityIntent = Intent(this, PhoneNumberVerificationActivity::class.java)
            verifyNewPhoneActivityIntent.putExtra("currentValue", getProfileActivityModel()?.profile?.phoneNumber)
            verifyNewPhoneActivityIntent.putExtra("itemId", itemId)
            verifyNewPhoneActivityIntent.putExtra("label", countryName)
            verifyNewPhoneActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(verifyNewPhoneActivityIntent, ActivityOptions.makeCustomAnimation(this, R.anim.enter, android.R.anim.fade_out).toBundle())
        }
    }

    override fun onClickItem(idItem: String) {
        // Ids match case-insensitively. First name, last name, country and email are skipped on
        // RCI builds, while password and phone number always go to the model. For example, "EMAIL"
        // on a non-RCI build sends UPDATE_PROFILE_EMAIL, and an unknown id does nothing.
        if ("firstName".equals(idItem, ignoreCase = true) && !NCIApplication.isRCIBuild()) {
            getProfileActivityModel()?.bindRestrictionState(AccountOperation.UPDATE_PROFILE_FIRST_NAME)
        } else if ("lastName".equals(idItem, ignoreCase = true) && !NCIApplication.isRCIBuild()) {
            getProfileActivityModel()?.bindRestrictionState(AccountOperation.UPDATE_PROFILE_LAST_NAME)
        } else if ("country".equals(idItem, ignoreCase = true) && !NCIApplication.isRCIBuild()) {
            getProfileActivityModel()?.bindRestrictionState(AccountOperation.UPDATE_PROFILE_COUNTRY)
        } else if ("email".equals(idItem, ignoreCase = true) && !NCIApplication.isRCIBuild()) {
            getProfileActivityModel()?.bindRestrictionState(AccountOperation.UPDATE_PROFILE_EMAIL)
        } else if ("password".equals(idItem, ignoreCase = true)) {
            getProfileActivityModel()?.bindRestrictionState(AccountOperation.UPDATE_PROFILE_PASSWORD)
        } else if ("phoneNumber".equals(idItem, ignoreCase = true)) {
            getProfileActivityModel()?.bindRestrictionState(AccountOperation.UPDATE_PROFILE_PHONE_NUMBER)
        }

    }

    override fun setIndeterminateState(indetermined: Boolean) {
        // true selects the indeterminate state and false the determinate one.
        if (indetermined) isLoading?.setIndeterminate()
        else isLoading?.setDeterminate()
    }

    override fun displayProgressBar(show: Boolean) {
        // GONE removes the footer from layout entirely rather than just hiding it.
        activityProfileBinding.footerLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

}
