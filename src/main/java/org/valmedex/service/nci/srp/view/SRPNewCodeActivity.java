/*
 * Runs a multi-page flow for setting a new SRP code in a ViewPager with seven positions: intro,
 * entry of the new code, a confirming re-entry, a save step, a countdown wait, success and error.
 * A page's views are looked up only when the pager adapter calls showPageInto, which then adds
 * that page's digit filters, button states and click listeners. Entered codes are checked and
 * stored through the SrpInitiatePresenter from getViewModel, and the save step calls
 * submitSrpInitiate. The SrpNavigationView callbacks setNextEnabled and setProgressVisible then
 * move the pager and start or stop the 60-second countdown. After success, an available biometric
 * check saves the entered code for vin, and back presses are ignored on the save and countdown
 * pages.
 */
package org.valmedex.service.nci.srp.view;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import androidx.biometric.BiometricPrompt;
import biometric.BiometricDialog;
import app.ui.binding.PagerBinding;
import app.logging.NciLog;
import app.metrics.PageMetrics;
import notifications.BiometricCallback;
import notifications.BiometricSupport;
import resources.R;
import app.analytics9.SrpAnalytics;
import app.evreza.SrpInitiatePresenter;
import app.evreza.SrpInitiateViewModel;
import srppager.SrpPagerAdapter;
import srp.view.SrpNavigationView;
import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;
import app.viewpager.transform.CompositePageTransformer;
import app.ui.SnackBarUtil;
import app.util.KeyboardUtils;
import app.viewmodel.addon.ViewModelAddon;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.valmedex.service.core.cross.validator.CodeLengthValidator;
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.VehicleThemeActivity;
import org.valmedex.service.nci.garritix.view.edittext.PinEntryEditText;

import static analytics3.AnalyticsScreen.NO_LOG;
import static analytics3.AnalyticsScreen.SRP_NEW_CODE;
import static analytics3.AnalyticsScreen.SRP_NEW_CODE_CONFIRM;
import static analytics3.AnalyticsScreen.SRP_NEW_CODE_ERROR;
import static analytics3.AnalyticsScreen.SRP_NEW_CODE_INPUT;
import static analytics3.AnalyticsScreen.SRP_NEW_CODE_SAVE;
import static analytics3.AnalyticsScreen.SRP_NEW_CODE_SAVE_TIMER;
import static analytics3.AnalyticsScreen.SRP_NEW_CODE_SUCCESS;

/**
 * Page view fields start null and are filled per position by showPageInto, so any code touching
 * them must run after the matching page was built or check for null.
 */
public class SRPNewCodeActivity extends VehicleThemeActivity implements SrpNavigationView {

    private static final String TAG = "SRPNewCodeActivity";

    /**
     * Together with COUNTDOWN_INTERVAL this gives a timer of 60 * 1000 = 60000 ms, ticking once
     * per second.
     */
    private static final int MAX_COUNTDOWN = 60;

    private static final int COUNTDOWN_INTERVAL = 1000;

    /**
     * The timer text switches to this color once the shown seconds drop to 9 or fewer, and it
     * keeps that color afterwards.
     */
    private static final int ERROR_COLOR = Color.RED;

    /**
     * Built in onCreate. Cancelled on authentication error code 13 and when the dialog reports
     * cancellation.
     */
    BiometricPrompt biometricManager;
    /**
     * Single-thread executor handed to the BiometricPrompt in onCreate.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Inject Fields
     */

    Boolean isUpdate = false;

    /**
     * View Addons
     */

    private StateViewAddon stateAddOn;
    /**
     * Assigned in initializeAddons; getViewModel reads the presenter through it.
     */
    private ViewModelAddon viewModelAddOn;

    /**
     * Pager Fields
     */
    private int codeLength;
    /**
     * Created in initializeViews; onStart registers this activity as its listener, which is how
     * showPageInto gets called.
     */
    private SrpPagerAdapter pagerAdapter;
    private ViewPager pager;

