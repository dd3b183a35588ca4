package org.valmedex.service.nci.ralratec.view

import org.greenrobot.eventbus.EventBus
import usersettings.view.UserSettingsPagerAdapter
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.bottomnavigation.BottomNavigationAddon
import com.f2prateek.dart.InjectExtra
import app.ui.binding.PagerScreenBinding2
import app.events.SvtConfigurationDoneEvent
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import ralratec.viewmodel.ParentViewModel
import ralratec.viewmodel.UserSettingsModel
import usersettings.pages.SettingsPage
import resources.R
import app.util.KeyboardUtils
import usersettings.contract.UserSettingsView

/**
 * UserSettings will get the Complete Information from the User
 */
class UserSettingActivity : BaseToolBarActivity(), UserSettingsView {
    private lateinit var svtSettingviewPager: ViewPager
    private lateinit var settingAdapter: UserSettingsPagerAdapter

    @InjectExtra
    @JvmField
    var isUserSettingsConfigured = false

    private lateinit var nViewModelAddon: ViewModelAddon
    private lateinit var vehicleUserSettingsActivityBinding: PagerScreenBinding2

    override val isUserSettingsConfigured2: Boolean
        get() {
            return isUserSettingsConfigured
        }

    /**
     * Handle the back pressed event
     */
    private fun backPressed() {
        // Enabled from the start, so every back press goes one page back; on the first page the
        // activity ends.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!moveToPreviousPage()) {
                        finish()
                    }
                }
            })
    }

    private fun initializeViews() {

        svtSettingviewPager = findViewById(R.id.view_pager)
        settingAdapter = UserSettingsPagerAdapter(this)
        svtSettingviewPager.adapter = settingAdapter

        // Settings are loaded before any page is chosen, so bindPageView has data to read.
        userSettingsModel.loadUserSettings()

        // setCurrentPage also hides the keyboard, so this opens on the first page with no keyboard
        // shown.
        if (isUserSettingsConfigured) {
            setCurrentPage(0, true)
        }

        // Listener to handle page change events.
        svtSettingviewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {


            }

            // Called repeatedly while a page scrolls.
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            override fun onPageSelected(position: Int) {

                trackPageView(position)
            }

        })
        // The first page is shown without a selection callback, so it is logged here.
        trackPageView(svtSettingviewPager.currentItem)
    }


    /**
     * Positions 0 to 2 all bind the vehicle details; position 3 binds the identity answer, null
     * when buildUserSettings gives null. Any other position binds nothing but still gets
     * parentViewModel.
     */
    override fun bindPageView(position: Int, viewGroup: SettingsPage) {
        when (position) {
            0 -> {
                viewGroup.bindModel(userSettingsModel.buildVehicleDetails())
            }

            1 -> {
                viewGroup.bindModel(userSettingsModel.buildVehicleDetails())
            }
            2 -> {
                viewGroup.bindModel(userSettingsModel.buildVehicleDetails())
            }

            3 -> {
                viewGroup.bindModel(userSettingsModel.buildUserSettings()?.userIdentityQuestionAnswer)
            }
        }
        viewGroup.setParentViewModel(userSettingsModel)

    }

    override fun moveToNextPage(): Boolean {
        // On the last page nothing moves and false is returned, so the caller decides what comes
        // next.
        return if (svtSettingviewPager.currentItem == settingAdapter.count - 1) {
            false
        } else {
            setCurrentPage(svtSettingviewPager.currentItem + 1, true)
            true
        }

    }

    override fun onSettingsComplete() {
        val event = SvtConfigurationDoneEvent(true)
        EventBus.getDefault().post(event)
        finish()
    }

    /**
     * True while the screen is started, so results that arrive in the background are not shown.
     */
    override fun isActive(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Jumps straight to the last page without animation.
     */
    override fun goToLastPage() {
        svtSettingviewPager.setCurrentItem(settingAdapter.count - 1, false)
    }

    /**
     * ViewModel Addon which produces View Model Instance
     * @param models View model classes.
     */
    internal class UserSettingsModelAddon(vararg models: Class<*>) : ViewModelAddon(*models) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    /**
     * Back pressed click handling
     */
    override fun moveToPreviousPage(): Boolean {

        // On the first page this ends the activity itself and returns false.
        return if (svtSettingviewPager.currentItem == 0) {
            finish()
            false
        } else {
            setCurrentPage(svtSettingviewPager.currentItem - 1, true)
            true
        }

    }

    /**
     * Sets the current page.
     */
    override fun setCurrentPage(pageIndex: Int, smoothScroll: Boolean) {
        // Every page change goes through here, so the keyboard is hidden on each move.
        KeyboardUtils.hideKeyboard(this)
        svtSettingviewPager.setCurrentItem(pageIndex, smoothScroll)
    }

    /**
     * Initialize all addons for this screen.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = UserSettingsModelAddon(
            UserSettingsModel::class.java
        )
        addAddOn(nViewModelAddon)
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    /**
     * Returns user settings content layout view
     */
    override fun getContentLayout(): View {
        vehicleUserSettingsActivityBinding = PagerScreenBinding2.inflate(layoutInflater)
        return vehicleUserSettingsActivityBinding.root
    }

    /**
     * On Create Step in the life cycle
     * @param savedInstanceState Saved Instance State
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
        backPressed()
    }

    /**
     * Handles for the back buttons press from the navigation bar.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up goes through onBackPressedDispatcher, so it follows the same page-back rule as the
        // back key; other items return true without reaching super.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            false
        } else
            true
    }

    /**
     * Load View from a model will be responsible to handle a business logic
     * @return ParentViewModel View Model Implementer
     */
    private val userSettingsModel: ParentViewModel
        get() = nViewModelAddon.getModel(UserSettingsModel::class.java) as ParentViewModel

    /**
     * Get the Specific Screen Name
     */
    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.VEHICLE_RECOVERY_SETTINGS
    }


    // Track analytics event with respect page position
    private fun trackPageView(position: Int) {
        // Positions 0 to 4 each log their own screen; any other position logs nothing.
        when (position) {
            0 -> {
                AnalyticsTracker.logScreen(AnalyticsScreen.VEHICLE_RECOVERY_SETTING_PHONE_NUMBER,false)
            }

            1 -> {



                AnalyticsTracker.logScreen(AnalyticsScreen.VEHICLE_RECOVERY_SELECT_COLOR,false)
            }
            2 -> {
                AnalyticsTracker.logScreen(AnalyticsScreen.VEHICLE_RECOVERY_NUMBER_PLATE,false)

            }

            3 -> {
                AnalyticsTracker.logScreen(AnalyticsScreen.VEHICLE_RECOVERY_SELECT_QUESTION,false)

            }

            4 -> {
                AnalyticsTracker.logScreen(AnalyticsScreen.VEHICLE_RECOVERY_SETTING_COMPLETE,false)

            }
        }
    }
}
