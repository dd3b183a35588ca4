/*
 * A screen where the user confirms an SRP operation by entering a numeric code, either through the
 * on-screen keypad or the keyboard, or by unlocking a saved value with biometrics. Every path ends
 * in validateCode. That method has the presenter model check the code against codeLength, and for
 * the "start" action it also needs the toggle checked before it calls submitSrpCode with vin. The
 * presenter answers through SrpValidationView: setSubmitting swaps the keypad for a spinner, and
 * showSrpResult ends the screen. On that result the activity sets its result, builds an SRP proof
 * on success, and posts SrpPinCodeValidatedEvent on EventBus. The model is reached through
 * viewModelAddon, and finish unregisters it from EventBus.
 */
package org.valmedex.service.nci.srp.view;

import app.evreza.SrpCodePresenter;
import app.evreza.SrpCodeViewModel;
import app.logging.NciLog;
import org.greenrobot.eventbus.EventBus;
import resources.R;
import app.ui.SnackBarUtil;
import app.ui.binding.BarIncludeBinding;
import app.analytics9.SrpAnalytics;
import app.viewmodel.addon.ViewModelAddon;
import analytics3.AnalyticsScreen;
import biometric.BiometricDialog;
import notifications.BiometricCallback;
import srp.SrpPinCodeValidatedEvent;
import srp.view.SrpValidationView;
import androidx.biometric.BiometricPrompt;
import com.squareup.picasso.Callback;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.valmedex.service.henson.Henson;
import org.valmedex.service.core.cross.validator.CodeLengthValidator;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;
import org.valmedex.service.nci.srp.model.SRPBModel;
import org.valmedex.service.nci.srp.model.SRPFeatureOptions;
import org.valmedex.service.nci.srp.model.SRPOrderModel;
import org.valmedex.service.nci.srp.model.SRPProofModel;
import org.valmedex.service.nci.srp.model.SRPValidateModel;

public class SRPCodeActivity extends BaseToolBarActivity implements SrpValidationView {

    /**
     * Only getContentLayout assigns this, so any view access before that call fails.
     */
    private BarIncludeBinding binding;
    /**
     * Set in initializeAddons; getCodeModel depends on it.
     */
    private ViewModelAddon viewModelAddon;

    /**
     * These fields and vin are package-private so that SRPCodeActivity$$ExtraInjector, in the same
     * package, can assign them.
     */
    String featureLabel;

    String featureAction;

    SRPFeatureOptions featureOptions;

    SRPOrderModel order;

    /**
     * Takes the application's app id when the activity is constructed. The injected 'vin' extra
     * replaces it when the injector runs.
     */
    String vin = NCIApplication.getInstance().getAppId();

    /**
     * Read from resources in onCreate and zero until then. It is both the LengthFilter limit and
     * the length passed to validateSrpInput.
     */
    private int codeLength;
    BiometricPrompt biometricPrompt;
    /**
     * Derived from vin in onCreate and used by biometricCallback's success path.
     */
    String savedCode;
    /**
     * Handed to the BiometricPrompt in onCreate, so biometric callbacks may arrive off the main
     * thread.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * Casts the addon's model to the presenter type. This needs initializeAddons to have run
     * already.
     */
    private SrpCodePresenter getCodeModel() {
        return (SrpCodePresenter) viewModelAddon.getModel(SrpCodeViewModel.class);
    }


    private boolean onEditorDone(TextView textView, int keyCode, KeyEvent keyEvent) {
        // The value here is the editor action id. Masking with IME_MASK_ACTION keeps only the
        // action bits, so GO still matches when flags are added. Returning true consumes the
        // action; every other action returns false and keeps its default handling.
        switch (keyCode & EditorInfo.IME_MASK_ACTION) {
            case EditorInfo.IME_ACTION_GO:
                submitCode();
                return true;
        }

        return false;
    }

    /**
     * The submit button does not validate the entered code. It opens PinCodeActivity in update
     * mode and leaves this screen open.
     */
    private void onSubmitClick(View view) {
        openNextScreen();
    }

