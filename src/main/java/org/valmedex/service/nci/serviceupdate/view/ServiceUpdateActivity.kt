/*
 * Runs a terms-update screen with two buttons: buttonOne submits acceptance with true, and
 * buttonTwo opens a confirmation dialog whose positive button submits it with false. The view
 * model comes from ServiceUpdateViewModelAddon. Two StateViewAddon instances switch the buttons
 * between the S_ENABLED and S_DISABLED configs registered in setupButtonStates. While the activity
 * is resumed, updateState emissions restyle the buttons and reload the country language. onDone
 * and onCancel, from ScreenActions, first refresh the token if the bridge flags one as due;
 * otherwise they re-enable the buttons or open the login screen.
 */
package org.valmedex.service.nci.serviceupdate.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.terms.TermsAnalytics
import analytics3.AnalyticsScreen
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.ui.SnackBarUtil
import app.ui.binding.FragmentDetailBinding
import app.viewmodel.addon.ViewModelAddon
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import serviceupdate2.ServiceUpdateContract
import serviceupdate2.ServiceUpdateViewModel
import app.view.actions.ScreenActions
import java.util.Locale

class ServiceUpdateActivity : BaseToolBarActivity(), ScreenActions {

    /**
     * Assigned only in initializeAddons; the viewModel getter throws
     * UninitializedPropertyAccessException if it is read before then.
     */
    private lateinit var nViewModelAddon: ViewModelAddon

    /**
     * Looked up through the addon on every access rather than cached, so each call site gets
     * whatever instance the addon currently holds.
     */
    private val viewModel: ServiceUpdateContract
        get() = nViewModelAddon.getModel(ServiceUpdateViewModel::class.java) as ServiceUpdateContract

    private lateinit var activityServiceBinding: FragmentDetailBinding

    /**
     * Taken from the launching intent; null means no extra was passed, which makes
     * checkLanguageChange request the content from the view model.
     */
    private var serviceUpdateContent: String? = null

    /**
     * Either the instance found again by tag in onCreate or the one created on first tap, so one
     * dialog fragment is reused across taps.
     */
    private var termsDialog: AlertDialogFragment? = null

    /**
     * primaryAddOn drives buttonOne and secondaryAddOn drives buttonTwo; both are created in
     * initializeViews, so they are null until then and every use goes through the safe call.
     */
    private var primaryAddOn: StateViewAddon? = null
    private var secondaryAddOn: StateViewAddon? = null

    /**
     * Get the layout [View].
     *
     * @return the root [View] of the screen binding
     */
    override fun getContentLayout(): View {
        activityServiceBinding = FragmentDetailBinding.inflate(layoutInflater)
        return activityServiceBinding.root
    }

    /**
     * Get the [AnalyticsScreen] name of this screen.
     */
    override fun getScreenName() = AnalyticsScreen.SERVICE_UPDATE

    /**
     * Initialize the add-ons of this screen.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = ServiceUpdateViewModelAddon(ServiceUpdateViewModel::class.java)
        addAddOn(nViewModelAddon)
    }

    /**
     * Set the Home As Up visibility.
     *
     * @return true, to show the Home As Up. False, hide the Home As Up
     */
    override fun isHomeAsUpVisible() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initializeViews, so the content is read from the intent before the views and
        // button states are set up.
        handleIntent(intent)

        checkLanguageChange()
        initializeViews()