    /**
     * Layout Fields
     */
    private PagerBinding binding;
    /**
     * These views belong to different pages and are assigned in showPageInto; descriptionText is
     * shared by pages 3 and 4 and holds whichever was built last.
     */
    private MaterialButton nextButton, confirmButton;
    private PinEntryEditText pinEntry;
    private AnimatedCompoundsButton saveButton;
    private EditText codeInput;
    private TextView timerText, errorText, titleText, descriptionText;
    private ProgressBar progressBar;
    /**
     * Stays null until startCountdown first runs; cancelCountdown checks for that.
     */
    private CountDownTimer countdownTimer = null;
    private View startButton, closeButton, doneButton, retryButton;

    /***********************
     * LOGIC FOR INPUT STEP
     ************************/

    private void onStartClicked(final View v) {
        // Moves from the intro to the new-code entry page; the selection change logs
        // SRP_NEW_CODE_INPUT through the page listener.
        goToPage(1);
        SrpAnalytics.INSTANCE.logContinueTap(AnalyticsScreen.SRP_NEW_CODE);
    }

    /**
     * Needs binding set by getContentLayout and codeLength already read, because it reads
     * binding.pager and the pages built later use codeLength for their filters.
     */
    private void initializeViews() {
        pager = binding.pager;
        pagerAdapter = new SrpPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        setPageTransformer();

        // Logging is tied to page selection, so a position is logged once each time the pager
        // selects it. The first page is selected without that callback, so it is logged below.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                logPageView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        logPageView(pager.getCurrentItem());
    }

    /**
     * Checks the confirming entry against the code stored by submitNewCode; only a match moves on
     * to the save page.
     */
    private void validateConfirmCode(String code) {
        // An empty or null message means the codes match; any text is shown as the error and puts
        // the pin field into its error state.
        @Nullable final String errorMessage = getViewModel().validateSrpCodeMatch(code, codeLength);
        if (!TextUtils.isEmpty(errorMessage)) {
            errorText.setText(errorMessage);
            errorText.setVisibility(View.VISIBLE);
            pinEntry.setErrorState(true);
        } else {
            errorText.setVisibility(View.INVISIBLE);
            pinEntry.setErrorState(false);
            KeyboardUtils.hideKeyboard(this);
            // The keyboard is hidden first because the save page has no text input.
            goToPage(3);
        }
    }

    /**
     * Runs from the next button or the keyboard action on page 1; the text is whatever passed the
     * digit and length filters.
     */
    private void onNewCodeEntered() {
        submitNewCode(codeInput.getText().toString());
        SrpAnalytics.INSTANCE.logInputNewCode();
    }

    private void onConfirmCodeEntered() {
        validateConfirmCode(pinEntry.getText().toString());
        SrpAnalytics.INSTANCE.logConfirmNewCode();
    }

    /**
     * Maps a pager position to its analytics screen; for example, position 4 logs
     * SRP_NEW_CODE_SAVE_TIMER.
     */
    private void logPageView(int viewPagerPosition) {
        AnalyticsScreen analyticsScreen;
        switch (viewPagerPosition) {
            case 0:
                analyticsScreen = SRP_NEW_CODE;
                break;
            case 1:
                analyticsScreen = SRP_NEW_CODE_INPUT;
                break;
            case 2:
                analyticsScreen = SRP_NEW_CODE_CONFIRM;
                break;
            case 3:
                analyticsScreen = SRP_NEW_CODE_SAVE;
                break;
            case 4:
                analyticsScreen = SRP_NEW_CODE_SAVE_TIMER;
                break;
            case 5:
                analyticsScreen = SRP_NEW_CODE_SUCCESS;
                break;
            case 6:
                analyticsScreen = SRP_NEW_CODE_ERROR;
                break;
            // Positions outside 0 to 6 log nothing.
            default:
                return;
        }

        AnalyticsTracker.INSTANCE.logScreen(analyticsScreen, false);
    }

    /**
     * Validates the first entry of the new code against codeLength before storing it.
     */
    private void submitNewCode(String code) {
        @Nullable final String errorMessage = getViewModel().validateSrpInput(code, codeLength);
        if (!TextUtils.isEmpty(errorMessage)) {
            // On failure the user stays on page 1 and sees a snack bar instead of the inline error
            // text used on page 2.
            SnackBarUtil.getInstance().showTextMessage(false, errorMessage);
        } else {
            // Stored so validateConfirmCode can compare the second entry with it.
            getViewModel().setInitiateCode(code);
            goToPage(2);
        }
    }

