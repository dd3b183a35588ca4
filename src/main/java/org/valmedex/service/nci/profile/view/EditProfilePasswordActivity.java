/*
 * Runs a three-field password change form (current, new and confirmation) on top of
 * FormValidationActivity and sends accepted input to a PasswordContract model obtained through a
 * ViewModelAddon. Text watchers keep three validity flags: the current field counts as valid when
 * it is non-empty, and the other two take the verdict of a PasswordValidator. Every text change
 * re-evaluates the header button, while leaving a field or pressing Done paints that field's error
 * text and check or cross icon. isValidData combines the flags, and onDataValidated and
 * onErrorData both re-check the whole form, but only onDataValidated submits. showLoader and
 * logout implement IEditProfilePasswordActivity.
 */
package org.valmedex.service.nci.profile.view;

import resources.R;

import app.ui.SnackBarUtil;
import app.ui.binding.FormScreenBinding;

import app.util.KeyboardUtils;
import app.util.LocaleHelper;

import analytics3.AnalyticsScreen;

import app.phoneverification.PasswordContract;
import app.phoneverification.PasswordPresenter;

import app.viewmodel.addon.ViewModelAddon;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.valmedex.service.core.cross.validator.PasswordValidator;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.FormValidationActivity;

public class EditProfilePasswordActivity extends FormValidationActivity implements IEditProfilePasswordActivity {

    /**
     * Filled by the generated ExtraInjector from the required "itemId" intent extra.
     */
    String itemId;
    private FormScreenBinding profilePasswordBinding;
    private ViewModelAddon nViewModelAddon;
    /**
     * Written only by the text watchers in initializeListeners and read by checkValidity calls,
     * onCheckData and isValidData.
     */
    private boolean isCurrentPasswordValid = false;
    private boolean isNewPasswordValid = false;
    private boolean isConfirmNewPasswordValid = false;
    /**
     * Both icons are built once in initializeViews, which runs before any listener is attached, so
     * checkValidity has real drawables to show.
     */
    private Drawable checkDrawable = null;
    private Drawable crossDrawable = null;

    /**
     * Enables the header button when all three fields hold text, whatever the validity flags say.
     * For example, current "abc", new "", confirm "x" gives false for the middle isEmpty check and
     * disables the button.
     */
    private void checkSaveButton() {
        setHeaderButtonEnabled(!(TextUtils.isEmpty(profilePasswordBinding.currentPasswordEditText.getText()) || TextUtils.isEmpty(profilePasswordBinding.newPasswordEditText.getText()) || TextUtils.isEmpty(profilePasswordBinding.confirmPasswordEditText.getText())));
    }

