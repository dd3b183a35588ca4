/*
 * Drives a dashboard card for remote engine start and stop. It binds its views after inflation and
 * registers one button configuration per integer state with a StateViewAddon. The view model then
 * pushes countdowns, icons and titles back through the CardViewContract callbacks. A tap on the
 * engine button branches on the bridge's remote engine status and on the region. It leads to a PIN
 * code status request, a safety-condition screen, a stop confirmation dialog, the SRP code screen
 * or a direct launchEngineStart call. Views, button states and the dialog listener are created in
 * onFinishInflate, so every contract callback that touches them must come after inflation.
 */
package org.valmedex.service.nci.remote.view.enginestatus

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.analytics.EventTracker
import app.base.BaseApplication
import app.dialog.AlertDialogFragment2
import app.dialog.DialogClickListener
import org.greenrobot.eventbus.Subscribe
import app.lifecycle.DashboardHelper
import app.logging.NciLog
import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.util.ArabicNumeralUtil
import app.util.BrandRegion
import app.util.LocaleHelper
import card.enginestatus.EngineStatusCardViewModel
import card.enginestatus.EngineStatusViewModel
import cardcontract.CardViewContract
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import java.util.concurrent.TimeUnit
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.cardview.BaseErrorCardView
import org.valmedex.service.core.view.cardview.CardViewLayout
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.remote.model.SafetyConditionEvent
import org.valmedex.service.nci.remote.model.engine.EngineStatusOptions
import org.valmedex.service.nci.srp.model.SRPOrderModel
import org.valmedex.service.nci.srp.view.SRPCodeActivity

class EngineStartCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseErrorCardView(context, attrs, defStyle), CardViewContract, RefreshListener {

    /**
     * Bound in inflateErrorLayout; a callback that reads these before onFinishInflate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvEsStatus: MaterialTextView
    private lateinit var imbEsImage: AppCompatImageButton
    private lateinit var tvEsCountdown: MaterialTextView
    private lateinit var lavRemote: LottieAnimationView

    /**
     * State keys shared by the status controller, buildButtonState and updateCardAnimation. Any
     * key passed to applyState must first be registered in registerButtonStates, and the literal 9
     * used for sleep mode is registered there too.
     */
    private val engineStartCountDown = 1
    private val engineStopCountDown = 2
    private val engineStartingDefault = 3
    private val defaultState = 4
    private val engineRunning = 5
    private val engineRunningSleepState = 6
    private val engineRunningSleepStateDeactivated = 7
    private val engineRunningSleepStateImage = 8

    /**
     * Holds one StateViewConfig per state key and applies the matching one to the engine button;
     * it is started and stopped with window attachment.
     */
    private val statusController = StateViewAddon()
    private var showStatusText = true
    private var refreshAddon: RefreshAddon? = null
    /**
     * Assigned in inflateErrorLayout and handed to the PIN code failure dialog from setExpanded.
     */
    private lateinit var alertDialogListener: DialogClickListener
    private var fragmentManager: FragmentManager? = null

