/*
 * Shows a settings page where the user edits a phone number as two fields, a country code and a
 * local number, and passes the joined value to the parent view model. The first attach looks up
 * the child views and pre-fills both fields from the current profile number. It also wires
 * listeners that keep a leading "+" in the country code and enable the next button only while
 * isInputValid holds. setParentViewModel reads the lateinit views, so it must run after the first
 * attach. It subscribes the loading decorator to the view model's phone-update result and sets
 * whether both fields are editable.
 */
package org.valmedex.service.nci.ralratec.view.page

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import app.base.BaseApplication
import app.logging.NciLog
import resources.R
import app.util.KeyboardUtils
import app.vehicle2.SvtManager
import analytics3.AnalyticsScreen
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.valmedex.service.core.cross.validator.PhoneValidator
import org.valmedex.service.core.view.generic.AppMaterialButton
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import ralratec.viewmodel.ParentViewModel
import usersettings.pages.SettingsPage

class Step1PhoneNumberViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewGroup(context, attrs, defStyleAttr), SettingsPage {


    override fun bindModel(model: Any?) {

    }

    override fun getCardViewModelClass(): Class<*>? = null

    companion object {
        const val MAX_LENGTH = 8
    }

    /**
     * Starts as a bare "+" and is replaced by the prefix parsed from the profile number when that
     * number contains "-".
     */
    private var countryCodePrefix: String = "+"

    private lateinit var phoneNumber: String

    private lateinit var iSWDLoading: IndeterminateStateWidgetDecorator

    private lateinit var parentViewModel: ParentViewModel

    private lateinit var etPhoneNumber: TextInputEditText

    private lateinit var etCountryCode: TextInputEditText

    private lateinit var tlPhoneNumber: TextInputLayout

    private lateinit var countryCodeLayout: TextInputLayout

    private lateinit var btnSvtNext: AppMaterialButton

    private lateinit var phoneNumberContainer: NestedScrollView

    /**
     * Read once when the view is constructed, so later profile changes are not picked up by this
     * instance.
     */
    private val profilePhoneNo: String? = NCIApplication.getCurrentUserContext()?.profile?.phoneNo


    private val loadingObserver: Observer<Boolean> = Observer {
        if (it) showLoader(true) else showLoader(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Views are looked up only on the first attach. A later attach rebuilds only the
        // decorator, because onDetachedFromWindow stopped the previous one.
        if (!::etPhoneNumber.isInitialized) {
            initializeViews()
        } else {
            iSWDLoading = IndeterminateStateWidgetDecorator(phoneNumberContainer, 0)
        }
    }

    override fun onDetachedFromWindow() {
        iSWDLoading.onStop()
        super.onDetachedFromWindow()
    }

    private fun initializeViews() {
        etPhoneNumber = findViewById(R.id.etPhoneNumber)
        etCountryCode = findViewById(R.id.countryCode)
        tlPhoneNumber = findViewById(R.id.tilPhoneNumber)
        countryCodeLayout = findViewById(R.id.tilCountryCode)
        btnSvtNext = findViewById(R.id.btnNext)
        phoneNumberContainer = findViewById(R.id.phoneNumberContainer)
        iSWDLoading = IndeterminateStateWidgetDecorator(phoneNumberContainer, 0)
        phoneNumberContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.containerBackground))


        // Split the profile number into country code and local number around "-"
        if (profilePhoneNo != null) {
            // Example: "+49-1701234" becomes "49-1701234", so the prefix is "+49" and the local
            // number is "1701234". With several "-", only the text between the first and second
            // one is kept as the local number.
            val cleanedPhoneNumber=profilePhoneNo.replace("+","")
             if (cleanedPhoneNumber.indexOf("-")!=-1) {
                    val cleanCountryCode="+"+cleanedPhoneNumber.split("-")[0]
                    val cleanPhoneNumber=cleanedPhoneNumber.split("-")[1]
                    countryCodePrefix = cleanCountryCode
                    phoneNumber=cleanPhoneNumber
                }
             else
                {
                    // Without "-", every digit goes to the local field. For example, "+491701234"
                    // fills it with "491701234" and leaves the prefix as "+".
                    phoneNumber=cleanedPhoneNumber
                    countryCodePrefix="+"
                }
        } else {
            phoneNumber = ""
        }


        etPhoneNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        // Caps the local number at MAX_LENGTH + 5, which is 13 characters.
        etPhoneNumber.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_LENGTH+5)))
        etPhoneNumber.setText(phoneNumber)
        if (phoneNumber.isNotEmpty()) {
            tlPhoneNumber.setDefaultHintTextColor(

                ContextCompat.getColorStateList(
                    etPhoneNumber.context,
                    R.color.hintText
                )
            )
        }

        etCountryCode.setText(countryCodePrefix)
        updateCountryCodeSpan()
        etCountryCode.setSelection(countryCodePrefix.length)
        etCountryCode.keyListener = DigitsKeyListener.getInstance("0123456789")

        // Sets the button state for the pre-filled values before any listener exists, since the
        // watchers fire only on later edits.
        btnSvtNext.isEnabled = isInputValid()
        etPhoneNumber.addTextChangedListener(object : PhoneValidator() {
            override fun invalid() {
                btnSvtNext.isEnabled = false
            }

            // The validator's own check does not cover the country code, so isInputValid still
            // decides the button state.
            override fun valid() {
                btnSvtNext.isEnabled = isInputValid()
            }

        })

        etPhoneNumber.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tlPhoneNumber.setDefaultHintTextColor(

                    ContextCompat.getColorStateList(
                        this.context,
                        R.color.hintText
                    )
                )
            } else {
                if (etPhoneNumber.text?.length == 0) {
                    tlPhoneNumber.setDefaultHintTextColor(

                        ContextCompat.getColorStateList(
                            this.context,
                            R.color.hintText
                        )
                    )
                }
            }
        }

        etCountryCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keep at least the "+" prefix in the field
                if (etCountryCode.length() == 0) {
                    etCountryCode.setText("+")
                }
                btnSvtNext.isEnabled = isInputValid()

                etCountryCode.setSelection(etCountryCode.length())

                updateCountryCodeSpan()

            }

            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    // Text that does not start with "+", such as a pasted "49", becomes "+49". The
                    // new setText runs the watcher again.
                    if (this.length > 0 && !TextUtils.equals(s[0].toString(), "+")) {
                        etCountryCode.setText("+" + etCountryCode.text)
                        updateCountryCodeSpan()
                    }
                }
            }
        })

        btnSvtNext.setOnClickListener {
            // Joins the two fields as country code, "-", then the trimmed local number, for
            // example "+49-1701234". This is the same shape the pre-fill parsing splits.
            val completePhoneNumber =
                etCountryCode.text.toString() + "-" + etPhoneNumber.text.toString().trim()
            parentViewModel.updatePhoneNumber(
                completePhoneNumber
            )
            KeyboardUtils.hideKeyboard(
                NCIApplication.getInstance().getCurrentActivity()
            )
        }
    }

    fun getScreenName(): AnalyticsScreen =
        AnalyticsScreen.VEHICLE_RECOVERY_SETTING_PHONE_NUMBER

    /**
     * True only when the country code has a digit after the "+" and the local number is not empty.
     * Example: "+" with "1701234" gives false, and "+4" with "1" gives true.
     */
    fun isInputValid(): Boolean {
        if (etCountryCode.text?.length!! > 1) {
            if (etPhoneNumber.text?.length!! > 0)
                return true
        }
        return false
    }

    // Colours the leading "+" of the country code
    private fun updateCountryCodeSpan() {

        // The span covers index 0 to 1, so the text must hold at least one character. The
        // country-code watchers keep at least "+" in the field.
        val spannable = etCountryCode.getText() as Spannable
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.countryCodePrefix)),
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

    }

    override fun setParentViewModel(parentViewModel: ParentViewModel) {
        this.parentViewModel = parentViewModel
        // Uses the application-wide lifecycle owner, and the !! throws if none is set.
        parentViewModel.getPhoneUpdateResult().observe(BaseApplication.getLifecycleOwner()!!, loadingObserver)
        updateFieldsEnabled()
    }

    private fun updateFieldsEnabled() {
        NciLog.warnDefault("ISSVTON_step1" + isInputEnabled())

        // Both fields are editable only while SvtManager.isSvtOn2() returns false.
        etCountryCode.isEnabled = isInputEnabled()
        etPhoneNumber.isEnabled = isInputEnabled()

    }

    private fun isInputEnabled(): Boolean {
        NciLog.warnDefault("ISSVTON_STEP1" + !SvtManager.isSvtOn2())
        return !SvtManager.isSvtOn2()


    }

    private fun showLoader(onLoading: Boolean) {
        // Indeterminate mode shows the loading state over the scroll container, and determinate
        // mode clears it.
        if (onLoading) iSWDLoading.setIndeterminate() else iSWDLoading.setDeterminate()
    }
}
