/*
 * Form screen where the user enters a per-unit electricity cost, which is returned to the caller
 * as an activity result. onCreate reads any existing cost from the launching intent, labels the
 * field with the currency symbol for the user's country, and wires input filters, an editor-action
 * handler and a text watcher. onResume fills the field with that cost. Each edit re-evaluates the
 * header button, and onDataValidated parses the text into an EnergyUnitCost for the view model.
 * When onEnergyCostSelected is called, it sets RESULT_OK with the cost or RESULT_CANCELED, then
 * finishes.
 */
package org.valmedex.service.nci.vhistory.view.activity

import analytics3.AnalyticsScreen
import api.text.ActivityTransitions
import resources.R
import app.ui.binding.TextInputBinding2
import app.util.CurrencyFormatter
import app.util.KeyboardUtils
import app.viewmodel.addon.ViewModelAddon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat

import java.text.DecimalFormatSymbols

import contract.EnergyCostContract

import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.FormValidationActivity
import org.valmedex.service.nci.vhistory.model.EnergyUnitCost
import app.trips.EnergyUnitViewModel
import org.valmedex.service.nci.vhistory.viewmodel.activity.IEnergyCostActivityModel

class EnergyCostActivity : FormValidationActivity(), EnergyCostContract {

    companion object {
        /**
         * The length filter allows MAX_DIGITS + 2 = 10 characters in total, separator included.
         */
        const val MAX_DIGITS = 8
    }

    /**
     * Set in initializeAddons. Because the property is lateinit, calling resolveViewModel before
     * then throws.
     */
    private lateinit var nViewModelAddon: ViewModelAddon

    /**
     * Cost passed in by the caller under "extra.electricity_cost", or null. It decides whether
     * onResume prefills the field and whether unchanged text enables the header button. It is also
     * the fallback in buildResultIntent.
     */
    private var electricityCost: String? = null
    private lateinit var energyCostActivityBinding: TextInputBinding2
    /**
     * Returning "" drops the whole inserted chunk if any of its characters is whitespace, '+' or
     * '-'; returning null keeps the chunk unchanged. For example, pasting "1 5" inserts nothing.
     */
    private val decimalFilter =
        InputFilter { source: CharSequence, start: Int, end: Int, _: Spanned?, _: Int, _: Int ->

            // Don't allow whitespaces and "+"|"-"
            for (index in start until end) {
                if (source[index].isWhitespace() || TextUtils.equals("+", source[index].toString()) || TextUtils.equals(
                        "-",
                        source[index].toString()
                    )
                ) {
                    return@InputFilter ""
                }
            }

            return@InputFilter null
        }

    private var lengthFilter: InputFilter = InputFilter.LengthFilter(MAX_DIGITS + 2)

    override fun initializeAddons() {
        super.initializeAddons()
        // apply registers the addon with the activity and still leaves the reference in
        // nViewModelAddon.
        nViewModelAddon = EnergyCostModelAddon(arrayOf(EnergyUnitViewModel::class.java))
            .apply { addAddOn(this) }
    }

    override fun getContentLayout(): View {
        energyCostActivityBinding = TextInputBinding2.inflate(layoutInflater)
        return energyCostActivityBinding.root
    }

