/*
 * Edits the account e-mail address in a form with two e-mail fields, where the first is pre-filled
 * with the current address. Two EmailValidator listeners set two validity flags and refresh the
 * submit button, which is enabled only while both fields are non-empty. On submit, validateEmail
 * checks both flags and that the texts match, then the form shows a busy state and the value is
 * sent to the profile model. onSuccessProfile and setState receive the outcome and busy state.
 * Back and toolbar-home presses go through one callback that asks for confirmation while the
 * button is enabled.
 */
package org.valmedex.service.nci.profile.view

import resources.R
import app.ui.SnackBarUtil
import app.ui.binding.EmailFormBinding
import app.ui.binding.EmailFormBinding2
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.logging.NciLog
import app.phoneverification.ProfileItemEditor
import app.phoneverification.ProfileItemPresenter
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.f2prateek.dart.InjectExtra
import com.google.android.material.textfield.TextInputEditText
import org.valmedex.service.core.cross.validator.EmailValidator
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class EditProfileEmailActivityRci : BaseToolBarActivity(), IEditProfileItemActivity {

    @InjectExtra
    lateinit var itemId: String
    /**
     * Pre-filled into confirmEmailEdit by initViews.
     */
    @InjectExtra
    lateinit var currentValue: String
    @InjectExtra
    lateinit var label: String
    /**
     * Key passed to setProfileValue; isItemIdValid also compares it with "email".
     */
    @InjectExtra
    lateinit var itemValue: String
    private lateinit var nViewModelAddon: ViewModelAddon
    private lateinit var editProfileEmailBinding: EmailFormBinding
    private lateinit var editProfileEmailNonrciBinding: EmailFormBinding2
    private var editProfileBackgroundDecorator: IndeterminateStateWidgetDecorator? = null

    /**
     * The current value is set on the field before its validator is attached, so that text never
     * fires a callback. The flag therefore starts true to stand for the pre-filled address.
     */
    private var emailValid = true
    /**
     * The second field starts empty, so it counts as invalid until its validator reports valid.
     */
    private var email2Valid = false

    private fun backPressed() {
        this.onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    // The button is enabled exactly when both fields hold text, so an exit with
                    // typed input needs confirmation. With either field empty, the activity closes
                    // at once.
                    if (editProfileEmailBinding.submitButton.isEnabled)
                        confirmExit()
                    else
                        finish()
                }
            })
    }

    private fun confirmExit() {
        // The dialog is looked up by the "info" tag so that repeated back presses reuse one
        // fragment instead of stacking new ones.
        var dialogFragment: AlertDialogFragment? = supportFragmentManager
            .findFragmentByTag("info") as AlertDialogFragment?
        if (dialogFragment == null) {
            dialogFragment = AlertDialogFragment()
            refreshAlertDialogForExit(dialogFragment)
            supportFragmentManager
                .beginTransaction()
                .add(dialogFragment, "info")
                .commit()
        } else {
            // A reused fragment gets its texts and listener set again before it is shown.
            refreshAlertDialogForExit(dialogFragment)
            supportFragmentManager
                .beginTransaction()
                .show(dialogFragment)
                .commit()
        }

    }

    private fun enableSaveButton() {
        editProfileEmailBinding
            .run {
                // Only non-emptiness decides this; format and matching are checked later by
                // validateEmail on click.
                submitButton.isEnabled = isValidData()
            }
    }

    private fun getEditProfileActivityModel(): ProfileItemEditor? {
        // The model is fetched from the addon registered in initializeAddons, so this must not run
        // before that method.
        return nViewModelAddon.getModel(ProfileItemPresenter::class.java) as ProfileItemEditor
    }

    private fun initViews() {

        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.ic_back_arrow)

        editProfileBackgroundDecorator =
            IndeterminateStateWidgetDecorator(editProfileEmailBinding.formLayout, 0)

        editProfileEmailBinding
            .run {

                confirmEmailEdit.setText(currentValue)

                emailIcon.setOnClickListener { confirmEmailEdit.text?.clear() }

                confirmIcon.setOnClickListener { emailEdit.text?.clear() }

                // Each validator writes only its own flag, and either change re-evaluates the
                // button.
                confirmEmailEdit.addTextChangedListener(
                    object : EmailValidator() {
                        override fun invalid() {
                            emailValid = false
                            enableSaveButton()
                        }

                        override fun valid() {
                            emailValid = true
                            enableSaveButton()
                        }
                    })

                emailEdit.addTextChangedListener(
                    object : EmailValidator() {
                        override fun invalid() {
                            email2Valid = false
                            enableSaveButton()
                        }

                        override fun valid() {
                            email2Valid = true
                            enableSaveButton()
                        }
                    })

                // Sets the initial button state, because the pre-filled text produced no listener
                // callback.
                enableSaveButton()

                NciLog.warn(TAG, isValidData().toString())

                submitButton.setOnClickListener {
                    if (validateEmail()) {
                        // Puts the form into its busy state before the request. setState and the
                        // decorator's onStop later drive it back.
                        editProfileBackgroundDecorator!!.setIndeterminate()
                        getEditProfileActivityModel()
                            ?.setProfileValue(
                                itemValue,
                                confirmEmailEdit.text.toString()
                            )
                    }
                }
            }

    }

    private fun refreshAlertDialogForExit(dialogFragment: AlertDialogFragment) {
        dialogFragment
            .run {

                setDialogType(2)
                setDialogResIds(R.string.exitTitleRes, R.string.exitMessageRes)
                setPositiveButtonRes(R.string.positiveButtonRes)
                setNegativeButtonRes(R.string.negativeButtonRes)
                // Only the positive button closes the activity; the negative one leaves the user
                // on the form.
                setListener(
                    object : DialogClickListener {
                        override fun onNegativeClicked(
                            dialog: DialogInterface, which: Int) {
                            /* required empty implementation */
                        }

                        override fun onPositiveClicked(
                            dialog: DialogInterface, which: Int) {
                            finish()
                        }

                    })
            }
    }

    private fun validateEmail(): Boolean {
        // Both fields must pass their validators before any comparison. For example, a valid
        // address typed in only one field leaves email2Valid false, so the invalid-e-mail message
        // is shown.
        if (emailValid && email2Valid) {
            val email = editProfileEmailBinding.confirmEmailEdit.text

            // TextUtils.equals compares the character content, so two equal addresses match even
            // though the Editable objects differ. The comparison is case-sensitive.
            if (TextUtils.equals(email, editProfileEmailBinding.emailEdit.text)) {
                return true
            }
            else {

                SnackBarUtil
                    .getInstance()
                    .buildShortSnackBar(
                        false, NCIApplication.getStringResource(R.string.emailMismatchRes))?.show()

                return false
            }
        } else {

            SnackBarUtil
                .getInstance()
                .buildShortSnackBar(false, NCIApplication.getStringResource(R.string.emailInvalidRes))?.show()
            return false

        }

    }

    override fun addTextWatchers(textInputEditText: TextInputEditText) { /* empty */
    }

    override fun getContentLayout(): View {

        // Only the RCI branch assigns editProfileEmailBinding, which every other method reads.
        return if (NCIApplication.isRCIBuild()){

            editProfileEmailBinding = EmailFormBinding.inflate(layoutInflater)
            editProfileEmailBinding.root
        } else {

            editProfileEmailNonrciBinding = EmailFormBinding2.inflate(layoutInflater)
            editProfileEmailNonrciBinding.root

        }

    }

    override fun isDisconnectionMenuVisible() = false

    override fun getEditTextInputType() = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    override fun getScreenName() = AnalyticsScreen.EDIT_EMAIL

    override fun isNavigationViewVisible() = false

    override fun initializeAddons() {

        super.initializeAddons()

        // The factory returns null, and the addon is registered through addAddOn so
        // getEditProfileActivityModel can resolve ProfileItemPresenter.
        nViewModelAddon = (object : ViewModelAddon(
            ProfileItemPresenter::class.java) {

            override fun getFactory(
                classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
                return null
            }
        }).also { this.addAddOn(it) }


    }

    /**
     * True only when itemValue is exactly "email".
     */
    override fun isItemIdValid() =
        TextUtils.equals(itemValue, "email")

    fun isValidData(): Boolean {
        // Fields holding only spaces still count as non-empty here.
        return (!TextUtils.isEmpty(editProfileEmailBinding.confirmEmailEdit.text.toString())
                && !TextUtils.isEmpty(editProfileEmailBinding.emailEdit.text.toString()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // initViews runs before the back callback is registered, and that callback reads the
        // submit button it wires up.
        initViews()

        backPressed()
    }

    override fun onFailedProfile() {
        /* required empty implementation */
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home is routed through the dispatcher so it follows the same confirm-or-finish logic
            // as the back button.
            this.onBackPressedDispatcher.onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        editProfileBackgroundDecorator?.onStop()
    }

    override fun onSuccessProfile() {
        SnackBarUtil
            .getInstance()
            .showLongRes(
                true,
                R.string.emailSavedRes
            )

        // The success message is shown first. After 2500 ms on the main thread, the app logs out
        // with false.
        Handler(Looper.getMainLooper()).postDelayed({
            NCIApplication.getInstance()?.logout(false)
        }, 2500)
    }

    override fun setState(determinate: Boolean) {
        if (determinate) {
            editProfileBackgroundDecorator?.setDeterminate()
        } else {
            // Leaving the determinate state builds a fresh decorator on the form layout rather
            // than reusing the old one.
            editProfileBackgroundDecorator =
                IndeterminateStateWidgetDecorator(editProfileEmailBinding.formLayout, 0)
            editProfileBackgroundDecorator!!.setIndeterminate()
        }
    }

    companion object {
        private const val TAG = "EditProfileEmailActivity"
    }
}
