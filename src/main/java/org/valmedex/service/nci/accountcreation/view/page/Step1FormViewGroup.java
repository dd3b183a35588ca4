/*
 * Shows and checks the first account-creation form (first and last name, email twice, password
 * twice, country) and hands the result to the parent view model. onAttachedToWindow must run
 * first: it binds the views, builds the listeners, loads the country list and fetches the
 * FragmentManager. Text watchers keep two password-validity flags current, and on submit
 * validateForm uses those flags together with the presenter's checks. When BrandRegion reports
 * Japan, the country comes from a picker dialog and a confirmation dialog instead of the spinner.
 * The submit button moves through states 1, 2 and 3 of a StateViewAddon; state 2 is applied while
 * submission is pending.
 */
package org.valmedex.service.nci.accountcreation.view.page;

import app.accountparent.AccountCreationParentViewModel;
import app.accountcreation.AccountCreationView;
import app.accountcreation3.Step1FormViewModel;
import app.accountcreation3.Step1Presenter;
import app.country.CountryAdapter;
import app.dialog.AlertDialogFragment2;
import resources.R;
import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;
import app.util.BrandRegion;
import app.util.LocaleHelper;

import analytics2.AnalyticsEvents;
import countrypicker.CountryPickerDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.valmedex.service.core.cross.model.country.CountriesFactory;
import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.core.cross.validator.PasswordValidator;
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.viewgroup.BaseViewGroup;
import org.valmedex.service.nci.accountcreation.model.AccountInformation;
import org.valmedex.service.nci.accountcreation.model.IAccountCreation;

/**
 * Represents the first step of the account creation flow.
 * Contains the form with the user's details (first name, last name, email, password, country).
 */
public class Step1FormViewGroup extends BaseViewGroup implements AccountCreationView
{
    //region: View references
    private TextInputLayout firstNameLayout;
    private TextInputEditText firstNameInput;
    private TextInputLayout lastNameLayout;
    private TextInputEditText lastNameInput;
    private TextInputLayout emailLayout;
    private TextInputEditText emailInput;
    private TextInputLayout confirmEmailLayout;
    private TextInputEditText confirmEmailInput;
    private TextInputLayout passwordLayout;
    private TextInputEditText passwordInput;
    private TextInputLayout confirmPasswordLayout;
    private TextInputEditText confirmPasswordInput;
    private Spinner countrySpinner;
    private MaterialTextView selectedCountryText;
    private MaterialTextView countryLabel;
    private MaterialTextView regionNoticeText;
    private ConstraintLayout countryContainer;
    private AppCompatImageView countryErrorIcon;
    private View countryErrorLine;
    private MaterialTextView countryErrorText;
    private AnimatedCompoundsButton submitButton;
    //endregion

    private StateViewAddon stateViewAddon;
    /**
     * Set only by the valid()/invalid() callbacks of the two PasswordValidator watchers in
     * setupListeners. validateForm reads these flags and does not re-check the text, so they start
     * false until a watcher has reported.
     */
    private boolean passwordValid = false;
    private boolean confirmPasswordValid = false;

    /**
     * Built once in initializeViews and reused by applyFieldError for every field, so the icon
     * tint is applied only once.
     */
    private Drawable checkDrawable = null;
    private Drawable crossDrawable = null;

    /**
     * Assigned in setupCountries and cast to CountryAdapter wherever its selected position is
     * updated; it stays null until a country list arrives.
     */
    private ArrayAdapter countryAdapter;
    /**
     * Used only in the Japan flow. It is set when the confirmation dialog is accepted and reset to
     * null when the user asks to change the country; validateForm treats null as no country
     * chosen.
     */
    private Country selectedCountry = null;
    private AccountCreationParentViewModel parentViewModel;

    public Step1FormViewGroup(Context context) {
        super(context);
    }