    override fun getScreenName() = AnalyticsScreen.ENERGY_COST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadElectricityCost()
        initializeViews()
    }

    private fun loadElectricityCost() {
        if (intent.hasExtra("extra.electricity_cost")) {
            electricityCost = intent.getStringExtra("extra.electricity_cost")
        }
    }

    private fun initializeViews() {
        energyCostActivityBinding.text2.apply {
            // energyCostUnitFormat is filled with the symbol for the current user's country code;
            // with no user context, null is passed.
            text = getString(R.string.energyCostUnitFormat).format(
                CurrencyFormatter
                    .symbolForCountry(
                        NCIApplication.getCurrentUserContext()?.profile?.countryCode
                    )
            )
        }

        energyCostActivityBinding.container.setBackgroundColor(ContextCompat.getColor(this, R.color.energyCostBackground))
        // The button starts disabled; afterTextChanged re-evaluates it on every edit.
        setHeaderButtonEnabled(false)
        setEditorActionListeners()
    }

    private fun setEditorActionListeners() {
        // Read once from the default locale and reused by every onTextChanged call below.
        val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
        energyCostActivityBinding.textInput.apply {
            filters =
                arrayOf(decimalFilter, lengthFilter)
            setOnEditorActionListener { _, actionId, event ->
                onEditorActionReceived(actionId, event)
            }
        }

        energyCostActivityBinding.textInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateHeaderButton(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The watcher removes itself before setText so the rewrite does not re-enter
                // onTextChanged, then re-adds itself. The cursor is placed at the end of the
                // formatted text.
                energyCostActivityBinding.textInput.removeTextChangedListener(this)
                val finalValue =
                    resolveViewModel().formatDecimalSeparator(s.toString(), decimalSeparator)
                energyCostActivityBinding.textInput.setText(finalValue)
                energyCostActivityBinding.textInput.setSelection(finalValue.length)
                energyCostActivityBinding.textInput.addTextChangedListener(this)
            }
        }
        )
    }


    /**
     * The cost is turned into text with toString. ifEmpty substitutes the caller's electricityCost
     * only when that text is empty, and an empty result gives null rather than an Intent. The
     * value is trimmed before it is stored.
     */
    private fun buildResultIntent(energyUnitCost: EnergyUnitCost?): Intent? =
        energyUnitCost?.electricityCost.toString()
            .ifEmpty { electricityCost }?.takeUnless(String::isEmpty)?.let { resultCost ->
                Intent().apply {
                    putExtra("extra.electricity_cost", resultCost.trim())
                }
            }

    /**
     * The cast throws if the EnergyUnitViewModel from the addon does not implement
     * IEnergyCostActivityModel.
     */
    private fun resolveViewModel() =
        nViewModelAddon.getModel(EnergyUnitViewModel::class.java) as IEnergyCostActivityModel

    private fun onEditorActionReceived(
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // An Enter key event is consumed on both down and up, but only ACTION_DOWN validates, so
        // one press validates once.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.action == KeyEvent.ACTION_DOWN) validateData()
            return true
        }

        // Without an Enter key event, the IME Done action validates. Any other action returns
        // false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateData()
            return true
        }

        return false
    }


    private fun updateHeaderButton(newValue: String) {
        // Commas become dots so that text shown with a comma separator can match electricityCost,
        // which onResume displays with '.' replaced.
        val finalValue = newValue.replace(",", ".")
        // Skip leading and trailing characters up to ' ' (same as trim())
        var startIndex = 0
        var endIndex = finalValue.length - 1
        var startIndexFound = false
        while (startIndex <= endIndex) {
            val index = if (!startIndexFound) startIndex else endIndex
            val match = finalValue[index] <= ' '

            if (!startIndexFound) {
                if (!match) {
                    startIndexFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!match) {
                    break
                } else {
                    endIndex--
                }
            }
        }
        // For example, " 1,5 " becomes "1.5" before the comparison.
        val textInserted = finalValue.subSequence(startIndex, endIndex + 1).toString()
        // Enabled only for non-empty text that differs from the caller's cost, so an unchanged
        // value cannot be resubmitted. With no incoming cost, any non-empty text enables it.
        val button = electricityCost == null || textInserted != electricityCost
        val isEnable = button && newValue.isNotEmpty()
        setHeaderButtonEnabled(isEnable)
    }

    override fun onEnergyCostSelected(energyUnitCost: EnergyUnitCost?) {

        // RESULT_OK is set only when an Intent was built and the cost is non-null. Otherwise,
        // including when energyUnitCost is null, the caller gets RESULT_CANCELED.
        buildResultIntent(energyUnitCost)?.takeIf { energyUnitCost?.electricityCost != null }?.apply {
            setResult(Activity.RESULT_OK, this)
        } ?: setResult(Activity.RESULT_CANCELED)

        // The screen finishes in both cases.
        ActivityTransitions.overrideTransition(this, R.anim.finishEnterAnim, 0)
        finish()
    }

    /**
     * Valid when the trimmed input has at least one character.
     */
    override fun isValidData() =
        !(energyCostActivityBinding.textInput.text.toString().trim().isEmpty() &&
            energyCostActivityBinding.textInput.text.toString().trim().isBlank())

    override fun onDataValidated() {

        KeyboardUtils.hideKeyboard(this)

        val energyCostModel = resolveViewModel()
        val energyUnitCost = EnergyUnitCost(
            try {
                // toFloat accepts only '.' as the separator, so "1,5" is rewritten to "1.5" and
                // parses as 1.5f.
                energyCostActivityBinding.textInput.text.toString()
                    .replace(",", ".")
                    .toFloat()
            } catch (ignored: Exception) {
                // Unparsable text is not submitted.
                onErrorData()
                return
            },
            0F
        )
        // The activity does not finish here; finish is called in onEnergyCostSelected.
        energyCostModel.submitEnergyCost(energyUnitCost)

    }

    override fun onErrorData() {
    }

    fun onFormCleared() {
    }

    override fun onResume() {
        super.onResume()
        // The caller's cost is refilled on every resume. '.' is replaced with the locale separator
        // only when that separator is a comma. The setText also runs the text watcher, which
        // reformats the text and updates the header button.
        if (electricityCost != null) {
            val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
            if (",".contains(decimalSeparator)) energyCostActivityBinding.textInput.setText(
                electricityCost!!.replace(".", decimalSeparator.toString())
            ) else energyCostActivityBinding.textInput.setText(
                electricityCost
            )
        }
    }
}
