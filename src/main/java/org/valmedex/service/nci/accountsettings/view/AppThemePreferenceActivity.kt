/*
 * Shows a radio group for choosing a dark, device or light app theme. It preselects the option
 * that matches the stored theme and saves each new choice, then asks the application to apply it.
 * onCreate calls initViews before setUpListeners, so the preselection is in place before the
 * listener is attached and does not trigger a save. The option mapping is not in order: optionOne
 * is dark, optionTwo is device and optionThree is light. The IntentBuilder class at the end builds
 * a plain Intent that opens this screen.
 */
package org.valmedex.service.nci.accountsettings.view

import com.f2prateek.dart.henson.Bundler
import analytics3.AnalyticsScreen
import app.base.BaseApplication
import app.bottomnavigation.BottomNavigationAddon
import app.resources.ResourceIds
import app.ui.binding.RadioOptionsBinding3
import app.util.ThemeMode
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import resources.R

class AppThemePreferenceActivity: BaseToolBarActivity() {
    /**
     * Set by getContentLayout and then read by initViews and the listener; reading it before
     * getContentLayout has run throws, because it is lateinit.
     */
    private lateinit var appThemePreferenceBinding: RadioOptionsBinding3
    /**
     * Screen name of this activity
     */
    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.THEME_SETTINGS

    override fun getContentLayout(): View {
        appThemePreferenceBinding = RadioOptionsBinding3.inflate(layoutInflater)
        return appThemePreferenceBinding.root
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // The bottom navigation addon is added after the addons that the base class registers.
        addAddOn(BottomNavigationAddon(this, 13121975))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setUpListeners()
    }

    private fun initViews() {
        // If the stored theme is null or empty, the group is shown with no option checked.
        appThemePreferenceBinding.optionGroup.visibility = View.VISIBLE
        BaseApplication.getInstance().bridge.appTheme?.let { appTheme ->
            if (!TextUtils.isEmpty(appTheme)) {
                // Every comparison ignores case, so a stored value that differs from a ThemeMode
                // value only in letter case still selects its option. A value that matches none of
                // the three leaves nothing checked.
                val isDarkTheme = appTheme.equals(ThemeMode.DARK_THEME.getValue(), ignoreCase = true)
                if (isDarkTheme){
                    appThemePreferenceBinding.optionOne.isChecked = true
                }
                else if (appTheme.equals(ThemeMode.LIGHT_THEME.getValue(), ignoreCase = true)){
                    appThemePreferenceBinding.optionThree.isChecked = true
                }
                else if (appTheme.equals(ThemeMode.DEVICE_THEME.getValue(), ignoreCase = true)){
                    appThemePreferenceBinding.optionTwo.isChecked = true
                }
            }
        }
    }

    private fun setUpListeners() {
        // Fires for each checked change made after this point, including a user tapping the option
        // that initViews already checked.
        appThemePreferenceBinding.optionGroup.setOnCheckedChangeListener { group, checkedId ->
            onThemeSelected(this@AppThemePreferenceActivity, group, checkedId)
        }
    }

    /**
     * Writes the value to the bridge first and only then calls applyThemePreference.
     */
    private fun saveAppTheme(appTheme: String){
        BaseApplication.getInstance().bridge.setAppTheme(appTheme)
        NCIApplication.getInstance().applyThemePreference()
    }

    companion object {
        /**
         * Ids that match no option are ignored and nothing is saved; this includes -1, which
         * RadioGroup reports when the check is cleared.
         */
        private fun onThemeSelected(activity: AppThemePreferenceActivity, group: RadioGroup, checkedId: Int) {
            if (checkedId == R.id.optionThree) {
                activity.saveAppTheme(ThemeMode.LIGHT_THEME.getValue())

            } else if (checkedId == R.id.optionOne) {
                activity.saveAppTheme(ThemeMode.DARK_THEME.getValue())
            } else if (checkedId == R.id.optionTwo) {
                activity.saveAppTheme(ThemeMode.DEVICE_THEME.getValue())
            }
        }
    }
}

/**
 * The bundler is never given any values, so build attaches an empty extras bundle. Each call to
 * build returns the same Intent instance.
 */
class `AppThemePreferenceActivity$$IntentBuilder`(context: Context?) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, AppThemePreferenceActivity::class.java)

    /**
     * Build the intent
     * @return the built [Intent]
     */
    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }

}