    /*********************
     * LOGIC WAITING STEP
     *********************/

    @Override
    public void setProgressVisible(boolean success) {
        // Receives the final outcome of the initiate request and leaves the countdown page either
        // way.
        NciLog.warnLegacy(TAG, "onSrpInitiateResult.success: " + success);
        // The timer is stopped first so its onFinish cannot show the progress bar after the pager
        // has moved on.
        cancelCountdown();
        if (success) {
            goToPage(5);

            // The prompt is offered only when all four BiometricSupport checks pass; otherwise the
            // success page is shown alone.
            if (isBiometricAvailable()) {
                showBiometricPrompt();
            }

            NciLog.warnLegacy(TAG, "onSrpInitiateResult.success: " + true);
        } else {
            goToPage(6);
            NciLog.warnLegacy(TAG, "onSrpInitiateResult.success: " + false);
        }
    }

    @Override
    public void setNextEnabled(boolean b) {
        // True means the request was acknowledged and the wait begins; false goes straight to the
        // error page.
        NciLog.warnLegacy(TAG, "onKMRAcknowledgeStatus: " + b);
        if (b) {
            // The countdown starts before the move so page 4 already shows a ticking timer.
            startCountdown();
            goToPage(4);

        } else {
            goToPage(6);
        }
    }

    /**
     * Adds per-page behavior that needs the views found just before; positions 0, 4, 5 and 6 need
     * nothing here.
     */
    private void setupStateViews(int position, ViewGroup layout) {

        switch (position) {
            case 3:
                // The save button gets its three registered states and starts in state 2.
                configureStateButtons(saveButton);
                break;

            case 1:
                // Both code fields accept only digits, up to codeLength characters.
                applyDigitFilter(codeInput);
                break;

            case 2:
                applyDigitFilter(pinEntry);
                break;
        }
    }

    /******************************
     * LOGIC FOR SHOWING TAB LAYOUTS
     *******************************/
    @Override
    protected void onStart() {
        // The title depends on the injected isUpdate flag: update text when true, enroll text
        // otherwise.
        super.onStart();

        setTitle(isUpdate ? R.string.sr_screen_title_update : R.string.sr_screen_title_enroll);

        // From here on the adapter reports each built page back through showPageInto.
        pagerAdapter.setListener(this);
    }

    @Override
    public void showPageInto(final int position, ViewGroup layout) {
        // Looks up the views of the page being built at this position.
        switch (position) {
            case 0:
                startButton = layout.findViewById(R.id.pp_ppFakeContinueBtn);
                titleText = layout.findViewById(R.id.pps_tvTitle);
                // The EV subtitle replaces the default title only when a current vehicle exists
                // and is an EV.
                if (NCIApplication.getInstance().getCurrentVehicle() != null
                        && NCIApplication.getInstance().getCurrentVehicle().isEvVehicle()) {
                    titleText.setText(getString(R.string.sr_info_page_subtitle_ev));
                }
                break;
            case 1:
                codeInput = layout.findViewById(R.id.pps_etInputCode);
                nextButton = layout.findViewById(R.id.pps_mbtnNext);
                break;
            case 2:
                pinEntry = layout.findViewById(R.id.pps_pinCode);
                confirmButton = layout.findViewById(R.id.pps_mbtnConfirm);
                errorText = layout.findViewById(R.id.pps_tvError);

                break;

            case 3:
                saveButton = layout.findViewById(R.id.pps_abbSave);
                descriptionText = layout.findViewById(R.id.pps_tvDescription);
                if (NCIApplication.getInstance().getCurrentVehicle() != null
                        && NCIApplication.getInstance().getCurrentVehicle().isEvVehicle()) {
                    descriptionText.setText(getString(R.string.sr_save_page_description_ev));
                }
                break;

            case 4:
                timerText = layout.findViewById(R.id.pps_tvTimer);
                progressBar = layout.findViewById(R.id.pps_pbLoading);
                // Page 4 reuses the descriptionText field, so after this it no longer points at
                // the save page's text.
                descriptionText = layout.findViewById(R.id.pps_tvDescription);
                if (NCIApplication.getInstance().getCurrentVehicle() != null
                        && NCIApplication.getInstance().getCurrentVehicle().isEvVehicle()) {
                    descriptionText.setText(getString(R.string.sr_timer_page_description_ev));
                }
                break;

            case 5:
                closeButton = layout.findViewById(R.id.pps_ppDone);
                break;

            case 6:
                retryButton = layout.findViewById(R.id.pps_ppTryAgain);
                doneButton = layout.findViewById(R.id.pps_ppFakeDone);
                break;
        }

        // Both calls run after the lookups above, so they see this page's views and not null
        // fields.
        setupStateViews(position, layout);
        bindClickListeners(position);
    }