    /**
     * Clears any earlier error and icon first, so a field that has become valid loses its old
     * marks. The current-password field gets only an empty-field error and never an icon. The
     * other two show a check when isCheck is true, otherwise a cross plus the empty or invalid
     * message. The icon goes in the left slot for Arabic and the right slot otherwise.
     */
    private void checkValidity(TextInputLayout textInputLayout, TextInputEditText textInputEditText, boolean isCheck, boolean isCurrent) {
        textInputLayout.setError(null);
        textInputEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (isCurrent) {
            // For the current field, isCheck mirrors non-emptiness, so in practice this error
            // appears only when the field is empty.
            if (!isCheck && TextUtils.isEmpty(textInputEditText.getText().toString())) {
                textInputLayout.setError(getString(R.string.nci_password_change_emptyFieldError));
            }
        } else {
            if (isCheck) {
                if (LocaleHelper.isArabic()) {
                    textInputEditText.setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);
                } else {
                    textInputEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                }
            } else {
                if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
                    textInputLayout.setError(getString(R.string.nci_password_change_emptyFieldError));
                } else {
                    textInputLayout.setError(getString(R.string.nci_password_change_invalidFieldError));
                }
                if (LocaleHelper.isArabic()) {
                    textInputEditText.setCompoundDrawablesWithIntrinsicBounds(crossDrawable, null, null, null);
                } else {
                    textInputEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, crossDrawable, null);
                }
            }
        }
    }

    /**
     * Sets enabled and clickable together on both the layout and the edit text of every field;
     * showLoader calls it to lock the form while a request runs.
     */
    private void enableEdition(boolean isEnable) {
        profilePasswordBinding.currentPasswordLayout.setEnabled(isEnable);
        profilePasswordBinding.currentPasswordLayout.setClickable(isEnable);
        profilePasswordBinding.currentPasswordEditText.setEnabled(isEnable);
        profilePasswordBinding.currentPasswordEditText.setClickable(isEnable);
        profilePasswordBinding.newPasswordLayout.setEnabled(isEnable);
        profilePasswordBinding.newPasswordLayout.setClickable(isEnable);
        profilePasswordBinding.newPasswordEditText.setEnabled(isEnable);
        profilePasswordBinding.newPasswordEditText.setClickable(isEnable);
        profilePasswordBinding.confirmPasswordLayout.setEnabled(isEnable);
        profilePasswordBinding.confirmPasswordLayout.setClickable(isEnable);
        profilePasswordBinding.confirmPasswordEditText.setEnabled(isEnable);
        profilePasswordBinding.confirmPasswordEditText.setClickable(isEnable);

    }

    private Drawable getCheckDrawable() {
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // users of the same resource.
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.nci_profile_ic_edit_password_valid).mutate();
        drawable.setColorFilter((getResources().getColor(R.color.valid_field_color)), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    private Drawable getCrossDrawable() {
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.nci_profile_ic_edit_password_invalid).mutate();
        drawable.setColorFilter((getResources().getColor(R.color.invalid_field_color)), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * The cast assumes the model registered for PasswordPresenter is a PasswordContract.
     */
    private PasswordContract getEditProfilePasswordActivityModel() {
        return (PasswordContract) nViewModelAddon.getModel(PasswordPresenter.class);
    }

    private void initializeListeners() {
        profilePasswordBinding.currentPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The current password is never checked for format here, only for presence; both
                // callbacks update the flag so it matches the latest text.
                isCurrentPasswordValid = !TextUtils.isEmpty(s);
                checkSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCurrentPasswordValid = !TextUtils.isEmpty(s);
                checkSaveButton();
            }
        });
        profilePasswordBinding.currentPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkValidity(profilePasswordBinding.currentPasswordLayout, profilePasswordBinding.currentPasswordEditText, isCurrentPasswordValid, true);
                }
            }
        });
        profilePasswordBinding.currentPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkValidity(profilePasswordBinding.currentPasswordLayout, profilePasswordBinding.currentPasswordEditText, isCurrentPasswordValid, true);
                }
                // Returning false leaves the action unconsumed, so the default Done behaviour
                // still runs after the error display.
                return false;
            }
        });
        // The validator gets the signed-in user's first name, last name and email from the
        // application's user context, and it reports its verdict through valid() and invalid().
        profilePasswordBinding.newPasswordEditText.addTextChangedListener(new PasswordValidator() {
            @Override
            public String getFirstName() {
                return NCIApplication.getCurrentUserContext().getProfile().getFirstName();
            }

            @Override
            public String getLastName() {
                return NCIApplication.getCurrentUserContext().getProfile().getLastName();
            }

            @Override
            public String getEmail() {
                return NCIApplication.getCurrentUserContext().getProfile().getEmail();
            }

            @Override
            public void invalid() {
                isNewPasswordValid = false;
                checkSaveButton();
            }

            @Override
            public void valid() {
                isNewPasswordValid = true;
                checkSaveButton();
            }
        });
        profilePasswordBinding.newPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Painting happens only on focus loss, so errors do not flash while the user
                    // is still typing.
                    checkValidity(profilePasswordBinding.newPasswordLayout, profilePasswordBinding.newPasswordEditText, isNewPasswordValid, false);
                }
            }
        });
        profilePasswordBinding.newPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkValidity(profilePasswordBinding.newPasswordLayout, profilePasswordBinding.newPasswordEditText, isNewPasswordValid, false);
                }
                return false;
            }
        });
        // The confirmation field is judged by the same validator on its own; whether it matches
        // the new password is checked only in onCheckData.
        profilePasswordBinding.confirmPasswordEditText.addTextChangedListener(new PasswordValidator() {
            @Override
            public String getFirstName() {
                return NCIApplication.getCurrentUserContext().getProfile().getFirstName();
            }

            @Override
            public String getLastName() {
                return NCIApplication.getCurrentUserContext().getProfile().getLastName();
            }

            @Override
            public String getEmail() {
                return NCIApplication.getCurrentUserContext().getProfile().getEmail();
            }

            @Override
            public void invalid() {
                isConfirmNewPasswordValid = false;
                checkSaveButton();
            }

            @Override
            public void valid() {
                isConfirmNewPasswordValid = true;
                checkSaveButton();
            }

        });
        profilePasswordBinding.confirmPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkValidity(profilePasswordBinding.confirmPasswordLayout, profilePasswordBinding.confirmPasswordEditText, isConfirmNewPasswordValid, false);
                }
            }
        });
        profilePasswordBinding.confirmPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkValidity(profilePasswordBinding.confirmPasswordLayout, profilePasswordBinding.confirmPasswordEditText, isConfirmNewPasswordValid, false);
                }
                return false;
            }
        });
    }

    private void initializeViews() {
        // Combining the password variation with TYPE_CLASS_TEXT makes the fields mask their
        // characters.
        profilePasswordBinding.currentPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        profilePasswordBinding.newPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        profilePasswordBinding.confirmPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        setSpannedText(profilePasswordBinding.descriptionTextView, R.string.nci_profile_description);
        checkDrawable = getCheckDrawable();
        crossDrawable = getCrossDrawable();
        // Hides the loader and unlocks the fields. Inside showLoader the header is first enabled,
        // and then checkSaveButton disables it again while the fields are still empty.
        showLoader(false);
        checkSaveButton();
    }

    /**
     * Repaints all three fields, then runs two cross-field checks: the confirmation must equal the
     * new password, and the new password must differ from the current one. When isSubmit is true,
     * updatePassword is called unless one of those two checks failed.
     */
    private void onCheckData(boolean isSubmit) {
        String currentPassword = profilePasswordBinding.currentPasswordEditText.getText().toString();
        String newPassword = profilePasswordBinding.newPasswordEditText.getText().toString();
        String confirmPassword = profilePasswordBinding.confirmPasswordEditText.getText().toString();
        boolean isNewPasswordConfirmError = false;
        boolean isNewPasswordSimilar = false;
        checkValidity(profilePasswordBinding.currentPasswordLayout, profilePasswordBinding.currentPasswordEditText, isCurrentPasswordValid, true);
        checkValidity(profilePasswordBinding.newPasswordLayout, profilePasswordBinding.newPasswordEditText, isNewPasswordValid, false);
        checkValidity(profilePasswordBinding.confirmPasswordLayout, profilePasswordBinding.confirmPasswordEditText, isConfirmNewPasswordValid, false);
        // The mismatch check runs only when both fields pass the validator, so an individually
        // invalid field keeps its own error instead of the mismatch message. Example: new
        // "Abcd1234!" and confirm "Abcd1234?", both valid, set the not-similar error and block the
        // submit.
        if (isNewPasswordValid && isConfirmNewPasswordValid) {
            if (!TextUtils.equals(newPassword, confirmPassword)) {
                profilePasswordBinding.confirmPasswordLayout.setError(getString(R.string.nci_password_change_notSimilarError));
                // Replaces the check icon that checkValidity has just put on the confirmation
                // field with a newly built cross.
                profilePasswordBinding.confirmPasswordEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, getCrossDrawable(), null);
                isNewPasswordConfirmError = true;
            }
        }
        // Reusing the current password is reported as a snackbar rather than a field error, and it
        // also blocks the submit.
        if (isCurrentPasswordValid && isNewPasswordValid) {
            if (TextUtils.equals(currentPassword, newPassword)) {
                SnackBarUtil.getInstance().showTextMessage(false, NCIApplication.getStringResource(R.string.nci_password_change_equalToCurrentPasswordError));
                isNewPasswordSimilar = true;
            }
        }
        if (isSubmit) {
            if (!(isNewPasswordConfirmError || isNewPasswordSimilar)) {
                getEditProfilePasswordActivityModel().updatePassword(currentPassword, newPassword);
            }
        }
    }

    /**
     * FROM_HTML_MODE_LEGACY turns markup in the string resource into styled text.
     */
    private void setSpannedText(TextView textView, int resId) {
        String text = getString(resId);
        // This overload needs API 24 or later.
        textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public View getContentLayout() {
        // The binding is created and stored here. Every other method reads profilePasswordBinding,
        // so they all depend on this having run first.
        profilePasswordBinding = FormScreenBinding.inflate(getLayoutInflater());
        return profilePasswordBinding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.EDIT_PASSWORD;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // The addon is stored in nViewModelAddon inside the addAddOn call;
        // getEditProfilePasswordActivityModel reads that field when the form is submitted.
        addAddOn(nViewModelAddon = new ViewModelAddon(PasswordPresenter.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class presenterClass) {
                return null;
            }
        });
    }

    public boolean isDisconnectionMenuVisible() {
        return false;
    }

    public boolean isNavigationViewVisible() {
        return false;
    }

    @Override
    public boolean isValidData() {
        // True only when the current field is non-empty and both new-password fields have last
        // been reported valid.
        return isCurrentPasswordValid && isNewPasswordValid && isConfirmNewPasswordValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are set up before listeners so the drawables and input types are in place before
        // any callback can fire.
        initializeViews();
        initializeListeners();
    }

    @Override
    public void onDataValidated() {
        // The submitting path; onErrorData below takes the same checks without sending anything.
        onCheckData(true);
    }

    @Override
    public void onErrorData() {
        onCheckData(false);
    }

    public void onFailedEvent() {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onSuccessEvent() {
    }

    @Override
    public void showLoader(boolean shouldShow) {
        // true shows the loader and locks the fields and header button. false unlocks them,
        // recomputes the header from the field contents and hides the keyboard.
        profilePasswordBinding.loaderView.setVisibility((shouldShow) ? View.VISIBLE : View.GONE);
        enableEdition(!shouldShow);
        setHeaderButtonEnabled(!shouldShow);
        if (!shouldShow) {
            checkSaveButton();
            KeyboardUtils.hideKeyboard(this);
        }
    }

    @Override
    public void logout() {
        // The wait message is shown first, and the logout is then posted to the main looper 2500
        // ms later so the user can see it before the session ends.
        SnackBarUtil.getInstance().showLongRes(true, R.string.nci_password_change_waitMessageHour);
        new Handler(Looper.getMainLooper()).postDelayed(() -> NCIApplication.getInstance().logout(false), 2500);
    }

}