    /**
     * Reads the showStatusText XML attribute, defaulting to true; the typed array is recycled in
     * finally so it is released even if reading throws.
     */
    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.EngineStartCardView, 0, 0)
        try {
            showStatusText = typedArray.getBoolean(R.styleable.EngineStartCardView_showStatusText, true)
        } finally {
            typedArray.recycle()
        }
    }
    /**
     * Casts the base class view model; null when none is set, while a non-null view model of
     * another type makes the cast throw ClassCastException.
     */
    private val model: EngineStatusViewModel?
        get() = viewModel as EngineStatusViewModel?

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Shown only for a vehicle with the remote engine start. Without a VIN, visibility is
        // left as it is.
        if (NCIApplication.hasVehicleVin()) {
            val vehicle = NCIApplication.getInstance().currentVehicle
            visibility = if (vehicle != null && vehicle.hasFeatureRemoteStartEngine()) VISIBLE else GONE
        }
        // Runs whatever the visibility decided above, so the lateinit views and button states
        // exist even for a hidden card.
        inflateErrorLayout()
    }

    override fun onAddonClear() {
        refreshAddon = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        statusController.onStart(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        statusController.onStop(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultForSafetyCondition(staConConfirmationResult: SafetyConditionEvent) {
        // Only a result that finishes the activity leads to a start: scheduleStartCheck sends the
        // start request about 1000 ms later, and the icon falls back to defaultState at about 2000
        // ms, after that request.
        if (staConConfirmationResult.shouldFinishActivity) {
            Handler(Looper.getMainLooper()).postDelayed({
                this@EngineStartCardView.setIconResource(defaultState)
            }, 2000)
            scheduleStartCheck()
        }
    }

    override fun startRefresh() {
        NciLog.warn(
            TAG,
            "Start Refreshing the getEngine status"
        )
        model?.refreshStatus()
    }

    /**
     * Worked example: 125000 ms gives minutes = 2 and countdown = 125 - 120 = 5; "5" has one
     * character, so "05" is formatted. A two-digit remainder such as 45 is passed as the number
     * itself.
     */
    override fun setDuration(millisUntilFinished: Long) {
        tvEsCountdown.visibility = VISIBLE
        tvEsStatus.text = context.getString(R.string.ver_text_cp_es_engine_running)
        statusController.applyState(context, engineStartCountDown)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        val countdown = (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(
                        millisUntilFinished
                    )
                ))

        val countdownText = countdown.toString()

        // For Arabic the formatted label goes through ArabicNumeralUtil.toWesternDigits, so the
        // countdown shows Western digits.
        if (LocaleHelper.isArabic()) {
            val countdownLabel = context.getString(
                R.string.ver_text_cp_es_countdown,
                minutes,
                if (countdownText.length == 2) countdown else "0" + countdown
            )
            tvEsCountdown.text = ArabicNumeralUtil.toWesternDigits(countdownLabel)
        } else {
            tvEsCountdown.text = context.getString(
                R.string.ver_text_cp_es_countdown,
                minutes,
                if (countdownText.length == 2) countdown else "0" + countdown
            )
        }
    }

    /**
     * With sleep mode on, the button always gets state 9, but the animation still follows the
     * requested state, so a countdown can animate behind the sleep-mode button.
     */
    override fun setIconResource(state: Int) {
        statusController.applyState(
            context,
            if (DashboardHelper.isSleepModeEnabled()) 9 else state
        )

        updateCardAnimation(state)
    }

    /**
     * Restores the static status text and hides the countdown before applying the state, undoing
     * what setDuration showed.
     */
    override fun setTitleResource(state: Int) {
        tvEsStatus.text = context.getString(R.string.ver_text_cp_es_static)
        tvEsCountdown.visibility = GONE
        statusController.applyState(context, state)

        updateCardAnimation(state)
    }

    override fun show() {
        // Leaves the text alone while a countdown is visible, so the label written by setDuration
        // is not overwritten.
        if (tvEsCountdown.visibility != VISIBLE)
            tvEsStatus.text = context.getString(R.string.ver_text_cp_es_status)
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        this.refreshAddon = refreshAddon
    }

    /**
     * An API failure shows the PIN failure dialog, whose buttons retry the start or open the PIN
     * code activity. An updated PIN status goes straight to requestEngineAction(true). Otherwise
     * the user is asked to set a PIN code, with blocking off.
     */
    override fun setExpanded(isAPISuccess: Boolean, isPINCodeStatusUpdated: Boolean) {
        if (!isAPISuccess) {
            showAlertDialogPinCodeFailure(alertDialogListener)
        } else if (isPINCodeStatusUpdated) {
            requestEngineAction(true)
        } else {
            showDialogSetPinCode(
                context,
                false
            )
        }
    }

    override fun setVisible(isBlockedPinCode: Boolean) {
        showDialogSetPinCode(
            context,
            isBlockedPinCode
        )
    }

    override fun getCardViewModelClass(): Class<*> {
        return EngineStatusCardViewModel::class.java
    }

    /**
     * The card serves as its own normal layout.
     */
    override fun getNormalCardViewLayout(): CardViewLayout {
        return this
    }

    /**
     * Flashes the lights first, then posts the start request 1000 ms later on the main thread; the
     * posted block reads model again, so a model gone by then turns it into a no-op.
     */
    private fun scheduleStartCheck() {
        model?.flashLights()

        Handler(Looper.getMainLooper()).postDelayed({
            this@EngineStartCardView.model?.launchEngineStart(null, "start")
        }, 1000)
    }

    /**
     * Maps a state key to the engine button config: countdown, start, running (hidden, activated
     * and disabled), sleep (disabled, with the disabled icon in India) and 9 (disabled). Any other
     * key throws IllegalArgumentException.
     */
    private fun buildButtonState(target: View, state: Int): StateViewConfig {
        NciLog.warn(
            TAG,
            "EngineStatusState.ViewStates state : $state"
        )
        return when (state) {
            engineStartCountDown -> StateViewConfig.Builder().setView(target)
                .setLeftOffset(R.drawable.ic_engine_countdown)
                .build()

            engineStopCountDown, engineStartingDefault -> StateViewConfig.Builder().setView(target)
                .setLeftOffset(
                    R.drawable.ic_engine_start
                ).build()

            defaultState, engineRunning -> StateViewConfig.Builder().setView(target)
                .setLeftOffset(
                    R.drawable.ic_engine_running
                )
                .setHidden()
                .setActivated()
                .setDisabled()
                .build()

            engineRunningSleepState, engineRunningSleepStateDeactivated,
            engineRunningSleepStateImage -> StateViewConfig.Builder().setView(
                target
            )
                .setLeftOffset(
                    if (BrandRegion.isIndia()) R.drawable.ic_engine_disabled else R.drawable.ic_engine_sleep
                )
                .setDisabled()
                .build()


            // Reached only through setIconResource while sleep mode is enabled.
            9 -> {
                StateViewConfig.Builder().setView(target)
                    .setLeftOffset(
                        R.drawable.ic_engine_disabled
                    )
                    .setDisabled()
                    .build()

            }

            else -> throw IllegalArgumentException(
                "State $state not implemented in getEngineImageButtonStateFor()."
            )
        }
    }

    /**
     * Must run before the first applyState in inflateErrorLayout; all nine keys, including 9, get
     * a config built for imbEsImage.
     */
    private fun registerButtonStates() {
        statusController.registerConfig(
            engineStartCountDown,
            buildButtonState(imbEsImage, engineStartCountDown)
        )

        statusController.registerConfig(
            engineStopCountDown,
            buildButtonState(imbEsImage, engineStopCountDown)
        )

        statusController.registerConfig(
            engineStartingDefault,
            buildButtonState(imbEsImage, engineStartingDefault)
        )

        statusController.registerConfig(
            defaultState,
            buildButtonState(imbEsImage, defaultState)
        )

        statusController.registerConfig(
            engineRunning,
            buildButtonState(imbEsImage, engineRunning)
        )

        statusController.registerConfig(
            engineRunningSleepState,
            buildButtonState(imbEsImage, engineRunningSleepState)
        )

        statusController.registerConfig(
            engineRunningSleepStateDeactivated,
            buildButtonState(imbEsImage, engineRunningSleepStateDeactivated)
        )
        statusController.registerConfig(
            9,
            buildButtonState(imbEsImage, 9)
        )
        statusController.registerConfig(
            engineRunningSleepStateImage,
            buildButtonState(imbEsImage, engineRunningSleepStateImage)
        )
    }

    private fun inflateErrorLayout() {
        tvEsStatus = findViewById(R.id.tv_es_status)
        tvEsStatus.text = context.getString(R.string.ver_text_cp_es_static)
        if (!showStatusText)
            tvEsStatus.visibility = View.GONE

        lavRemote = findViewById(R.id.lav_remote_engine)
        imbEsImage = findViewById(R.id.imb_es_image)
        tvEsCountdown = findViewById(R.id.tv_es_countdown)
        registerButtonStates()
        // The initial state engineStartingDefault has no animation, so updateCardAnimation hides
        // the Lottie view until a countdown or running state arrives.
        statusController.applyState(context, engineStartingDefault)

        updateCardAnimation(engineStartingDefault)
        // Without a FragmentActivity context the manager stays null and showEvSettingsAlert shows
        // nothing.
        findFragmentManager()
        imbEsImage.setOnClickListener {
            onEngineButtonClick(this, it)
        }

        /**
         * Handles the buttons of the PIN code failure dialog
         */
        alertDialogListener = object : DialogClickListener {
            override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                // Retries through requestEngineAction(true), which either opens the SRP code
                // screen or calls launchEngineStart directly.
                requestEngineStart(this@EngineStartCardView, true)
                dialog.dismiss()
            }

            override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                openSrpActivityFor(this@EngineStartCardView)
            }
        }

        // Requests the current status right after setup; with no view model attached this does
        // nothing.
        model?.refreshStatus()
    }

    /**
     * Method for finding [FragmentManager] of the hosting activity
     */

    private fun findFragmentManager() {
        if (context is FragmentActivity) {
            fragmentManager = (context as FragmentActivity).supportFragmentManager
        }
    }

    /**
     * Asks for confirmation before stopping the engine
     */

    private fun showEvSettingsAlert() {
        val builder = AlertDialogFragment2.Builder()
        val alertDialogFragment = builder.setDialogType(2)
            .setTitle(resources.getString(R.string.ev_settings_alert_title))
            .setMessage(resources.getString(R.string.ev_settings_alert_message))
            .setPositiveButtonText(resources.getString(R.string.alert_positive_button))
            .setNegativeButtonText(resources.getString(R.string.alert_negative_button))
            .setShowNegativeButton(true)
            .setPositiveClickListener(object : AlertDialogFragment2.PositiveClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // The icon switches to defaultState before the stop request is sent.
                    setIconResource(defaultState)
                    model?.launchEngineStart(null, "stop")
                    dialog?.dismiss()
                }
            })
            .setNegativeClickListener(DismissDialogListener())
            .setButtonCancellable(false)
            .build()

        // Showing a DialogFragment after the manager has saved its state throws
        // IllegalStateException, so in that case the dialog is skipped.
        if (fragmentManager != null && !fragmentManager!!.isStateSaved()) {
            alertDialogFragment.show(fragmentManager!!, "get_ev_settings_alert")
        }
    }

    /**
     * Only the countdown, default and running states animate, with alpha 120 for default and
     * running and 255 for the countdown. Every other state cancels the animation and sets the view
     * INVISIBLE, so it keeps its layout space.
     */
    private fun updateCardAnimation(cardState: Int) {
        if (cardState == engineStartCountDown || cardState == defaultState || cardState == engineRunning) {
            lavRemote.visibility = VISIBLE
            lavRemote.cancelAnimation()
            lavRemote.setAnimation("engine.json")
            val tintColor = context?.let { DashboardHelper.resolveThemeAttribute(it, R.attr.engineAnimationTint) }
            if (tintColor != null) {
                // KeyPath "**" matches every layer, so the whole animation is tinted with the
                // theme color; when tintColor is null no tint callback is added.
                lavRemote.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) { return@addValueCallback createColorFilter(tintColor, it) }
            }
            lavRemote.imageAlpha = if (cardState == defaultState || cardState == engineRunning) 120 else 255
            lavRemote.playAnimation()
        } else {
            lavRemote.cancelAnimation()
            lavRemote.visibility = INVISIBLE
        }
    }

    /** Dismisses the dialog on negative click
     */
    private class DismissDialogListener : AlertDialogFragment2.NegativeClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * This navigates [SafetyConditionActivity]
     */
    private fun openSafetyCondition() {
        val safetyConditionIntent = Intent(context, SafetyConditionActivity::class.java)
        context.startActivity(safetyConditionIntent)
    }

    private fun openSrpActivity() {
        // Opens the PIN code activity with isUpdate false, passing the app id as vin.
        val srpIntent = Henson.with(context)
            .gotoPinCodeActivity()
            .isUpdate(false)
            .vin(NCIApplication.getInstance().appId)
            .build()

        context.startActivity(srpIntent)
    }

    /**
     * Does nothing unless the current vehicle has the SRP feature. The SRP code screen opens only
     * if it is not already the current activity and SRP functionality is supported. Otherwise the
     * model is asked directly to start or stop.
     */
    private fun requestEngineAction(isResStart: Boolean) {
        NCIApplication.getInstance().currentVehicle?.let { vehicle ->
            if (vehicle.hasFeatureSRP()) {
                val stepperOrder = BaseApplication.getInstance().appId

                val title = if (isResStart) context.getString(R.string.ver_text_cp_es_engine_start)
                else context.getString(R.string.ver_text_cp_es_engine_running)

                // The %s placeholder is left unfilled here and the template goes with the app id
                // into SRPOrderModel; the options carry this card's hashCode and title.
                val stepperURL = if (isResStart) "%s/RES/Start"
                else "%s/RES/Stop"

                val currhVehicle = NCIApplication.getInstance().currentVehicle
                val intentSRP =
                    if ((NCIApplication.getInstance()?.currentActivity !is SRPCodeActivity) &&
                        NCIApplication.getInstance() != null &&
                        currhVehicle != null &&
                        currhVehicle.isSrpFunctionalitySupported
                    ) {
                        Henson.with(context)
                            .gotoSRPCodeActivity()
                            .featureAction(if (isResStart) "start" else "stop")
                            .title(title)
                            .options(
                                EngineStatusOptions(this@EngineStartCardView.hashCode(), title, false)
                            )
                            .orderModel(
                                SRPOrderModel(stepperOrder, stepperURL)
                            )
                            .vin(stepperOrder)
                            .build()
                    } else {
                        null
                    }
                if (intentSRP != null) {
                    context.startActivity(intentSRP)
                } else {
                    model?.launchEngineStart(
                        null,
                        if (isResStart) "start" else "stop"
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "EngineStartCardView"

        /**
         * The card is asserted with !!, so a null argument throws NullPointerException before any
         * check. Status 2 with SRP supported only requests the PIN code status. Without SRP it
         * opens the safety-condition screen in India and starts at once elsewhere. Status 6 does
         * nothing. Any other status asks for stop confirmation in India and goes through
         * requestEngineAction(false) elsewhere.
         */
        private fun onEngineButtonClick(engineCard: EngineStartCardView?, view: View?) {
            // Proceeds only when no sleep dialog was shown and the service is available
            if (!DashboardHelper.showSleepDialogIfNeeded(engineCard!!.context) &&
                DashboardHelper.isServiceAvailable()
            ) {
                when (NCIApplication.getInstance().bridge.getRemoteEngineStatus()) {
                    2 -> {

                        val addon = engineCard.model

                        if (NCIApplication.getInstance() != null &&
                            NCIApplication.getInstance().currentVehicle != null &&
                            NCIApplication.getInstance().currentVehicle?.isSrpFunctionalitySupported == true
                        ) {
                            addon?.requestPinCodeStatus()
                            EventTracker.INSTANCE.logRemoteEngine()
                            // Returns early so the event is not logged a second time at the end.
                            return
                        }

                        NciLog.warn(
                            TAG,
                            "pop launchEngineStart"
                        )

                        if (BrandRegion.isIndia()) {
                            engineCard.openSafetyCondition()
                        } else {
                            addon?.launchEngineStart(
                                null,
                                "start"
                            )
                        }
                    }

                    6 -> {}

                    else -> if (BrandRegion.isIndia()) {
                        engineCard.showEvSettingsAlert()
                    } else {
                        engineCard.requestEngineAction(false)
                    }
                }
            }
            // Logged on every tap, even when the sleep dialog or the service check blocked the
            // action.
            EventTracker.INSTANCE.logRemoteEngine()
        }

        private fun requestEngineStart(view: EngineStartCardView?, isStart: Boolean) {
            view?.requestEngineAction(isStart)
        }

        private fun openSrpActivityFor(view: EngineStartCardView?) {
            view?.openSrpActivity()
        }

        /**
         * frameInfo is ignored; SRC_ATOP paints the color only over the layer's existing pixels,
         * keeping their alpha shape.
         */
        private fun createColorFilter(color: Int, frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
