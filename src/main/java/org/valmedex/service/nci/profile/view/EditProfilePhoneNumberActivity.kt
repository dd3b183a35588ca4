/*
 * Lets the user edit a stored phone number in two fields: one for the country code, which always
 * keeps a leading plus sign, and one for the number, which takes digits only. itemId and
 * currentValue must be set before onCreate runs initViews, because initViews reads them. initViews
 * splits currentValue into countryCode and phoneNumber, fills both fields, and wires listeners
 * that enable submit only for a changed value of sufficient length. Submitting shows an
 * indeterminate overlay and passes "<code>-<number>" to the ProfileItemPresenter model.
 * onSuccessProfile then reopens the profile screen with the new value and finishes this one.
 */
package org.valmedex.service.nci.profile.view

import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import app.ui.binding.FormBinding
import org.valmedex.service.core.cross.validator.PhoneValidator
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import resources.R
import app.phoneverification.ProfileItemEditor
import app.phoneverification.ProfileItemPresenter

class EditProfilePhoneNumberActivity : BaseToolBarActivity(), IEditProfileItemActivity {

    companion object {
        private const val TAG = "EditProfilePhoneNumberActivity"
        /**
         * Both fields' key listeners accept only these digits, so the plus in the country-code
         * field is only ever inserted by code, never typed.
         */
        private const val ALLOWED_NUMBERS = "0123456789"
        /**
         * Applied as a LengthFilter to the number field only; the country-code field has no length
         * cap.
         */
        private const val MAX_NUMBER_COUNT = 13
    }

    /**
     * Inflated in getContentLayout; initViews, setSpannedColor and isValidData all assume it is
     * already assigned.
     */
    lateinit var editPhoneNumberBinding: FormBinding
    /**
     * Holds a value such as "+33-612345678"; initViews strips every plus sign from it in place, so
     * after onCreate it differs from the value passed in.
     */
    lateinit var currentValue: String
    lateinit var itemId: String

    private lateinit var nViewModelAddon: ViewModelAddon
    private var editProfileBackgroundDecorator: IndeterminateStateWidgetDecorator? = null

