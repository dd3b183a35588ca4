/*
 * Shows the terms step of the add-vehicle flow, builds one privacy-terms acceptance from the
 * parent view model's legal contents and sends it back through that view model. Both layouts are
 * looked up and re-wired each time a child is added, and the inactive one is hidden. A scroll
 * listener enables the switch at the end of the text. The switch drives the accept button through
 * a StateViewAddon with states 1, 2 and 3, and a click submits the update. Two LiveData observers
 * bound in setParentViewModel then show the loaded text and either move the flow back to step 0 or
 * restore the button.
 */
package org.valmedex.service.nci.addvehicle.view.page.gom

import addvehicle.AddVehicleOtpView
import analytics3.AnalyticsScreen
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.lifecycle.Observer
import app.base.BaseApplication
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import app.logging.NciLog
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdate
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates
import org.valmedex.service.nci.garritix.NCIApplication
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.telemetry.VehicleEventLogger
import app.util.BrandRegion
import app.view.ParentViewModelAware

/**
 * Terms step of the add-vehicle flow. BrandRegion.isEuropeanGom() picks one of two layouts: a
 * scrollable terms text with its own switch and button, or the legacy title, switch and button.
 */
class Step2GomTermsViewGroup : BaseViewGroup, ParentViewModelAware {
    /**
     * Set only in setParentViewModel; until then each use is a null-safe call that does nothing.
     */
    private var parentViewModel: AddVehicleOtpView? = null
    private var legacyTermsText: MaterialTextView? = null
    private var legacyAcceptButton: AnimatedCompoundsButton? = null
    private var legacyTermsSwitch: SwitchMaterial? = null



    private var termsScrollView: ScrollView? = null
    private var acceptButton: AnimatedCompoundsButton? = null
    private var contentText: MaterialTextView? = null
    private var linkTextView: MaterialTextView? = null
    private var progressBar: ProgressBar? = null
    private var termsSwitch: SwitchMaterial? = null

    /**
     * A new instance is created on every initializeViews call, and the three button states are
     * registered on it right after.
     */
    private var buttonStateManager: StateViewAddon? = null

    /**
     * Set by every submit and cleared when observeLoading emits false, or when it emits true once
     * the update has been sent.
     */
    private var pendingAcceptance = false
    /**
     * True once a submit found legal contents and sent the update; only submitLegalUpdate writes
     * it.
     */
    private var acceptanceSent = false

    private var legacyContainer: ViewGroup? = null
    private var gomContainer: ViewGroup? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    /**
     * Runs on each observeLoading emission. On the European layout it first shows the first legal
     * content's text whenever contents exist, whatever the Boolean is.
     */
    private val contentObserver = Observer<Boolean> {
        if (BrandRegion.isEuropeanGom()) {
            if (parentViewModel?.legalContents != null) {
                progressBar?.setVisibility(View.GONE)
                contentText?.setText(parentViewModel?.legalContents?.legalContents?.get(0)?.content)
            }
        }
        // Only an emission of true after a submit resets the step to 0 and returns the button to
        // enabled (3); the submit is then consumed, so a later load of the contents does not move
        // the flow on again. Emissions without a submit leave the button alone.
        // Terms that arrive after a submit that had none are accepted now.
        if (it && pendingAcceptance && !acceptanceSent) {
            // Example: accept is tapped with no contents, so acceptanceSent stays false. The
            // contents then load and true arrives, so the update is built and sent now, and
            // pendingAcceptance stays set for the next true.
            submitLegalUpdate()
        } else if (it && pendingAcceptance) {
            pendingAcceptance = false
            parentViewModel?.setStep(0)
            buttonStateManager?.applyState(context, 3)
        } else {
            // A false emission also clears a pending submit, so a later true will not reset the
            // step.
            pendingAcceptance = false
        }
    }

