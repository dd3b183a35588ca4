/*
 * Lets the user set a speed limit for a restriction with minus and plus buttons that move in steps
 * of 5, shows the value in the current unit, and returns the restriction to the caller. onCreate
 * reads the restriction and the postType flag from the intent and wires the buttons, and onStart
 * passes the restriction to the view model. After every step the value is drawn again and sent to
 * the view model, converted to kilometres unless the unit index is 0.
 */
package org.valmedex.service.nci.restrictions.view.speed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import analytics3.AnalyticsScreen
import api.text.ActivityTransitions
import resources.R
import app.restrictions.ui.BaseRestrictionActivity
import app.restrictions2.SpeedRestrictionPresenter
import app.restrictions2.SpeedRestrictionView
import app.ui.binding.LinearRowBinding
import app.units.UnitConverter
import app.util.ArabicNumeralUtil
import app.util.LocaleHelper
import androidx.core.content.IntentCompat
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction
import java.util.Locale
import kotlin.math.round
import kotlin.math.roundToInt

class SpeedRestrictionActivity : BaseRestrictionActivity() {

    /**
     * Set only from the "speedRestriction" extra. When that extra is missing it stays null, the ?.
     * calls do nothing, and null is returned in the result.
     */
    private var restriction: SpeedRestriction? = null
    private lateinit var binding: LinearRowBinding

    // Default limit in the current display unit
    private var speedLimit = if (UnitConverter.getUnitIndex() == 0) 100 else 97

    override fun getModelClass(): Class<*> {
        return SpeedRestrictionPresenter::class.java
    }