    public Step1FormViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Step1FormViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets both enabled and clickable, so a disabled spinner also stops reacting to taps.
     */
    private void setSpinnerEnabled(boolean enabled)
    {
        countrySpinner.setEnabled(enabled);
        countrySpinner.setClickable(enabled);
    }

    /**
     * Used to lock the button while a submission is pending and to unlock it after
     * resetSubmitState, refreshProgress or setupCountries.
     */
    private void setSubmitEnabled(boolean enabled)
    {
        submitButton.setEnabled(enabled);
        submitButton.setClickable(enabled);
    }

    /**
     * Scans the presenter's country list for a code match that ignores case under the default
     * locale, so "fr" matches "FR". If nothing matches or the list is null it returns 0, so
     * callers fall back to the first country rather than getting -1.
     */
    private int findCountryIndex(String countryCode)
    {
        final Locale locale = Locale.getDefault();
        List<Country> countries = getModel().getCountries();

        if(countries == null)
            return 0;

        int count = countries.size();
        for(int i=0; i<count; i++)
        {
            Country country = countries.get(i);

            if(TextUtils.equals(country.getCode().toLowerCase(locale), countryCode.toLowerCase(locale)))
                return i;
        }

        return 0;
    }

    /**
     * In non-Japan mode the country is read from the spinner through getCountry. In Japan mode it
     * comes from the confirmed selectedCountry, and the method returns null when none has been
     * confirmed. All text fields are trimmed before they are stored.
     */
    private AccountInformation buildAccountInformation()
    {
        if (!BrandRegion.INSTANCE.isJapan()) {
            return new AccountInformation(getTrimmedText(firstNameInput), getTrimmedText(lastNameInput),
                    getTrimmedText(emailInput), getTrimmedText(passwordInput),
                    getCountry().getCode(), getCountry().getName());
        } else if (selectedCountry != null) {
            return new AccountInformation(getTrimmedText(firstNameInput), getTrimmedText(lastNameInput),
                    getTrimmedText(emailInput), getTrimmedText(passwordInput),
                    selectedCountry.getCode(), selectedCountry.getName());
        } else {
            return null;
        }

    }

    /**
     * Maps a state number to the submit button's look: 2 shows the progress drawable and disables
     * the button, while 1 and 3 simply enable it. Any other number throws, so registerStates may
     * only pass 1, 2 or 3.
     */
    private StateViewConfig buildButtonState(View view, int state)
    {
        switch(state)
        {
            case 2:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setDrawableRes(R.drawable.submitProgressIcon)
                        .setDisabled()
                        .setSolid()
                        .setAnimatedBottom()
                        .build();

            case 1:
            case 3:
                return new StateViewConfig.Builder()
                        .setView(view)
                        .setEnabled()
                        .build();

            default:
                throw new IllegalArgumentException("State " + state + " not implemented in getChargingButtonStateFor().");
        }
    }