    /**
     * Maps observeError to the button: true shows charging state 2 and false returns it to enabled
     * state 3, on whichever layout registered the states.
     */
    private val stateObserver = Observer<Boolean> {
        if (it) {
            buttonStateManager?.applyState(context, 2)
        } else {
            buttonStateManager?.applyState(context, 3)
        }
    }

    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { onScrollChanged() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        buttonStateManager?.onStart(null)
        if (BrandRegion.isEuropeanGom()) {
            // Removing before adding keeps a single registration, since initializeViews registers
            // the same listener; if the scroll view has not been found yet, both calls are
            // skipped.
            termsScrollView?.getViewTreeObserver()?.removeOnScrollChangedListener(scrollChangedListener)
            termsScrollView?.getViewTreeObserver()?.addOnScrollChangedListener(scrollChangedListener)
        }
    }

    override fun onDetachedFromWindow() {
        parentViewModel?.observeLoading()?.removeObserver(contentObserver)
        parentViewModel?.observeError()?.removeObserver(stateObserver)
        // Tag 1 matches the disabled state number that applyEnabledState uses.
        legacyAcceptButton?.tag = 1
        super.onDetachedFromWindow()
        buttonStateManager?.onStop(null)
        // The scroll view is already detached here, so the listener is removed from this view's
        // observer, which is still the window's one that holds it.
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener)
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        initializeViews()
        bindListeners()
    }

    /**
     * Registers all three state numbers on the active layout's button, each with a different look
     * from buildChargingState; the null check is what lets the !! below through.
     */
    private fun updateChargingStates() {
        if (BrandRegion.isEuropeanGom()) {
            if (acceptButton != null) {
                buttonStateManager?.registerConfig(
                        1, buildChargingState(
                        acceptButton!!, 1
                )
                )
                buttonStateManager?.registerConfig(
                        2, buildChargingState(
                        acceptButton!!, 2
                )
                )
                buttonStateManager?.registerConfig(
                        3, buildChargingState(
                        acceptButton!!, 3
                )
                )
            }
        } else {
            if (legacyAcceptButton != null) {
                buttonStateManager?.registerConfig(
                        1, buildChargingState(
                        legacyAcceptButton, 1
                )
                )
                buttonStateManager?.registerConfig(
                        2, buildChargingState(
                        legacyAcceptButton, 2
                )
                )
                buttonStateManager?.registerConfig(
                        3, buildChargingState(
                        legacyAcceptButton, 3
                )
                )
            }
        }
    }

    /**
     * Keeps the button's tag equal to the state number it shows (true gives 3, false gives 1) and
     * applies that same number through the state manager.
     */
    private fun applyEnabledState(enabled: Boolean) {
        if (BrandRegion.isEuropeanGom()) {
            NciLog.warnDefault("on button enabled")
            acceptButton?.setTag(if (enabled) 3 else 1)
        } else {
            legacyAcceptButton?.setTag(if (enabled) 3 else 1)
        }
        buttonStateManager?.applyState(
                context,
                if (enabled) 3 else 1
        )
    }

    /**
     * Runs for every added child, so each call looks the views up again, unchecks both switches
     * and resets the button to disabled.
     */
    private fun initializeViews() {
        buttonStateManager = StateViewAddon()

        legacyAcceptButton = findViewById(R.id.accept_button)
        legacyTermsSwitch = findViewById(R.id.terms_switch)
        legacyTermsText = findViewById(R.id.terms_title)
        gomContainer = findViewById(R.id.terms_gom_container)
        legacyContainer = findViewById(R.id.terms_legacy_container)

        acceptButton = findViewById(R.id.button_accept)
        contentText = findViewById(R.id.terms_description)
        termsSwitch = findViewById(R.id.switch_close)
        progressBar = findViewById(R.id.pb_loading)

        legacyTermsSwitch?.setChecked(false)
        termsSwitch?.setChecked(false)
        termsScrollView = findViewById(R.id.terms_sv_text)
        linkTextView = findViewById(R.id.tv_link)

        // The configs must be registered before applyEnabledState applies state 1 to them.
        updateChargingStates()
            applyEnabledState(false)

        if (BrandRegion.isEuropeanGom()) {
            legacyTermsText?.setVisibility(View.GONE)
            legacyTermsSwitch?.setVisibility(View.GONE)
            gomContainer?.setVisibility(View.VISIBLE)
            legacyContainer?.setVisibility(View.GONE)
            legacyAcceptButton?.setVisibility(View.GONE)
            termsScrollView?.setVisibility(View.VISIBLE)
            contentText?.setVisibility(View.VISIBLE)
            val text = context.getString(R.string.lbl_privacy_term_link)
            // The <u> and </u> markers are removed literally, so text such as "<u>Privacy</u>
            // terms" would show as "Privacy terms" with no underline.
            val formattedText = text.replace("<u>", "")
                    .replace ("</u>", "")
            linkTextView?.text = formattedText
            // Registered here as well because onAttachedToWindow reaches the scroll view only if
            // it was already found; the preceding remove keeps one registration.
            termsScrollView?.getViewTreeObserver()?.removeOnScrollChangedListener(scrollChangedListener)
            termsScrollView?.getViewTreeObserver()?.addOnScrollChangedListener(scrollChangedListener)
        } else {
            legacyTermsText?.setVisibility(View.VISIBLE)
            legacyTermsSwitch?.setVisibility(View.VISIBLE)
            gomContainer?.setVisibility(View.GONE)
            legacyContainer?.setVisibility(View.VISIBLE)
            legacyAcceptButton?.setVisibility(View.VISIBLE)
            termsScrollView?.setVisibility(View.GONE)
        }
    }

    // Button states: 1 disabled, 2 charging, 3 enabled
    private fun buildChargingState(view: View?, state: Int): StateViewConfig {
        // Any number other than 1, 2 or 3 throws. The enabled and charging states share the large
        // top offset, while the disabled state uses its own offset.
        val config = when (state) {
            3 -> StateViewConfig.Builder()
                    .setView(view)
                    .setTopOffset(R.dimen.mdt_spacing_large_x3)
                    .setEnabled()
                    .build()
            2 -> StateViewConfig.Builder()
                    .setView(view)
                    .setDrawableRes(R.drawable.bg_button_charging)
                    .setTopOffset(R.dimen.mdt_spacing_large_x3)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            1 -> StateViewConfig.Builder()
                    .setView(view)
                    .setTopOffset(R.dimen.button_disabled_top_offset)
                    .setDisabled()
                    .build()
            else -> throw IllegalArgumentException(
                    "State " + state + " not implemented in getChargingButtonStateFor()."
            )
        }
        return config
    }
    private fun bindListeners() {
        // Both layouts route the switch to onCheckedChanged, so checking it enables accept and
        // unchecking it disables accept; only the legacy title opens the privacy content.
        if (BrandRegion.isEuropeanGom()) {
            termsSwitch?.setOnCheckedChangeListener { compoundButton, isChecked -> onCheckedChanged(isChecked) }
            acceptButton?.setOnClickListener(OnClickListener { onAcceptClicked(it) })
        } else {
            legacyTermsText?.setOnClickListener(OnClickListener { onPrivacyClicked(it) })
            legacyTermsSwitch?.setOnCheckedChangeListener { compoundButton, isChecked -> onCheckedChanged(isChecked) }
            legacyAcceptButton?.setOnClickListener(OnClickListener { onLegacyAcceptClicked(it) })
        }
    }

    // Enables the terms switch once the text has been scrolled to the end
    private fun onScrollChanged() {
        termsScrollView?.let {scrollView ->
            val diff: Int?
            val scrollChildIndex = scrollView.childCount - 1
            val scrollChild = scrollView.getChildAt(scrollChildIndex)
            if (scrollChild != null) {
                // The last child's bottom minus the visible bottom edge is the distance left to
                // scroll. A child bottom of 2000 px in an 800 px view scrolled to 1200 gives 0 and
                // enables the switch; a scroll of 1190 gives 10 and does nothing.
                diff = (scrollChild.bottom - (scrollView.height +
                        scrollView.scrollY))
                // Only an exact 0 counts, and nothing here disables the switch again, so it stays
                // enabled after scrolling back up.
                if (diff == 0) {
                    termsSwitch?.setEnabled(true)

                }
            }
        }
    }

    override fun setParentViewModel(parentViewModel: AddVehicleOtpView) {
        this.parentViewModel = parentViewModel
        // Observers are bound only when a current lifecycle owner exists; without one, the text
        // below is still set but no loading or error emissions reach this view.
        BaseApplication.getCurrentOwner()?.let {
            parentViewModel.observeLoading()?.observe(it, contentObserver)
            parentViewModel.observeError()?.observe(it, stateObserver)

        }
        // Existing contents are shown at once. Without them, on the European layout, clearErrors
        // is called and the text arrives later through contentObserver.
        if (BrandRegion.isEuropeanGom() && parentViewModel.legalContents != null) {
            val content = parentViewModel.legalContents?.legalContents?.get(0)
            if (content != null) {
                contentText?.setText(content.content)
            }
        } else if (BrandRegion.isEuropeanGom() && parentViewModel.legalContents == null) {
            parentViewModel.clearErrors()
        }
    }

    private fun submitLegalUpdate() {
        // Marked before anything else so that contentObserver can tell an emission after a submit
        // from a plain load.
        pendingAcceptance = true
        val legalContent = parentViewModel?.legalContents
        acceptanceSent = legalContent != null
        if (legalContent != null) {
            val country = legalContent.country
            val language = legalContent.language

            // The version comes from the PRIVACY_TERMS entry and is null if getForType returns
            // null; the update is still sent with it.
            val legalContentData = legalContent.getForType("PRIVACY_TERMS")
            val updates: MutableList<LegalContentUpdate> = ArrayList()
            val content = LegalContentUpdate(
                    "PRIVACY_TERMS",
                    legalContentData?.version, 1
            )

            updates.add(content)
            // One update is sent, wrapped with the contents' language and country and the current
            // user id.
            val updateData = LegalContentUpdates(language, country, updates, NCIApplication.getCurrentUserId())
            parentViewModel?.updateLegalContents(updateData)
        } else {
            // Without legal contents no update is sent yet: the contents observer sends it once they load.
            parentViewModel?.clearErrors()
        }
    }

    private fun onCheckedChanged(isChecked: Boolean) {
        NciLog.warnDefault("onchecked ")
        applyEnabledState(isChecked)
    }

    private fun openLegalContent(title: String, type: String?) {
        // Falls back to the device locale's country unless the user profile has a country code.
        var countryCode: String = Locale.getDefault().country

        if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext()?.profile?.countryCode != null
       ) {
        countryCode = NCIApplication.getCurrentUserContext()?.profile?.countryCode.toString()
        }

        // The code is uppercased whichever source it came from, so a profile code "es" is passed
        // as "ES"; the activity also receives the current legal contents, which may be null.
        var intent = Henson.with(NCIApplication.getInstance2())
                .gotoLegalContentsActivity()
                .title(title)
                .type(type)
                .countryCode(countryCode.uppercase())
                .legalContents(parentViewModel?.legalContents)
                .build()
        context.startActivity(intent)
    }

    private fun onAcceptClicked(view: View) {
        // Submits first, so pendingAcceptance is already set when the button switches to charging
        // state 2; the observers later move it on.
        submitLegalUpdate()
        buttonStateManager?.applyState(context, 2)
        VehicleEventLogger.instance.logFinishScreenTap(AnalyticsScreen.ADD_CAR_TERMS)
    }

    private fun onPrivacyClicked(view: View) {
        openLegalContent(
                resources.getString(R.string.lbl_privacy_policy),
                "PRIVACY_TERMS"
        )
    }

    private fun onLegacyAcceptClicked(view: View) {
        // The same submit and charging sequence as onAcceptClicked; only the analytics event
        // differs.
        submitLegalUpdate()
        buttonStateManager?.applyState(context, 2)
        VehicleEventLogger.instance.logAcceptTermsTap()
    }

}