    /**
     * Stays a bare "+" when currentValue has no dash; isValidData compares the country-code field
     * against it to detect a change.
     */
    private var countryCode: String = "+"
    /**
     * The stored number part, which isValidData compares against the number field to detect a
     * change.
     */
    private lateinit var phoneNumber: String

    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon =
                object : ViewModelAddon(
                        ProfileItemPresenter::class.java
                ) {
                    // Returns null for every model class, so any factory choice is left to
                    // ViewModelAddon itself.
                    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
                        return null
                    }
                }
        addAddOn(nViewModelAddon)
    }

    override fun isDisconnectionMenuVisible(): Boolean = false
    override fun isNavigationViewVisible(): Boolean = false
    override fun getScreenName(): AnalyticsScreen? = AnalyticsScreen.EDIT_PHONE_NO
    override fun getContentLayout(): View {
        editPhoneNumberBinding = FormBinding.inflate(layoutInflater)
        return editPhoneNumberBinding.root
    }

    /**
     * The intent carries itemId and the phone number now in the current user context's profile,
     * which is null if the context or profile is missing; REORDER_TO_FRONT brings an existing
     * profile activity forward instead of stacking a new one.
     */
    override fun onSuccessProfile() {
        val intentHome = Henson.with(NCIApplication.getInstance()).gotoProfileActivity().build()
        intentHome.putExtra(ProfileActivity::class.java.simpleName, itemId)
        val userContext = NCIApplication.getCurrentUserContext()
        val data = userContext?.profile?.phoneNo
        intentHome.putExtra("EDIT_PROFILE_ITEM_RESULT", data)
        intentHome.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intentHome)
        finish()
    }

    override fun onFailedProfile() {}

    /**
     * Only the item id "phoneNumber" is accepted.
     */
    override fun isItemIdValid(): Boolean {
        return TextUtils.equals(itemId, "phoneNumber")
    }

    override fun getEditTextInputType(): Int = 0

    override fun onStop() {
        super.onStop()
        editProfileBackgroundDecorator?.onStop()
    }

    /**
     * Passing false builds a fresh decorator over formLayout, replacing any earlier one, and then
     * sets it indeterminate; passing true only resets the current decorator and does nothing if
     * none exists.
     */
    override fun setState(isDeterminateState: Boolean) {
        if (isDeterminateState) {
            editProfileBackgroundDecorator?.setDeterminate()
        } else {
            editProfileBackgroundDecorator =
                    IndeterminateStateWidgetDecorator(editPhoneNumberBinding.formLayout, 0)
            editProfileBackgroundDecorator?.setIndeterminate()
        }
    }

    private fun getEditProfileActivityModel(): ProfileItemEditor {
        // The cast assumes the model registered for ProfileItemPresenter is a ProfileItemEditor;
        // any other type throws ClassCastException.
        return nViewModelAddon.getModel(ProfileItemPresenter::class.java) as ProfileItemEditor
    }

    private fun initViews() {
        val binding = editPhoneNumberBinding
        editProfileBackgroundDecorator =
                IndeterminateStateWidgetDecorator(binding.formLayout, 0)

        // The stored value has the form "<country code>-<number>"
        this.currentValue = this.currentValue.replace("+", "")
        // After stripping, "33-612345678" yields countryCode "+33" and phoneNumber "612345678";
        // only the first two dash-separated parts are read.
        if (currentValue.indexOf("-") != -1) {
            countryCode = "+" + currentValue.split("-")[0]
            phoneNumber = currentValue.split("-")[1]

        } else {
            // With no dash the whole value is the number, for example "612345678", and the code
            // field starts as just "+".
            phoneNumber = currentValue
            countryCode = "+"
        }
        binding.passwordInput.keyListener = DigitsKeyListener.getInstance(ALLOWED_NUMBERS)
        binding.passwordInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_NUMBER_COUNT))
        binding.passwordInput.setText(phoneNumber)

        // A prefilled number keeps the hint in its active colour, matching what the focus listener
        // does on focus.
        if (phoneNumber.isNotEmpty()) {
            binding.passwordLayout.defaultHintTextColor = binding.passwordInput.resources.getColorStateList(R.color.activeHint, null)
        }


        binding.emailInput.setText(countryCode)
        // Must follow setText, because setText replaces the text that carries the span.
        setSpannedColor()

        binding.emailInput.setSelection(countryCode.length)
        binding.emailInput.keyListener = DigitsKeyListener.getInstance(ALLOWED_NUMBERS)

        // Starts false, because both fields still equal their stored values.
        binding.submitButton.isEnabled = isValidData()
        // Shared by the number validator and the country-code watcher, so editing the code cannot
        // re-enable submit while the number is invalid.
        var isPhoneValid = true
        binding.passwordInput.addTextChangedListener(object : PhoneValidator() {

            override fun valid() {
                isPhoneValid = true
                binding.submitButton.isEnabled = isValidData()
            }

            override fun invalid() {
                isPhoneValid = false
                binding.submitButton.isEnabled = false
            }
        })
        binding.passwordInput.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                binding.passwordLayout.defaultHintTextColor = resources.getColorStateList(R.color.activeHint, null)
            } else {
                // Losing focus restores the inactive hint colour only when the field is empty, so
                // a filled field keeps the active colour.
                if (binding.passwordInput.text?.isEmpty() == true) {
                    binding.passwordLayout.defaultHintTextColor = resources.getColorStateList(R.color.inactiveHint, null)
                }
            }
        }

        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(data: Editable?) {
                // Prepends a plus when the first character is not one; the setText call re-enters
                // this watcher, but the new text then starts with a plus, so it stops after one
                // pass.
                if (data!!.isNotEmpty() && !TextUtils.equals(data[0].toString(), "+")) {
                    binding.emailInput.setText("+" + binding.emailInput.text)
                    setSpannedColor()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /*No-op*/ }

            override fun onTextChanged(data: CharSequence?, start: Int, before: Int, count: Int) {
                /**
                 *  Insure that you can't delete the + sign. when this case appear we set only the + symbol and set the cursor end
                 */
                if (binding.emailInput.length() == 0) {
                    binding.emailInput.setText("+")
                }

                // Submit is enabled only when the number validator last reported valid and
                // isValidData passes.
                binding.submitButton.isEnabled = isPhoneValid && isValidData()
                // The cursor is forced to the end after each change, so typing always continues
                // after the last digit.
                binding.emailInput.setSelection(binding.emailInput.length())
                setSpannedColor()
            }

        })

        binding.submitButton.setOnClickListener {
            // Relies on initViews having already created the decorator.
            editProfileBackgroundDecorator!!.setIndeterminate()
            val country = binding.emailInput.text
            val phone = binding.passwordInput.text.toString().trim()
            // Joins "+33" and "612345678" into "+33-612345678", the same dash form that initViews
            // parses back apart.
            val phoneNumber = "$country-$phone"
            getEditProfileActivityModel().setProfileValue(itemId, phoneNumber)
        }
    }


    /**
     * Colours only the first character, which the watchers keep as the plus; it is re-applied
     * after each change because setText drops existing spans.
     */
    fun setSpannedColor() {
        val spannable = editPhoneNumberBinding.emailInput.getText() as Spannable
        spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.countryCodePrefix)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews reads editPhoneNumberBinding, so super.onCreate must already have called
        // getContentLayout.
        initViews()
    }

    override fun addTextWatchers(textInputEditText: TextInputEditText) {}

    /**
     * True only when at least one field differs from its stored value and both fields hold more
     * than one character. For example, "+33"/"612345678" unchanged gives false, "+33"/"61234567"
     * gives true, and "+"/"61234567" gives false because the code is too short.
     */
    fun isValidData(): Boolean {
        return !(TextUtils.equals(editPhoneNumberBinding.passwordInput.text, if (phoneNumber.isBlank()) "" else phoneNumber) &&
                TextUtils.equals(editPhoneNumberBinding.emailInput.text, countryCode))
                && ((editPhoneNumberBinding.emailInput.text?.length)!! > 1 && (editPhoneNumberBinding.passwordInput.text?.length)!! > 1)
    }
}