    /**
     * This method will handle setting up all the click listeners
     * It will only bind the ones required for visible pages
     */
    private void bindClickListeners(final int position) {
        // Position 4 has no case, so nothing on the countdown page gets a click listener here.
        switch (position) {
            case 0:
                startButton.setOnClickListener(this::onStartClicked);
                break;

            case 1:
                bindInput(codeInput, nextButton, this::onNewCodeEntered);
                break;

            case 2:
                bindInput(pinEntry, confirmButton, this::onConfirmCodeEntered);
                break;

            case 3:
                // The same handler serves the first save and any retry, since both resend the
                // initiate request.
                saveButton.setOnClickListener(this::onRetryClicked);
                break;

            case 5:
                closeButton.setOnClickListener(this::onCloseClicked);
                break;

            case 6:
                // Try again returns to the intro page; done cancels and closes the activity.
                retryButton.setOnClickListener(this::onBackToStartClicked);
                doneButton.setOnClickListener(this::onDoneClicked);
                break;
        }
    }


    /********************************
     * LOGIC HANDLED BETWEEN STATES
     ********************************/

    private void onRetryClicked(View v) {
        // State 3 switches the save button to disabled with its drawable and animation while the
        // request runs; the reply arrives through setNextEnabled.
        stateAddOn.applyState(this, 3);
        getViewModel().submitSrpInitiate();
        SrpAnalytics.INSTANCE.logSrpTryAgain();
    }

    private void onCloseClicked(final View v) {
        // Leaves the flow after success; the analytics call still runs because finish only
        // schedules the close.
        finish();
        SrpAnalytics.INSTANCE.logSrpSuccessContinue();
    }

    private void onBackToStartClicked(View v) {
        // The intro page starts the flow over; the stored code is replaced when a new one is
        // submitted.
        goToPage(0);
        SrpAnalytics.INSTANCE.logSrpTryAgain();
    }

    private void onDoneClicked(final View v) {
        SrpAnalytics.INSTANCE.logSrpCancel();
        finish();
    }

    /**********************************
     * LOGIC NEEDED FOR ALL THE PAGES
     *********************************/
    private void configureStateButtons(AnimatedCompoundsButton button) {
        // Registers states 1 to 3 for the save button under the same numbers that buildButtonState
        // accepts.
        stateAddOn.registerConfig(1, buildButtonState(button, 1));
        stateAddOn.registerConfig(2, buildButtonState(button, 2));
        stateAddOn.registerConfig(3, buildButtonState(button, 3));

        // State 2 leaves the button enabled and selected, ready for the first tap.
        stateAddOn.applyState(this, 2);
    }