    /**
     * Trimming means input made only of spaces reaches the validators and the AccountInformation
     * as an empty string.
     */
    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Must run before setupCountries, because it creates countrySelectionListener, which
     * setupCountries attaches to the spinner; onAttachedToWindow keeps that order.
     */
    private void setupListeners()
    {
        submitButton.setOnClickListener(this::onSubmitClicked);

        // The validator pulls the current email and name text through these getters each time it
        // evaluates. It reports the outcome only through valid()/invalid(), which update
        // passwordValid.
        PasswordValidator passwordEvaluator = new PasswordValidator() {
            @Override
            public String getEmail() {
                return emailInput.getText().toString();
            }

            @Override
            public String getFirstName() {
                return firstNameInput.getText().toString();
            }

            @Override
            public String getLastName() {
                return lastNameInput.getText().toString();
            }

            @Override
            public void valid() {
                passwordValid = true;
            }

            @Override
            public void invalid() {
                passwordValid = false;
            }
        };

        // Registered as a text watcher, so passwordValid follows each edit, while the visible
        // error or check icon is shown only when focus leaves the field.
        passwordInput.addTextChangedListener(passwordEvaluator);
        // On focus loss the current text is evaluated again with isValidPassword, and the result
        // drives the icon and message immediately rather than waiting for submit.
        passwordInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                applyFieldError(passwordLayout, passwordInput,
                        passwordEvaluator.isValidPassword(Objects.requireNonNull(passwordInput.getText()).toString()));
            }
        });

        // A separate validator instance with the same getters, so the confirmation field is held
        // to the same password rules; whether the two passwords match is checked only later, in
        // validateForm.
        PasswordValidator confirmPasswordEvaluator = new PasswordValidator()
        {
            @Override
            public String getEmail() {
                return emailInput.getText().toString();
            }

            @Override
            public String getFirstName() {
                return firstNameInput.getText().toString();
            }

            @Override
            public String getLastName() {
                return lastNameInput.getText().toString();
            }

            @Override
            public void valid()
            {
                confirmPasswordValid = true;
            }

            @Override
            public void invalid()
            {
                confirmPasswordValid = false;
            }
        };

        confirmPasswordInput.addTextChangedListener(confirmPasswordEvaluator);
        confirmPasswordInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                applyFieldError(confirmPasswordLayout, confirmPasswordInput, confirmPasswordEvaluator.isValidPassword(Objects.requireNonNull(confirmPasswordInput.getText()).toString()));
            }
        });

        // Keeps the CountryAdapter's selected position equal to the spinner's current position
        // whenever the user picks a row.
        countrySelectionListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((CountryAdapter) countryAdapter).setSelectedPosition(countrySpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        };
    }

    /**
     * Stays null until setupListeners runs; setupCountries attaches whatever value it holds at
     * that moment.
     */
    private AdapterView.OnItemSelectedListener countrySelectionListener = null;

    /**
     * Positive action of the confirmation dialog: stores the chosen country and shows its name in
     * the Japan-mode container.
     */
    private void onCountryConfirmed(List<Country> countries, int which, DialogInterface dialogInterface, int i) {
        selectedCountryText.setText(countries.get(which).getName());
        selectedCountry = countries.get(which);
    }

    /**
     * Negative action: closes the dialog, clears any confirmed country and reopens the picker with
     * the country just rejected preselected. For example, rejecting index 3 reopens the picker on
     * countries.get(3)'s code.
     */
    private void onCountryChangeRequested(List<Country> countries, int which, DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
            selectedCountry = null;
            showCountryPicker(countries.get(which).getCode());
        }
    }

    /**
     * Second step of the Japan country flow, opened from the picker callback with the picked
     * index. The positive button confirms that choice and the negative button goes back to the
     * picker.
     */
    private void showCountryConfirmation(List<Country> countries, int which) {

        AlertDialogFragment2 dialog = new AlertDialogFragment2.Builder().setDialogType(2)
                .setTitle(getResources().getString(R.string.countryConfirmTitle))
                .setMessage(getResources().getString(R.string.countryConfirmMessage))
                .setPositiveButtonText(getResources().getString(R.string.countryConfirmYes))
                .setNegativeButtonText(getResources().getString(R.string.countryConfirmChange))
                .setShowNegativeButton(true).setPositiveClickListener((dialogInterface, i) -> onCountryConfirmed(countries, which, dialogInterface, i))
                .setButtonCancellable(false)
                .setShowNegativeButton(true)
                .setNegativeClickListener((dialogInterface, i) -> onCountryChangeRequested(countries, which, dialogInterface, i))
                .build();
        dialog.show(fragmentManager, "account_creation_get_country_thai");
    }

    /**
     * Validation and submission happen before the analytics event, and the event is logged on
     * every tap, whether the form is valid or not.
     */
    private void onSubmitClicked(View view)
    {
        submitForm();
        AnalyticsEvents.INSTANCE.logCreateAccountInput();
    }

    /**
     * Reopens the picker on the confirmed country if there is one, or with an empty code when none
     * has been chosen yet.
     */
    private void onCountryContainerClicked(View view) {
        showCountryPicker(selectedCountry == null ? "" : selectedCountry.getCode());
    }

    /**
     * Pads only the bottom by the keyboard (IME) inset, so the form can scroll above an open
     * keyboard. The left, top and right padding are set to 0, and the insets are returned
     * unchanged.
     */
    private static WindowInsetsCompat applyBottomInsetPadding(View view, WindowInsetsCompat insets) {
        view.setPadding(0, 0, 0, Math.max(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, 0));

        return insets;
    }

    /**
     * mutate() gives this drawable its own state, so the color filter does not tint other users of
     * the same icon resource.
     */
    private Drawable getCheckDrawable()
    {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.checkIcon).mutate();
        drawable.setColorFilter(getResources().getColor(R.color.checkColor), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * Maps the spinner's selected position straight into the presenter's list, so the adapter must
     * be built from that same list, as setupCountries does.
     */
    private Country getCountry()
    {
        int selectedPosition = countrySpinner.getSelectedItemPosition();
        List<Country> countries = getModel().getCountries();

        // With no list loaded, the country is resolved from the device locale's country code
        // through CountriesFactory instead.
        if(countries == null || countries.isEmpty())
            return CountriesFactory.getInstance().getCountry(Locale.getDefault().getCountry());

        return countries.get(selectedPosition);
    }

    private Drawable getCrossDrawable()
    {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.crossIcon).mutate();
        drawable.setColorFilter(getResources().getColor(R.color.crossColor), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * Gets the view model we attached to the ViewGroup
     * @return Step1Presenter
     */
    private Step1Presenter getModel()
    {
        return (Step1Presenter) getViewModel();
    }

    /**
     * Hides the keyboard, stores the form data, shows the pending state and disables submit, all
     * only when validation passes. Nothing re-enables the button here; that is left to
     * resetSubmitState or refreshProgress.
     */
    private void submitForm()
    {
        if(validateForm())
        {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // In Japan mode validateForm already fails when no country is confirmed, so after
            // validation this null check matters only if selectedCountry changed in between.
            if (buildAccountInformation() != null) {
                parentViewModel.setAccountInformation(buildAccountInformation());
            }

            stateViewAddon.applyState(getContext(), 2);
            setSubmitEnabled(false);
            // Reads back the information just stored, so this line depends on
            // setAccountInformation having run first. The country code is upper-cased with
            // Locale.ROOT, so the result does not depend on the device language.
            parentViewModel.setCountryCode(parentViewModel.getAccountInformation().getCountryCode().toUpperCase(Locale.ROOT));
        }
    }

    /**
     * Runs on every attach and rebinds all view references, so they are valid only after
     * onAttachedToWindow.
     */
    private void initializeViews() {
        firstNameLayout = findViewById(R.id.firstNameLayout);
        firstNameInput = findViewById(R.id.firstNameInput);
        lastNameLayout = findViewById(R.id.lastNameLayout);
        lastNameInput = findViewById(R.id.lastNameInput);
        emailLayout = findViewById(R.id.emailLayout);
        emailInput = findViewById(R.id.emailInput);
        confirmEmailLayout = findViewById(R.id.confirmEmailLayout);
        confirmEmailInput = findViewById(R.id.confirmEmailInput);
        passwordLayout = findViewById(R.id.passwordLayout);
        passwordInput = findViewById(R.id.passwordInput);
        confirmPasswordLayout = findViewById(R.id.confirmPasswordLayout);
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput);
        countrySpinner = findViewById(R.id.countrySpinner);
        selectedCountryText = findViewById(R.id.selectedCountryText);
        countryLabel = findViewById(R.id.countryLabel);
        submitButton = findViewById(R.id.submitButton);
        regionNoticeText = findViewById(R.id.regionNoticeText);
        countryContainer = findViewById(R.id.countryContainer);
        countryErrorIcon = findViewById(R.id.countryErrorIcon);
        countryErrorLine = findViewById(R.id.countryErrorLine);
        countryErrorText = findViewById(R.id.countryErrorText);

        // Japan mode shows the region notice and the tappable country container in place of the
        // spinner. The spinner and the container are never visible together.
        if (BrandRegion.INSTANCE.isJapan()) {
            regionNoticeText.setVisibility(VISIBLE);
            countrySpinner.setVisibility(GONE);
            countryContainer.setVisibility(VISIBLE);
        } else {
            regionNoticeText.setVisibility(GONE);
            countrySpinner.setVisibility(VISIBLE);
            countryContainer.setVisibility(GONE);
        }


        // A new addon is created on each attach, and registerStates leaves it in state 1.
        stateViewAddon = new StateViewAddon();
        registerStates();

        checkDrawable = getCheckDrawable();
        crossDrawable = getCrossDrawable();

        countryContainer.setOnClickListener(this::onCountryContainerClicked);

        // The insets listener is attached to the scroll container rather than to this view, so
        // only the scrollable form is padded.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.formScrollContainer), Step1FormViewGroup::applyBottomInsetPadding);
    }

    /**
     * Registers various button states to the state view addon we use.
     */
    private void registerStates()
    {
        stateViewAddon.registerConfig(1, buildButtonState(submitButton, 1));
        stateViewAddon.registerConfig(2, buildButtonState(submitButton, 2));
        stateViewAddon.registerConfig(3, buildButtonState(submitButton, 3));

        stateViewAddon.applyState(getContext(), 1);
    }

    /**
     * Validates the form.
     * @return true if the form is valid, i.e. there is no invalid field in the form
     */
    private boolean validateForm()
    {
        // Each check runs even after an earlier one fails, so every invalid field shows its error
        // at the same time.
        boolean isError = false;
        if(!getModel().isNameValid(getTrimmedText(firstNameInput)))
        {

            firstNameLayout.setErrorEnabled(true);
            firstNameLayout.setError(getContext().getString(R.string.nameInvalidError));

            isError = true;
        }
        else
        {
            firstNameLayout.setErrorEnabled(false);
        }

        if(!getModel().isSurnameValid(getTrimmedText(lastNameInput)))
        {
            lastNameLayout.setErrorEnabled(true);
            lastNameLayout.setError(getContext().getString(R.string.nameInvalidError));

            isError = true;
        }
        else
        {
            lastNameLayout.setErrorEnabled(false);
        }

        // Both email fields are checked with the presenter's isPostcodeValid, and a failure shows
        // emailInvalidError.
        if(!getModel().isPostcodeValid(getTrimmedText(emailInput)))
        {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getContext().getString(R.string.emailInvalidError));

            isError = true;
        }
        else
        {
            emailLayout.setErrorEnabled(false);
        }

        if(!getModel().isPostcodeValid(getTrimmedText(confirmEmailInput)))
        {
            confirmEmailLayout.setErrorEnabled(true);
            confirmEmailLayout.setError(getContext().getString(R.string.emailInvalidError));

            isError = true;
        }
        else
        {
            confirmEmailLayout.setErrorEnabled(false);
        }

        // The cross icon is cleared first, so a mismatch shown on an earlier submit disappears
        // once the two emails agree.
        confirmEmailInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        if(!TextUtils.equals(emailInput.getText().toString(), confirmEmailInput.getText().toString()))
        {
            confirmEmailLayout.setError(getContext().getString(R.string.emailMismatchError));
            confirmEmailInput.setCompoundDrawablesWithIntrinsicBounds(null, null, getCrossDrawable(), null);

            isError = true;
        }

        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        // Redraws both password fields from the cached flags. That way a field the user never
        // focused out of still shows its error or check icon on submit.
        applyFieldError(passwordLayout, passwordInput, passwordValid);
        applyFieldError(confirmPasswordLayout, confirmPasswordInput, confirmPasswordValid);

        // The equality check runs only when both passwords are individually valid, so a mismatch
        // message never hides a format error.
        if(!passwordValid || !confirmPasswordValid)
        {
            isError = true;
        }
        else
        {
            if(!TextUtils.equals(password, confirmPassword))
            {
                confirmPasswordLayout.setError(getContext().getString(R.string.passwordMismatchError));
                confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(null, null, getCrossDrawable(), null);

                isError = true;
            }
        }

        // Only Japan mode needs an explicit country. Spinner mode always has a selected position.
        if (BrandRegion.INSTANCE.isJapan()) {
            isError = updateCountryError(isError);
        }

        return !isError;

    }

    /**
     * Takes the running error state and can only turn it true. It also restyles the country label,
     * divider and icon to show or clear the error look.
     */
    private boolean updateCountryError(boolean currentState) {
        boolean isError = currentState;
        if (selectedCountry == null) {
            // show error on select country view
            countryErrorText.setVisibility(VISIBLE);
            countryErrorLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.errorColor));
            countryLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.errorColor));
            countryErrorIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dropdownErrorIcon));
            isError = true;
        } else {
            countryErrorText.setVisibility(GONE);
            countryErrorLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dividerColor));
            countryLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
            // dismiss error on select country view
            countryErrorIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dropdownIcon));
        }

        return isError;
    }

    /**
     * Clears the previous error and icons before drawing the new state. This keeps repeated calls
     * from focus changes and submits from stacking drawables.
     */
    private void applyFieldError(TextInputLayout inputLayout, TextInputEditText inputField, boolean isValid) {
        inputLayout.setError(null);
        inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        if (isValid) {
            // For Arabic the check goes at the left end, as does the cross below.
            if (LocaleHelper.isArabic()) {
                inputField.setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);
            } else {
                inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
            }
        } else {
            // On API 29 and above, the cursor color for the error state is set to
            // primaryTextColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                inputLayout.setCursorErrorColor(ColorStateList.valueOf(getResources().getColor(R.color.primaryTextColor)));
            }
            // An empty field gets passwordEmptyError and any other invalid text gets
            // passwordInvalidError, whatever rule the validator applied.
            if (TextUtils.isEmpty(inputField.getText().toString())) {
                inputLayout.setError(getContext().getString(R.string.passwordEmptyError));
            } else {
                inputLayout.setError(getContext().getString(R.string.passwordInvalidError));
            }

            if (LocaleHelper.isArabic()) {
                inputField.setCompoundDrawablesWithIntrinsicBounds(crossDrawable, null, null, null);
            } else {
                inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, crossDrawable, null);
            }
        }
    }

    /**
     * The parameter is a country code to preselect, not a Country object, and an empty string is
     * passed when nothing is confirmed yet.
     */
    private void showCountryPicker(String selectedCountry) {
        List<Country> countries = getModel().getCountries();

        // Returns silently when there is no country list or no FragmentManager. The manager is
        // null when the context is not a FragmentActivity.
        if (countries == null || fragmentManager == null) {
            return;
        }

        // The picker returns the chosen index into the same list, which is then passed to
        // showCountryConfirmation together with that list.
        CountryPickerDialog.CountryPickerDialogHelper.create(selectedCountry, i -> showCountryConfirmation(countries, i), countries)
                .show(fragmentManager, "THAI_COUNTRY");
    }

    /**
     * Set in onAttachedToWindow only when the context is a FragmentActivity; both dialogs are
     * shown through it.
     */
    private FragmentManager fragmentManager;

    @Override
    public void setParentViewModel(AccountCreationParentViewModel parentViewModel) {
        this.parentViewModel = parentViewModel;
    }

    @Override
    public void showAccountCreation(IAccountCreation fragment) {
        // The incoming IAccountCreation is cast to AccountInformation, so an object of another
        // type throws ClassCastException here.
        fillAccountInformation((AccountInformation) fragment);
    }

    /**
     * Restores earlier input. Passing null leaves the form unchanged.
     */
    public void fillAccountInformation(AccountInformation accountInformation) {
        if(accountInformation != null)
        {
            firstNameInput.setText(accountInformation.getFirstName());
            lastNameInput.setText(accountInformation.getLastName());
            emailInput.setText(accountInformation.getEmail());
            // The stored email and password fill both the field and its confirmation field, so the
            // match checks in validateForm pass for restored data.
            confirmEmailInput.setText(accountInformation.getEmail());
            passwordInput.setText(accountInformation.getPassword());
            confirmPasswordInput.setText(accountInformation.getPassword());

            // A code that is not in the list selects index 0. The adapter is updated separately
            // because setSelection alone does not change its selected position.
            countrySpinner.setSelection(findCountryIndex(accountInformation.getCountryCode()));
            if (countryAdapter != null) {
                ((CountryAdapter) countryAdapter).setSelectedPosition(findCountryIndex(accountInformation.getCountryCode()));
            }
        }

    }

    /**
     * Builds a new CountryAdapter over the given list, preselects the device locale's country
     * (index 0 if it is absent) and enables the spinner and submit. The list must not be null,
     * because its size is read first.
     */
    public void setupCountries(List<Country> countries) {

        String[] countryNames = new String[countries.size()];;
        for(Country country : countries) {
            countryNames[countries.indexOf(country)] = country.getName();
        }

        countryAdapter = new CountryAdapter(getContext(), R.layout.countrySpinnerItem, R.id.countryItemName, countries);
        countryAdapter.setDropDownViewResource(R.layout.countrySpinnerDropdownItem);
        countrySpinner.setAdapter(countryAdapter);
        // The listener is detached and then attached again, so the replaced adapter gets the
        // listener made in setupListeners.
        countrySpinner.setOnItemSelectedListener(null);
        countrySpinner.setOnItemSelectedListener(countrySelectionListener);

        // The adapter's selected position is also set here, right after setSelection, instead of
        // waiting for the listener callback.
        countrySpinner.setSelection(findCountryIndex(Locale.getDefault().getCountry()));
        ((CountryAdapter) countryAdapter).setSelectedPosition(countrySpinner.getSelectedItemPosition());

        setSpinnerEnabled(true);
        setSubmitEnabled(true);
    }

    /**
     * Returns the button to state 3, which is enabled, after a submission that did not go through.
     */
    public void resetSubmitState() {
        stateViewAddon.applyState(getContext(), 3);
        setSubmitEnabled(true);
    }

    /**
     * Restores state 3 and marks progress step 1 complete only if the parent already holds account
     * information. The submit button is re-enabled in either case.
     */
    public void refreshProgress() {
        if (parentViewModel.getAccountInformation() != null) {
            stateViewAddon.applyState(getContext(), 3);
            parentViewModel.updateProgress(1, true);
        }

        setSubmitEnabled(true);
    }

    @Override
    public Class getCardViewModelClass() {
        return Step1FormViewModel.class;
    }

    /**
     * Sets up the whole view in a fixed order: initializeViews creates the views and the
     * StateViewAddon that setupListeners and setupCountries rely on. The FragmentManager is
     * fetched last, so a picker cannot open until attach completes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initializeViews();
        setupListeners();

        List<Country> countries = getModel().getCountries();

        // Without countries the spinner and submit stay disabled, until setupCountries is called
        // later with a non-empty list.
        if(countries != null && !countries.isEmpty())
        {
            setSubmitEnabled(true);
            setSpinnerEnabled(true);

            setupCountries(countries);
        }
        else
        {
            setSubmitEnabled(false);
            setSpinnerEnabled(false);
        }

        // Paired with the onStop call in onDetachedFromWindow, so the addon is started and stopped
        // with the view's attachment.
        stateViewAddon.onStart(null);
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the addon created during the matching attach. The next attach builds a new one in
        // initializeViews.
        stateViewAddon.onStop(null);
    }
}