    private void onToggleChanged(CompoundButton compoundButton, boolean checked) {
        // Submits only when the toggle is turned on and exactly four characters are present. The
        // length uses the literal 4, not codeLength.
        if (binding.includeBar.codeInput.getText() != null &&
                binding.includeBar.codeInput.getText().length() == 4 && checked) {
            submitCode();
        }
    }

    private void onRestartClick(View view) {
        Intent intent = Henson.with(this)
                .gotoPinCodeActivity()
                .isUpdate(Boolean.FALSE)
                .vin(vin)
                .build();
        // finish runs before the next screen starts, and through the override it also unregisters
        // the model from EventBus.
        finish();

        startActivity(intent);
        SrpAnalytics.INSTANCE.logConfirmCode();
    }

    /**
     * Follows the InputFilter contract. Returning "" drops the whole inserted chunk, and null
     * keeps it unchanged. For example, inserting "12a" adds nothing, while "123" is kept in full.
     */
    private static CharSequence filterDigits(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Check for valid input characters
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i))) {
                return "";
            }
        }

        return null;
    }

    /**
     * The flag means "submitting". When it is true, every key is disabled and the spinner is
     * shown. When false, the keys are enabled again and the spinner goes INVISIBLE, so it still
     * takes up layout space.
     */
    private void setKeypadEnabled(boolean enabled) {
        binding.includeBar.keypad.key0.setEnabled(!enabled);
        binding.includeBar.keypad.key1.setEnabled(!enabled);
        binding.includeBar.keypad.key2.setEnabled(!enabled);
        binding.includeBar.keypad.key3.setEnabled(!enabled);
        binding.includeBar.keypad.key4.setEnabled(!enabled);
        binding.includeBar.keypad.key5.setEnabled(!enabled);
        binding.includeBar.keypad.key6.setEnabled(!enabled);
        binding.includeBar.keypad.key7.setEnabled(!enabled);
        binding.includeBar.keypad.key8.setEnabled(!enabled);
        binding.includeBar.keypad.key9.setEnabled(!enabled);
        binding.includeBar.keypad.deleteKey.setEnabled(!enabled);
        binding.includeBar.keypad.keypadSpacer.setEnabled(!enabled);
        binding.includeBar.keypad.spinner.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    private void openNextScreen() {
        startActivity(Henson.with(this)
                .gotoPinCodeActivity()
                .isUpdate(Boolean.TRUE)
                .vin(vin)
                .build());
    }



    /**
     * Ends the screen with the outcome. setResult comes before finish so the caller receives it.
     * The event is posted on failure too, with a null proof, and it carries requestId as given.
     */
    private void onPinValidated(boolean success, SRPBModel bModel, String requestId) {
        NciLog.warnLegacy("SRPCodeActivity", "onPINCodeValidated: " + success + ", bModel=" + bModel);

        SRPProofModel srpProof = null;

        // A success report with a null bModel is treated as failure.
        if (success && bModel != null) {
            setResult(RESULT_OK);

            // Build a valid SRP Proof from the bModel
            srpProof = getCodeModel().buildSrpProof(bModel.getSalt(), bModel.getB(), order);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        EventBus.getDefault().post(new SrpPinCodeValidatedEvent(success, featureOptions, featureAction, srpProof, requestId));
    }

    /**
     * A finished screen stops listening at once: until it is destroyed its model would otherwise
     * answer the next code screen's exchange with this screen's code.
     */
    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the calls from onRestartClick and onPinValidated.
        EventBus.getDefault().unregister(getCodeModel());
    }

    private void startBiometricAuth() {
        // These locals shadow the vin and savedCode fields. The prompt here uses the app id
        // directly, not the injected vin.
        String vin  = NCIApplication.getInstance().getAppId();
        String savedCode = vin != null ? getCodeModel().hashSrpValue(vin) : null;


        // A null app id or an empty hash means no saved value, so no prompt is shown.
        if (TextUtils.isEmpty(savedCode)) {
            return;
        }

        BiometricDialog fingerprintPrompt = new BiometricDialog.Builder(this)
                .title(getString(R.string.srp_fingerprint))
                .subtitle(getString(R.string.srp_confirm_fingerprint_subtitle))
                .description(getString(R.string.srp_confirm_fingerprint_description))
                .negativeText(getString(android.R.string.cancel))
                .build();

        // Uses the biometricPrompt built in onCreate, so onCreate must create it before calling
        // this method. Only a successful authentication leads on to validation; the other
        // callbacks just log.
        fingerprintPrompt.authenticate(new BiometricCallback() {
            @Override
            public void onBiometricAuthenticationNotSupported() {
                NciLog.warnTertiary("SRPCodeActivity", "BiometricManager.authenticate.onBiometricAuthenticationNotSupported");
            }

            @Override
            public void onAuthenticationError(int id, CharSequence title) {
                NciLog.warnTertiary("SRPCodeActivity", "BiometricManager.authenticate.onAuthenticationError: " + title);
            }

            @Override
            public void onBiometricAuthenticationNotAvailable() {
                NciLog.warnTertiary("SRPCodeActivity", "BiometricManager.authenticate.onBiometricAuthenticationNotAvailable");
            }

            @Override
            public void onSdkVersionNotSupported() {
                NciLog.warnTertiary("SRPCodeActivity", "BiometricManager.authenticate.onSdkVersionNotSupported");
            }

            @Override
            public void onAuthenticationCancelled() {
                NciLog.warnTertiary("SRPCodeActivity", "BiometricManager.authenticate.onAuthenticationCancelled");
                biometricPrompt.cancelAuthentication();
            }

            @Override
            public void onBiometricAuthenticationInternalError(String id) {
                NciLog.warnTertiary("SRPCodeActivity", "BiometricManager.authenticate.onBiometricAuthenticationInternalError: " + id);
            }

            @Override
            public void onAuthenticationHelp(int id, CharSequence message) {
                NciLog.warnLegacy("SRPCodeActivity", "BiometricManager.authenticate.onAuthenticationHelp: " + message);
            }

            @Override
            public void onAuthenticationSuccessful() {
                NciLog.warnLegacy("SRPCodeActivity", "BiometricManager.authenticate.onAuthenticationSuccessful");
                // Validates the local savedCode captured above, not the field.
                validateCode(savedCode);
            }

            @Override
            public void onAuthenticationFailed() {
                NciLog.warnTertiary("SRPCodeActivity", "BiometricManager.authenticate.onAuthenticationFailed");
            }

            @Override
            public void onBiometricAuthenticationPermissionNotGranted() {
                NciLog.warnTertiary("SRPCodeActivity", "BiometricManager.authenticate.onBiometricAuthenticationPermissionNotGranted");
            }
        }, biometricPrompt);
    }

    private void submitCode() {
        // A null Editable is passed as an empty string, so validateCode never receives null.
        validateCode(binding.includeBar.codeInput.getText() != null ? binding.includeBar.codeInput.getText().toString() : "");
    }

    private void validateCode(String enteredCode) {
        NciLog.warnLegacy("SRPCodeActivity", "validateCode");

        // The presenter returns an error message, which is empty when the input is acceptable.
        // When there is an error, it is shown in a snackbar and nothing is submitted.
        String error = getCodeModel().validateSrpInput(enteredCode, codeLength);
        if (!TextUtils.isEmpty(error)) {
            NciLog.warnLegacy("SRPCodeActivity", "validateCode.error: " + error);
            SnackBarUtil.getInstance().showTextMessage(false, error);
        }
        else {
            // featureAction cannot be null after injection, because a missing extra throws there.
            if (featureAction.equals("start")) {
                // For the "start" action with the toggle off, this returns silently.
                // onToggleChanged submits later, once the toggle is turned on and four characters
                // are present.
                if (!binding.includeBar.toggle.isChecked()) {
                    return;
                }

                // Locks the toggle so it cannot be switched off while the code is being submitted.
                binding.includeBar.toggle.setClickable(false);
            }

            getCodeModel().submitSrpCode(vin, enteredCode);

        }
    }


    private void initializeListeners() {
        // Only valid() acts: it submits the code and logs the input event. The other two callbacks
        // do nothing.
        binding.includeBar.codeInput.addTextChangedListener(new CodeLengthValidator() {

            @Override
            protected void onLengthChanged(final int length) {
                // empty
            }

            @Override
            public void invalid() {
                // empty
            }

            @Override
            public void valid() {
                submitCode();
                SrpAnalytics.INSTANCE.logInputCode();
            }

        });

        binding.includeBar.codeInput.setOnEditorActionListener((textView, i, keyEvent) -> SRPCodeActivity.this.onEditorDone(textView, i, keyEvent));
        binding.includeBar.submitButton.setOnClickListener((view) -> SRPCodeActivity.this.onSubmitClick(view));
        binding.includeBar.toggle.setOnCheckedChangeListener((compoundButton, b) -> SRPCodeActivity.this.onToggleChanged(compoundButton, b));


        // Each key dispatches key events into the field. The input filters and the text watcher
        // therefore handle them as ordinary typing, and KEYCODE_DEL deletes like a hardware key.
        binding.includeBar.keypad.key0.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_0));
        binding.includeBar.keypad.key1.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_1));
        binding.includeBar.keypad.key2.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_2));
        binding.includeBar.keypad.key3.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_3));
        binding.includeBar.keypad.key4.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_4));
        binding.includeBar.keypad.key5.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_5));
        binding.includeBar.keypad.key6.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_6));
        binding.includeBar.keypad.key7.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_7));
        binding.includeBar.keypad.key8.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_8));
        binding.includeBar.keypad.key9.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_9));
        binding.includeBar.keypad.deleteKey.setOnClickListener(new DigitKeyListener(KeyEvent.KEYCODE_DEL));
        binding.includeBar.restartButton.setOnClickListener((view) -> SRPCodeActivity.this.onRestartClick(view));
    }

    private void initializeViews() {

        // GONE hides the spinner without taking space until the first setSubmitting call.
        binding.includeBar.keypad.spinner.setVisibility(View.GONE);
        binding.includeBar.keypad.keypadBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.keypad_background));


        // The info label is shown only when the injected label equals the srpLabel string.
        if (TextUtils.equals(featureLabel, getString(R.string.srpLabel))) {
            binding.includeBar.infoLabel.setVisibility(View.VISIBLE);
        }

        // Falls back to the placeholder when there is no vehicle VIN or picture URL, or when
        // Picasso fails to load the image.
        if (NCIApplication.hasVehicleVin()) {
            if (NCIApplication.getInstance().getCurrentVehicle().getPictureURL() != null && !NCIApplication.getInstance().getCurrentVehicle().getPictureURL().isEmpty()) {
                String imgURL = NCIApplication.getInstance().getCurrentVehicle().getPictureURL();
                Picasso.get()
                        .load(imgURL)
                        .into(binding.includeBar.avatar, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                binding.includeBar.avatar.setImageResource(R.drawable.img_background_nci_placeholder);
                            }
                        });
            } else {
                binding.includeBar.avatar.setImageResource(R.drawable.img_background_nci_placeholder);
            }

        } else {
            binding.includeBar.avatar.setImageResource(R.drawable.img_background_nci_placeholder);
        }

        InputFilter filter = (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) -> SRPCodeActivity.this.filterDigits(source, start, end, dest, dstart, dend);

        // Uses codeLength, so this must run after onCreate reads it. A value of zero would block
        // all input.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(codeLength);
        binding.includeBar.codeInput.setFilters(new InputFilter[] {filter, lengthFilter});

        // The lock action shows the lock layout. Its message is set only when a user context with
        // a current vehicle exists.
        if(Objects.equals(featureAction, "lock")) {

            binding.includeBar.lockLayout.setVisibility(View.VISIBLE);

            if (NCIApplication.getCurrentUserContext() != null && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null) {
                binding.includeBar.lockText.setText(getResources().getString(R.string.lockMessage));
            }
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters. codeLength must come before initializeViews, and
        // biometricPrompt must be created before startBiometricAuth uses it.
        codeLength = getResources().getInteger(R.integer.srp_code_length);

        setTitle(featureLabel);
        // getCodeModel needs viewModelAddon to be set by this point.
        savedCode = vin != null ? getCodeModel().hashSrpValue(vin) : null;

        initializeViews();

        biometricPrompt = new BiometricPrompt(this, executor,
                biometricCallback);

        initializeListeners();



        startBiometricAuth();


        SrpAnalytics.INSTANCE.logScreenSrpCode(getScreenName());
    }

    @Override
    protected void onDestroy() {
        // Stops the executor before the activity is torn down, so queued biometric callbacks are
        // no longer run.
        executor.shutdown();
        super.onDestroy();
    }


    /**
     * An instance field initializer, so it exists before onCreate passes it to the
     * BiometricPrompt.
     */
    BiometricPrompt.AuthenticationCallback biometricCallback =
            new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Only error code 13 cancels the prompt, and only when the prompt exists.
                    // Every error is logged.
                    if (errorCode == 13) {
                        if(biometricPrompt != null){
                            biometricPrompt.cancelAuthentication();
                        }
                    }

                    NciLog.warnTertiary("SRPCodeActivity", "BiometricManager.authenticate.onBiometricAuthenticationInternalError: " + errorCode);

                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    NciLog.warnLegacy("SRPCodeActivity", "BiometricManager.authenticate.onAuthenticationSuccessful");
                    // Moves to the UI thread because validateCode touches views and this callback
                    // runs on the executor.
                    runOnUiThread(() -> validateCode(savedCode));
                }

                @Override
                public void onAuthenticationFailed() {
                    NciLog.warnTertiary("SRPCodeActivity", "BiometricManager.authenticate.onAuthenticationFailed");
                }
            };


    /**
     * Listener of the keypad clicks.
     *
     */
    private class DigitKeyListener implements View.OnClickListener {

        /**
         * Any KeyEvent key code, the digit codes or KEYCODE_DEL.
         */
        private final int digitCode;

        private DigitKeyListener(int digitCode) {
            this.digitCode = digitCode;
        }

        @Override
        public void onClick(final View v) {
            // A down event and then an up event make one complete key press for the field.
            binding.includeBar.codeInput.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, digitCode, 0));
            binding.includeBar.codeInput.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, digitCode, 0));
        }
    }

    @Override
    public void setSubmitting(boolean bool) {
        NciLog.warn("SRPCodeActivity", "onIndeterminate: " + bool);
        // runOnUiThread lets the presenter call this from any thread.
        runOnUiThread(()->SRPCodeActivity.this.setKeypadEnabled(bool));
    }


    @Override
    public void showValidation(SRPValidateModel valid) {
        // Only logs; the validation model does not change the screen.
        NciLog.warnLegacy("SRPCodeActivity", "onSrpValidateResultEvent: " + valid);

    }

    @Override
    public void showSrpResult(boolean success, SRPBModel bModel, SRPValidateModel requestResponse, String requestId) {
        // requestResponse is only logged; the outcome depends on success and bModel.
        NciLog.warnLegacy("SRPCodeActivity", "onSrpValidateStatusEvent: " + "success=" + success + ", bModel=" + bModel + ", requestResponse=" + requestResponse );

        // If valid, we're sending the result
        onPinValidated(success, bModel, requestId);
    }

    @Override
    public View getContentLayout() {
        // Every call inflates a new layout and replaces binding.
        binding = BarIncludeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.SRP_CODE_INPUT;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // Also assigns viewModelAddon, which getCodeModel reads.
        addAddOn(viewModelAddon = new ViewModelAddon(SrpCodeViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(final Class clazz) {
                return null;
            }
        });
    }




}