    /**
     * Puts the restriction under "extra.restrictions" and the action code under
     * "extra.action_type", sets RESULT_OK, applies the enterAnim transition and closes the screen.
     */
    private fun finishWithResult(actionType: Int) {
        val returnIntent = Intent().apply {
            putExtra("extra.restrictions", restriction)
            putExtra("extra.action_type", actionType)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        ActivityTransitions.overrideTransition(this, R.anim.enterAnim, 0)
        finish()
    }
    
    /**
     * Copies the personalisation name and icon onto the restriction before returning it with code
     * 10002. onDataLoaded does the same with code 10001.
     */
    override fun onDeleteRequested() {
        restriction?.name = personalisationName
        restriction?.emoji = personalisationIcon
        finishWithResult(10002)
    }

    override fun onDataLoaded() {
        restriction?.name = personalisationName
        restriction?.emoji = personalisationIcon
        finishWithResult(10001)
    }

    override fun getScreenName(): AnalyticsScreen {
        // repeatValue comes from the "postType" extra and defaults to 1, so a launch without that
        // extra counts as adding.
        return if (repeatValue == 1) {
            AnalyticsScreen.ADD_SPEED_RESTRICTION
        } else {
            AnalyticsScreen.EDIT_SPEED_RESTRICTION
        }
    }

    /**
     * Redraws both labels and pushes the value to the view model, so every change to speedLimit
     * should go through here.
     */
    private fun updateSpeedDisplay() {
        val hintResId = if (UnitConverter.getUnitIndex() == 1) R.string.speedLimitLabelMph else R.string.speedLimitLabelKmh

        // In Arabic locales both strings go through toWesternDigits, so the number is shown with
        // Western digits.
        if (LocaleHelper.isArabic()) {
            binding.hintText.text = ArabicNumeralUtil.toWesternDigits(
                getString(hintResId, speedLimit)
            )
            binding.valueText.text = ArabicNumeralUtil.toWesternDigits(speedLimit.toString())
        } else {
            binding.hintText.text = getString(hintResId, speedLimit)
            binding.valueText.text = String.format(Locale.getDefault(), "%d", speedLimit)
        }
        // Update the view model
        getViewModel().setSpeedLimit(if (UnitConverter.getUnitIndex() == 0) speedLimit else UnitConverter.displayToKilometers(speedLimit.toFloat()).roundToInt())
    }

    /**
     * Converts the stored kilometre limit to the display unit with clamping, then rounds it. The
     * !! requires parameters and its speedLimit to be non-null, or it throws NullPointerException.
     */
    private fun loadRestriction() {
        restriction?.let {
            speedLimit = round(UnitConverter.kilometersToDisplayClamped(it.parameters?.speedLimit!!.toFloat())).toInt()
        }
        // Update UI text
        updateSpeedDisplay()
    }

    private fun bindClickListeners() {
        speedLimit = if (UnitConverter.getUnitIndex() == 0) 100 else 97

        binding.rowInfo.divider.visibility = View.GONE
        binding.iconStart.setOnClickListener { view -> onDecreaseClick(this, view) }
        binding.iconEnd.setOnClickListener { view -> onIncreaseClick(this, view) }
        binding.rowInfo.personalisationButton.setOnClickListener { view -> onBackClick(this, view) }
        // The delete button shows only when editing, that is when repeatValue is not 1.
        binding.rowInfo.deleteButton.visibility = if (repeatValue != 1) View.VISIBLE else View.GONE
        // deleteButton is wired to onSaveClick, which closes the screen through onDeleteRequested
        // with code 10002.
        binding.rowInfo.deleteButton.setOnClickListener { view -> onSaveClick(this, view) }
        binding.rowInfo.repeatButton.setOnClickListener { view -> onDeleteClick(this, view) }
    }

    private fun decreaseSpeed() {
        // Does nothing at 5 or below, so 5 is the floor.
        if (speedLimit > 5) {
            // Step down to the previous multiple of 5
            val roundedValue = if (speedLimit % 5 != 0) (speedLimit % 5) else 5
            speedLimit -= roundedValue

            if (speedLimit <= 5) {
                speedLimit = 5
            }
            updateSpeedDisplay()
        }
    }

    private fun increaseSpeed() {
        // The ceiling is 200 when the unit index is 0 and 124 otherwise.
        val speedLimitUpdate = if (UnitConverter.getUnitIndex() == 0) 200 else 124
        if (speedLimit < speedLimitUpdate) {
            // Step up to the next multiple of 5
            if ((speedLimit % 5) != 0) {
                // Integer division truncates, so 97 / 5 * 5 = 95 and 97 becomes 100.
                val roundedValue = speedLimit / 5 * 5
                speedLimit = roundedValue + 5
            } else {
                speedLimit += 5
            }

            // Clamps any overshoot. With the 124 ceiling, 120 steps to 125 and is cut back to 124,
            // and after that further presses do nothing.
            if (speedLimit > speedLimitUpdate) {
                speedLimit = speedLimitUpdate
            }
            updateSpeedDisplay()
        }
    }

    companion object {
        private fun onDecreaseClick(self: SpeedRestrictionActivity, view: View) {
            self.decreaseSpeed()
        }

        private fun onIncreaseClick(self: SpeedRestrictionActivity, view: View) {
            self.increaseSpeed()
        }

        private fun onBackClick(self: SpeedRestrictionActivity, view: View) {
            self.launchPersonalization()
        }

        private fun onSaveClick(self: SpeedRestrictionActivity, view: View) {
            self.onDeleteRequested()
        }

        private fun onDeleteClick(self: SpeedRestrictionActivity, view: View) {
            self.launchRepeatSettings()
        }
    }

    override fun getContentLayout(): ViewGroup {
        binding = LinearRowBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Looks up the model by getModelClass and casts it to SpeedRestrictionView.
     */
    override fun getViewModel(): SpeedRestrictionView {
        return nViewModelAddon.getModel(getModelClass()) as SpeedRestrictionView
    }

    override fun onRetry() {
        super.onRetry()
        // Reads the limit again from the restriction and redraws it after the base retry.
        loadRestriction()
    }

    override fun isValidData(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentCompat.getParcelableExtra(intent, "speedRestriction", SpeedRestriction::class.java)?.let {
            restriction = it
        }

        repeatValue = intent.getIntExtra("postType", 1)
        // Runs after repeatValue is set, because the delete button's visibility depends on it.
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Sends the restriction to the view model on every start, including when the user comes
        // back from another screen.
        restriction?.let {
            getViewModel().setRestriction(it)
        }
    }

}