        // repeatOnLifecycle starts the collection each time the activity reaches RESUMED and
        // cancels it when it drops below, so emissions while paused are not applied.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.updateState.collect { enabled ->
                    if (enabled) {
                        primaryAddOn?.applyState(this@ServiceUpdateActivity, S_ENABLED)
                    } else {
                        secondaryAddOn?.applyState(this@ServiceUpdateActivity, S_ENABLED)
                    }
                    primaryAddOn?.applyState(this@ServiceUpdateActivity, S_DISABLED)
                    // Every emission, true or false, ends by reloading the country language with
                    // true.
                    viewModel.loadCountryLanguage(true)
                }
            }
        }

        // Both buttons stay unclickable until onDone runs with no token refresh due.
        setLoading(false)

        // Look up a terms dialog that is still attached to the fragment manager
        termsDialog = (supportFragmentManager
            .findFragmentByTag("TAG_DIALOG_TERMS_AND_CONDITION")
                as AlertDialogFragment?)?.also { it.setListener(dialogListener) }
    }

    /**
     * Positive marks buttonTwo disabled and submits acceptance with false before dismissing;
     * negative only dismisses and logs the continue event.
     */
    private val dialogListener = object : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            secondaryAddOn?.applyState(this@ServiceUpdateActivity, S_DISABLED)
            viewModel.submitTermsAcceptance(false)
            dialog.dismiss()
        }

        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            TermsAnalytics.instance.logSystemDialogContinue()
        }
    }

    private fun handleIntent(intent: Intent) {
        // Called before the content extra is read, so the view model's country and language are
        // updated first.
        viewModel.updateCountryLanguage()
        serviceUpdateContent =
            intent.getStringExtra("KEY_SERVICE_UPDATE_CONTENT")
        // post defers showError until the rest of onCreate has run, so its visibility overrides
        // the GONE set by checkLanguageChange: non-null content ends visible.
        activityServiceBinding.detailView.valueText.post { showError(serviceUpdateContent) }
    }

    private fun checkLanguageChange() {
        // Example: stored "de", device "en", content present hides the text, requests the UI, then
        // stores "en". With stored "en", device "en" and content present, nothing changes.
        if (viewModel.languageCode != Locale.getDefault().language || serviceUpdateContent == null) {
            activityServiceBinding.detailView.valueText.visibility = View.GONE

            // The request is skipped only when the stored code equals EMPTY and content is already
            // present.
            if (viewModel.languageCode != EMPTY || serviceUpdateContent == null) {
                viewModel.requestServiceUpdateUi()
            }
            viewModel.setLanguage(Locale.getDefault().language)
        }
    }

    /**
     * Shows an error message and resets the buttons through [onDone].
     */
    override fun onRetry() {
        // Shows the generic error, then falls through to onDone, which either refreshes the token
        // or re-enables both buttons.
        SnackBarUtil.getInstance().showLongRes(false, R.string.unexpected_error)
        onDone()
    }

    private fun initializeViews() {
        // Both addons must be registered and have their configs before any applyState call; the
        // updateState collector and the click listeners rely on this.
        primaryAddOn = StateViewAddon()
        secondaryAddOn = StateViewAddon()
        addAddOn(primaryAddOn)
        addAddOn(secondaryAddOn)

        setupButtonStates()

        hideOptionalButton()
        updateTitleAndText()
        activityServiceBinding.contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.background))

        // buttonTwo only opens the confirmation dialog; the submission happens in dialogListener.
        activityServiceBinding.detailView.buttonTwo.setOnClickListener { showTermsAndConditionsDialog() }

        // buttonOne is restyled as disabled before submitting, and only onDone restores it.
        activityServiceBinding.detailView.buttonOne.setOnClickListener {
            primaryAddOn?.applyState(this@ServiceUpdateActivity, S_DISABLED)
            viewModel.submitTermsAcceptance(true)
        }

        activityServiceBinding.detailView.footerText.setOnClickListener {
            val title = resources.getString(R.string.nci_terms_privacy_kmr_link)
            openLegalContents(title, TERMS_TYPE)
            TermsAnalytics.instance.logTermsLinkTap(screenName)
        }
    }

    private fun setupButtonStates() {
        val detailView = activityServiceBinding.detailView

        // Each button gets one config per state key; both buttons start in S_ENABLED.
        createRefreshButtonState(detailView.buttonOne, S_ENABLED)?.let {
            primaryAddOn?.registerConfig(S_ENABLED, it)
        }

        createRefreshButtonState(detailView.buttonOne, S_DISABLED)?.let {
            primaryAddOn?.registerConfig(S_DISABLED, it)
        }

        primaryAddOn?.applyState(this, S_ENABLED)

        createRefreshButtonState(detailView.buttonTwo, S_ENABLED)?.let {
            secondaryAddOn?.registerConfig(S_ENABLED, it)
        }

        createRefreshButtonState(detailView.buttonTwo, S_DISABLED)?.let {
            secondaryAddOn?.registerConfig(S_DISABLED, it)
        }

        secondaryAddOn?.applyState(this, S_ENABLED)
    }

    private fun openLegalContents(title: String, type: String) {
        // The device country is used unless the user profile has a country code.
        var userCountryCode = Locale.getDefault().country

        // The profile country overrides the device country only when the user context and its
        // countryCode are both non-null.
        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.profile?.countryCode != null) {
            userCountryCode = NCIApplication.getCurrentUserContext()?.profile?.countryCode.toString()
        }

        // Uppercasing with Locale.ROOT gives the same result on any device locale, e.g. "de"
        // becomes "DE".
        startActivity(
            Henson.with(NCIApplication.getInstance())
                .gotoLegalContentsActivity()
                .title(title)
                .type(type)
                .legalContents(viewModel.legalContents)
                .countryCode(userCountryCode.uppercase(Locale.ROOT))
                .build()
        )
    }

    private fun hideOptionalButton() {
        // Any extras at all count as coming from the service update; on an RCI build this hides
        // buttonTwo and relabels buttonOne "yes".
        val isFromServiceUpdate = intent.extras != null
        if (isFromServiceUpdate && NCIApplication.isRCIBuild()) {
            activityServiceBinding.detailView.buttonTwo.visibility = View.GONE
            activityServiceBinding.detailView.buttonOne.text = getString(R.string.yes)
        }
    }

    /**
     * Refresh button state for creating [StateViewConfig] for that specific state
     */
    private fun createRefreshButtonState(target: View, state: Int?): StateViewConfig? {
        // Only S_ENABLED and S_DISABLED are supported; any other value, including null, throws, so
        // the return is never null for the two known keys.
        return when (state) {
            S_ENABLED -> StateViewConfig.Builder()
                .setView(target)
                .setEnabled()
                .build()

            S_DISABLED -> {
                // Chosen by view identity: buttonOne gets the refresh icon when disabled, and any
                // other target gets the inactive icon.
                val drawableId = when {
                    target == activityServiceBinding.detailView.buttonOne -> R.drawable.rpm_ic_refresh
                    else -> R.drawable.rpm_ic_refresh_inactive
                }
                StateViewConfig.Builder()
                    .setView(target)
                    .setDrawableRes(drawableId)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            }

            else -> throw IllegalArgumentException("State $state not implemented in getRefreshButtonStateFor().")
        }
    }

    /**
     * Null content hides valueText; otherwise it shows the text as given.
     */
    override fun showError(dynamicContent: String?) {
        dynamicContent?.let {
            activityServiceBinding.detailView.valueText.apply {
                visibility = View.VISIBLE
                text = dynamicContent
            }
        } ?: run { activityServiceBinding.detailView.valueText.visibility = View.GONE }
    }

    /**
     * Toggles clickability only; the enabled or disabled look is set separately through the
     * addons.
     */
    override fun setLoading(isClickable: Boolean) {
        activityServiceBinding.detailView.buttonOne.isClickable = isClickable
        activityServiceBinding.detailView.buttonTwo.isClickable = isClickable
    }

    override fun onCancel() {
        // While the token is due for a refresh it is refreshed (the refresh clears the flag and
        // calls back); otherwise the next screen opens and this one finishes.
        if (NCIApplication.getInstance().bridge.isShouldRefreshToken) {
            // cancel passes true and done passes false to refreshToken.
            viewModel.refreshToken(true)
        } else {
            startActivity(Henson.with(NCIApplication.getInstance()).gotoLoginActivity().build())
            finish()
        }
    }

    override fun onDone() {
        if (NCIApplication.getInstance().bridge.isShouldRefreshToken) {
            viewModel.refreshToken(false)
        } else {
            // With no refresh due both buttons become clickable and enabled again.
            setLoading(true)
            primaryAddOn?.applyState(this@ServiceUpdateActivity, S_ENABLED)
            secondaryAddOn?.applyState(this@ServiceUpdateActivity, S_ENABLED)
        }
    }

    private fun updateTitleAndText() {
        // The RCI build uses the preflight title and update subtitle; other builds use the terms
        // title and intro.
        if (NCIApplication.isRCIBuild()) {
            setTitle(NCIApplication.getStringResource(R.string.preflight_title))
            activityServiceBinding.detailView.subtitleText.text =
                NCIApplication.getStringResource(R.string.tc_update)
        } else {
            setTitle(NCIApplication.getStringResource(R.string.tc_screen_title))
            activityServiceBinding.detailView.subtitleText.text =
                NCIApplication.getStringResource(R.string.tc_intro)
        }
    }

    /**
     * A dialog found in onCreate or created earlier is shown again; only when none exists is a new
     * one created with the terms title, message and buttons.
     */
    private fun showTermsAndConditionsDialog() =
        termsDialog?.let { showDialog(it) }
            ?: run {
                termsDialog = AlertDialogFragment.newInstanceWithTitleMessageButtons(
                    R.string.nci_terms_condition_title,
                    R.string.nci_terms_condition_alert_message,
                    R.string.yes,
                    android.R.string.cancel
                )
                showDialog(termsDialog)
            }

    /**
     * Each show resets cancelability, button labels and the listener, so a dialog restored from
     * the fragment manager gets the current dialogListener.
     */
    private fun showDialog(dialogFragment: AlertDialogFragment?) {
        dialogFragment?.apply {
            setCancelable(false)
            setPositiveButtonRes(R.string.yes)
            setNegativeButtonRes(android.R.string.cancel)
            setListener(dialogListener)
            setDialogType(0)
            setDialogFlag(true)
        }
        dialogFragment?.let {
            // commit is asynchronous; the fragment is added under the tag looked up in onCreate.
            supportFragmentManager
                .beginTransaction()
                .add(it, "TAG_DIALOG_TERMS_AND_CONDITION")
                .commit()
        }
    }

    /**
     * S_ENABLED and S_DISABLED are the config keys shared by both addons and
     * createRefreshButtonState.
     */
    companion object {
        private const val S_ENABLED = 1
        private const val S_DISABLED = 2
        private const val TERMS_TYPE = "PRIVACY_TERMS"
        private const val EMPTY = ""
    }
}