    /**
     * Applies two filters: one accepts only digits, and a length filter then caps the text at
     * codeLength.
     */
    private void applyDigitFilter(final EditText editText) {
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @SuppressWarnings("SimplifiableIfStatement")
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                               int dstart, int dend) {

                        // Any non-digit rejects the whole insert: pasting "12a" returns "" and
                        // adds nothing, while "123" returns null and is kept as typed.
                        for (int i = start; i < end; i++) {
                            if (!Character.isDigit(source.charAt(i))) {
                                return "";
                            }
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(codeLength)
        });
    }

    /**
     * Wires an input to its button so the closure runs from a button tap or the keyboard action;
     * the button stays disabled until CodeLengthValidator reports a valid length.
     */
    private void bindInput(final EditText editText, final View button, final Runnable closure) {
        // Disabled until the first valid() callback, so an empty field cannot be submitted.
        button.setEnabled(false);
        editText.addTextChangedListener(new CodeLengthValidator() {

            @Override
            protected void onLengthChanged(int length) {
                // Shortening the text below codeLength clears a shown mismatch error, so the user
                // can retype without a stale message.
                if (length < getCodeLength()) {
                    // This listener is also added to the page 1 field, so the pin field may not
                    // exist yet when it fires.
                    if (getPinEntry() != null) {
                        getPinEntry().setErrorState(false);
                        getErrorView().setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void invalid() {
                button.setEnabled(false);
            }

            @Override
            public void valid() {
                button.setEnabled(true);
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a keyboard action that, masked with IME_MASK_ACTION, equals 6 submits the
                // code; other actions return false and are left to the default handling.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == 6) {
                    KeyboardUtils.hideKeyboard(SRPNewCodeActivity.this);
                    closure.run();
                    return true;
                } else {
                    return false;
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closure.run();
            }
        });
    }

    /**
     * Animated scrolling still fires onPageSelected, so every move through here is logged by
     * logPageView.
     */
    private void goToPage(int position) {
        pager.setCurrentItem(position, true);
    }

    /**
     * Fetches the addon's SrpInitiateViewModel instance and casts it to SrpInitiatePresenter.
     */
    private SrpInitiatePresenter getViewModel() {
        return (SrpInitiatePresenter) viewModelAddOn.getModel(SrpInitiateViewModel.class);
    }

    /**
     * Builds the save button config for a state number; 3 is disabled with its drawable, solid
     * style and bottom animation, 1 is disabled and unselected, and 2 is enabled and selected.
     */
    private StateViewConfig buildButtonState(View view, int state) {
        switch (state) {
            case 3:
                return new StateViewConfig.Builder().setView(view)
                        .setDrawableRes(R.drawable.lower_o_after_pec)
                        .setSolid().setAnimatedBottom()
                        .setDisabled().clearSelected().build();

            case 1:
                return new StateViewConfig.Builder().setView(view)
                        .setDisabled().clearSelected().build();

            case 2:
                return new StateViewConfig.Builder().setView(view)
                        .setEnabled().setSelected().build();

            default:
                // Any other state number throws, so registerConfig and applyState callers must
                // stay within 1 to 3.
                throw new IllegalArgumentException("State " + state + " not implemented in getButtonStateFor().");

        }
    }

    /**
     * Each call makes a new timer and stores it, so cancelCountdown only reaches the latest one.
     */
    private void startCountdown() {
        // 60 * 1000 gives 60000 ms in total with a tick every 1000 ms.
        countdownTimer = new CountDownTimer(MAX_COUNTDOWN * COUNTDOWN_INTERVAL, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps only the seconds within the current minute: for 8500 ms, 8 seconds minus 0
                // whole minutes gives 8, and for 60000 ms, 60 minus 60 gives 0.
                final long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                final int secondsLength = String.valueOf(seconds).length();

                // From 9 seconds down the text turns red, and nothing sets it back.
                if (9 >= seconds) {
                    getTimerView().setTextColor(ERROR_COLOR);
                }

                // One-digit values get a leading zero, so 8 becomes "08" while 42 stays "42".
                final String time = secondsLength == 2 ? String.valueOf(seconds) : "0" + seconds;

                // For Russian the ppFormat1 text comes before the time; every other language puts
                // it after.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("RU"))
                    getTimerView().setText(String.format("%s %s", getString(R.string.ppFormat1), getString(R.string.ppTime, time)));
                else
                    getTimerView().setText(String.format("%s %s", getString(R.string.ppTime, time), getString(R.string.ppFormat1)));
            }

            @Override
            public void onFinish() {
                // When time runs out the timer text is swapped for the progress bar while the
                // result is still awaited.
                stopCountdownTimer(SRPNewCodeActivity.this);
                getProgressBar().setVisibility(View.VISIBLE);
                getTimerView().setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    /**
     * Safe to call before any countdown was started.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void setBackEnabled(boolean b) {

    }

    @Override
    public View getContentLayout() {
        // Assigns binding, which initializeViews reads later for the pager.
        binding = PagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        // The base screen logs nothing; each page is logged through logPageView instead.
        return NO_LOG;
    }

    @Override
    public void initializeAddons() {
        // The parent's addons are added before this screen's own.
        super.initializeAddons();

        // The addon instance is kept in viewModelAddOn so getViewModel can reach it later.
        addAddOn(viewModelAddOn = new ViewModelAddon(SrpInitiateViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                return null;
            }
        });
        addAddOn(stateAddOn = new StateViewAddon());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: codeLength is read before the views are set up, and
        // biometricCallback, a field initializer, is already set when the prompt is built.
        super.onCreate(savedInstanceState);

        // The resource value sets both the length filter and the validation length for both code
        // fields.
        codeLength = getResources().getInteger(R.integer.srp_code_length);
        initializeViews();

        // The callback runs on the single-thread executor, which onDestroy shuts down.
        biometricManager = new BiometricPrompt(SRPNewCodeActivity.this, executor, biometricCallback);

        SrpAnalytics.INSTANCE.logScreenSrpNewCode(SRP_NEW_CODE);

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back is ignored while the code is being saved or the timer runs
                if ((getPager().getCurrentItem() != 4) && (getPager().getCurrentItem() != 3)) {
                    // Disabling this callback first makes the re-dispatch in exitPage go to the
                    // next handler instead of back here.
                    this.setEnabled(false);
                    dismissPage(SRPNewCodeActivity.this);
                } else {
                    // On pages 3 and 4 the press is only logged and the user stays on the page.
                    NciLog.warn(TAG, "backPressed in " + getPager().getCurrentItem());
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks no longer touch views, then ends the biometric
        // executor.
        cancelCountdown();
        executor.shutdown();
        super.onDestroy();
    }

    /**********************
     * BIOMETRIC FINGERPRINT
     ***********************/

    private boolean isBiometricAvailable() {
        // All four checks must pass: support, weak authentication, general authentication and an
        // enrolled biometric.
        return BiometricSupport.isSupported() && BiometricSupport.canAuthenticateWeak(SRPNewCodeActivity.this) && BiometricSupport.canAuthenticate(SRPNewCodeActivity.this) && BiometricSupport.isBiometricEnrolled(SRPNewCodeActivity.this);
    }

    /**
     * Instantiate callback for biometric results
     */
    BiometricPrompt.AuthenticationCallback biometricCallback = new BiometricPrompt.AuthenticationCallback() {

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            NciLog.warnLegacy(TAG, "BiometricManager.authenticate.onAuthenticationSuccessful");

            // Saves the code typed on page 1 for vin; if that page was never built, nothing is
            // saved.
            if (codeInput != null) {
                getViewModelFrom(SRPNewCodeActivity.this).saveSrpCode(vin, codeInput.getText().toString());
            }
        }


        @Override
        public void onAuthenticationFailed() {
            NciLog.warnTertiary(TAG, "BiometricManager.authenticate.onAuthenticationFailed");

        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {

            // Error code 13 cancels the running authentication when the prompt exists; every error
            // is logged.
            if (errorCode == 13 && biometricManager != null) {
                biometricManager.cancelAuthentication();
            }
            NciLog.warnTertiary(TAG, "BiometricManager.authenticate.onBiometricAuthenticationInternalError: " + errorCode);
        }
    };

    private void showBiometricPrompt() {
        // Builds the dialog from string resources with the platform cancel label as the negative
        // button, and passes biometricManager for it to use.
        final BiometricDialog biometricDialog = new BiometricDialog.Builder(this).title(getString(R.string.sr_biometrics_use_fingerprint)).subtitle(getString(R.string.sr_biometrics_subtitle)).description(getString(R.string.sr_biometrics_description)).negativeText(getString(android.R.string.cancel)).build();

        biometricDialog.authenticate(new BiometricCallback() {

            @Override
            public void onAuthenticationError(int errorCode, final CharSequence errString) {
                NciLog.warnTertiary(TAG, "BiometricManager.authenticate.onAuthenticationError: " + errString);
            }

            @Override
            public void onAuthenticationHelp(int errorCode, final CharSequence errString) {
                NciLog.warnLegacy(TAG, "BiometricManager.authenticate.onAuthenticationHelp: " + errString);
            }

            @Override
            public void onAuthenticationCancelled() {
                NciLog.warnTertiary(TAG, "BiometricManager.authenticate.onAuthenticationCancelled");
                // Cancelling the dialog also cancels the prompt that was passed in.
                biometricManager.cancelAuthentication();
            }

            @Override
            public void onAuthenticationSuccessful() {
                NciLog.warnLegacy(TAG, "BiometricManager.authenticate.onAuthenticationSuccessful");

                if (codeInput != null) {
                    // Does the same save as the prompt's own success callback, and likewise only
                    // when page 1 was built.
                    getViewModelFrom(SRPNewCodeActivity.this).saveSrpCode(vin, codeInput.getText().toString());
                }
            }

            @Override
            public void onBiometricAuthenticationPermissionNotGranted() {
                NciLog.warnTertiary(TAG, "BiometricManager.authenticate.onBiometricAuthenticationPermissionNotGranted");
            }

            @Override
            public void onBiometricAuthenticationInternalError(String errorString) {
                NciLog.warnTertiary(TAG, "BiometricManager.authenticate.onBiometricAuthenticationInternalError: " + errorString);
            }

            @Override
            public void onBiometricAuthenticationNotSupported() {
                NciLog.warnTertiary(TAG, "BiometricManager.authenticate.onBiometricAuthenticationNotSupported");
            }

            @Override
            public void onSdkVersionNotSupported() {
                NciLog.warnTertiary(TAG, "BiometricManager.authenticate.onSdkVersionNotSupported");
            }

            @Override
            public void onBiometricAuthenticationNotAvailable() {
                NciLog.warnTertiary(TAG, "BiometricManager.authenticate.onBiometricAuthenticationNotAvailable");
            }

            @Override
            public void onAuthenticationFailed() {
                NciLog.warnTertiary(TAG, "BiometricManager.authenticate.onAuthenticationFailed");
            }

        }, biometricManager);
    }

    /**
     * This is to set transitions to the 5 animations we are animating
     */


    private void setPageTransformer(){
        // Each entry pairs a view id with two factors given to PageMetrics, and all five are
        // combined into one transformer.
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer
                .addTransformer(new PageMetrics(R.id.pp_ivTopLeftGreen,-0.5f, -0.5f))
                .addTransformer(new PageMetrics(R.id.pp_ivBottomRightYellow,-0.5f, -0.5f))
                .addTransformer(new PageMetrics(R.id.pp_ivBiggerWhiteRight,-0.1f, -0.1f))
                .addTransformer(new PageMetrics(R.id.pp_ivSmallerWhiteLeft,-0.08f, -0.08f))
                .addTransformer(new PageMetrics(R.id.pps_mbtnConfirm,-0.05f, -0.05f));

        // The transformer applies to every page of the pager while it scrolls.
        pager.setPageTransformer(true, transformer);
    }

    private void exitPage(){
        // Re-dispatches back after the handler in onCreate has disabled itself.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /****************
     * GETTERS
     *****************/
    private ProgressBar getProgressBar(){return progressBar;}

    private TextView getTimerView(){ return timerText;}

    private TextView getErrorView(){ return errorText;}

    private PinEntryEditText getPinEntry(){ return  pinEntry;}

    private int getCodeLength() {
        return codeLength;
    }

    private ViewPager getPager(){return pager;}

    /**
     * Used from the anonymous callbacks, which need this activity's presenter.
     */
    private SrpInitiatePresenter getViewModelFrom(SRPNewCodeActivity srpNewCodeActivity){ return srpNewCodeActivity.getViewModel();}

    /**
     * Lets the timer's onFinish cancel the timer through this activity.
     */
    private void stopCountdownTimer(SRPNewCodeActivity srpNewCodeActivity){ srpNewCodeActivity.cancelCountdown();}

    /**
     * Lets the back callback in onCreate leave the page through exitPage.
     */
    private void dismissPage(SRPNewCodeActivity srpNewCodeActivity){srpNewCodeActivity.exitPage();}
}
