/*
 * Drives the add-vehicle wizard, a ViewPager backed by WizardPagerAdapter. Each step view gets the
 * AddVehicleViewModel2 from onStepViewAdded, and the view model calls back through the
 * AddVehicleView methods such as onVinValidated, goToNextPage and showProgressDialog. A VIN
 * arrives from the scanner activity (request 1000) or from a vehicle_vin launch extra.
 * onVinValidated reads the first pairing method and then hands off to AddVehicleGomActivity, lets
 * the view model dismiss, sets step 3, or moves one page on. Pages change only through
 * setCurrentItem, which hides the keyboard first. Back presses and the toolbar close icon ask for
 * confirmation before finishing.
 */
package org.valmedex.service.nci.addvehicle.view;

import resources.R;

import databinding.ActivityAddVehicleBinding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import addvehicle.AddVehicleFlowView;
import addvehicle.AddVehicleViewModel2;

import app.base.BaseApplication;
import addvehicle.view.AddVehicleView;
import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;
import app.logging.NciLog;
import app.parent.ParentViewModelHolder;
import app.ui.SnackBarUtil;
import app.util.KeyboardUtils;
import app.viewmodel.addon.ViewModelAddon;
import app.wizard.WizardPagerAdapter;

import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.addvehicle.model.Otp;
import org.valmedex.service.nci.addvehicle.model.PairingMethod;
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;

public class AddVehicleActivity extends BaseToolBarActivity implements AddVehicleView {

    /**
     * Log tag, set in the constructor rather than at its declaration, and passed to the
     * NciLog.warn calls in this class.
     */
    private final String tag;

    /**
     * Request code that onRequestPermissionsResult answers. Only this code leads to the VIN
     * scanner or to the camera settings dialog.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 100;
    /**
     * Fragment tag used to find an info dialog that already exists, so showInfoDialog shows it
     * again instead of adding a second one.
     */
    private static final String INFO_DIALOG_TAG = "info";
    /**
     * Fragment tag under which showInfoFragment adds the default dialog, and under which
     * showDefaultInfo looks it up again.
     */
    private static final String DEFAULT_DIALOG_TAG = "default";
    /**
     * Pager position of the VIN input page. It matches case 2 in trackScreen (ADD_CAR_INPUT).
     */
    private static final int VIN_PAGE_INDEX = 2;

    /**
     * Five minutes in milliseconds (300000). buildWaitDialog subtracts the time since the OTP was
     * generated from it.
     */
    private static final long pairingTimeout = TimeUnit.MINUTES.toMillis(5);

    private WizardPagerAdapter pagerAdapter;

    /**
     * Created in initializeAddons. getViewModel reads from it, so it must be set before any step
     * view or callback asks for the view model.
     */
    private ViewModelAddon viewModelAddOn;
    /**
     * Kept between showProgressDialog calls and set back to null when the dialog is dismissed, so
     * the next call builds a new one with a fresh minutes-left message.
     */
    private AlertDialog.Builder progressDialogBuilder;
    private AlertDialog progressDialog;
    private ActivityAddVehicleBinding binding;

    private DialogClickListener infoDialogListener;

    /**
     * Last identity passed to onVinValidated, which may be null. navigateToVehicleSetup forwards
     * it only when it is set.
     */
    private VehicleIdentity vehicleIdentity;

    /**
     * Holds the VIN returned by the scanner. goToNextPage clears it when moving forward from the
     * VIN page.
     */
    private String scannedVin = "";

    public AddVehicleActivity() {
        tag = "AddVehicleActivity";
    }

    /**
     * Called at the end of onCreate. When the launch intent carries a non-empty vehicle_vin extra,
     * it scrolls to the VIN page and passes that string to the view model's showError. A null
     * intent, a missing extra or an empty string leave the pager where it is.
     */
    private void startVehicleSetupFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String vehicleVin = intent.getStringExtra("vehicle_vin");
            if (vehicleVin != null && !vehicleVin.isEmpty()) {
                NciLog.warn(tag, "vehicle setup vin " + vehicleVin);
                setCurrentItem(VIN_PAGE_INDEX, true);
                getViewModel().showError(vehicleVin);
            }
        }
    }

    private AlertDialog.Builder buildWaitDialog(Context context) {
        long otpRequestTime = NCIApplication.getInstance().getBridge().getOtpGeneratedTime();
        long elapsed = System.currentTimeMillis() - otpRequestTime;
        // Minutes shown = remaining millis truncated to whole minutes, plus one. For example, 90 s
        // elapsed leaves 210000 ms, toMinutes gives 3, and the dialog says 4. Once five minutes
        // have passed, remaining is zero or negative and so is the shown value.
        long remaining = pairingTimeout - elapsed;
        String msg = context.getString(R.string.ADDVEH_NOTA1_MsgOtpWait,
                TimeUnit.MILLISECONDS.toMinutes(remaining) + 1L);
        context.getString(R.string.ADDVEH_NOTA1_TtlOtpWait);
        // The builder is stored in progressDialogBuilder as well as returned, so
        // showProgressDialog can reuse it until the dialog is dismissed.
        progressDialogBuilder = new AlertDialog.Builder(context, R.style.alert_dialog_theme);
        progressDialogBuilder.setTitle(R.string.ADDVEH_NOTA1_TtlOtpWait);
        progressDialogBuilder.setMessage(msg);
        return progressDialogBuilder;
    }

    /**
     * Fetches the model from the add-on on each call instead of caching it, and casts it to the
     * AddVehicleFlowView interface used by this activity.
     */
    private AddVehicleFlowView getViewModel() {
        return (AddVehicleFlowView) viewModelAddOn.getModel(AddVehicleViewModel2.class);
    }

    /**
     * The callback is enabled and tied to this activity's lifecycle, so a system back press opens
     * the exit confirmation instead of closing the screen at once.
     */
    private void registerBackPressCallback() {
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmExit();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    private void onNavigationClicked(View v) {
        confirmExit();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * The DialogInterface arguments are unused. They only give the method the click-listener shape
     * needed by the lambda in showExitDialog.
     */
    private static void dismissDialog(AlertDialog builder, DialogInterface dialog, int which) {
        builder.dismiss();
    }

    private void onProgressDialogDismissed(DialogInterface dialog) {
        // Dropping the builder forces a rebuild that shows the updated time left
        progressDialogBuilder = null;
    }

    /**
     * Request code 1000 is matched in onActivityResult to read the scanned VIN.
     */
    private void launchVinScanner() {
        startActivityForResult(Henson.with(NCIApplication.getInstance()).toVinScanner().build(), 1000);
    }

    /**
     * Shows the settings dialog only when no rationale should be shown after a denial, which
     * Android reports once the user has refused permanently.
     */
    private void onCameraPermissionDenied() {
        if (!shouldShowRequestPermissionRationale("android.permission.CAMERA"))
            showInfoDialog();
    }

    /**
     * Maps pager positions 0 to 6 to analytics screens, and other positions log nothing. Position
     * 2 is VIN_PAGE_INDEX, and position 5 is the page isTermsPage checks.
     */
    private void trackScreen(int position) {
        switch (position) {
            case 0:
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.ADD_CAR_SELECT, false);
                break;
            case 1:
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.ADD_CAR_CONFIRM_SCAN, false);
                break;
            case 2:
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.ADD_CAR_INPUT, false);
                break;
            case 3:
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.ADD_CAR_CODE_INFO, false);
                break;
            case 4:
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.ADD_CAR_PAIRING_CAR, false);
                break;
            case 5:
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.ADD_CAR_TERMS, false);
                break;
            case 6:
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.ADD_CAR_ACTIVATE, false);
                break;
        }
    }

    /**
     * Configures a type-0 AlertDialogFragment. Its positive button opens the system app-details
     * settings page for a fixed package name in a new task. The negative button does nothing.
     */
    private void configureSettingsDialog(int titleRes, int messageRes, AlertDialogFragment dialog) {
        dialog.setDialogType(0);
        dialog.setDialogResIds(titleRes, messageRes);
        dialog.setPositiveButtonRes(R.string.open_settings);
        dialog.setListener(new DialogClickListener() {

            @Override
            public void onPositiveClicked(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "eu.nissan.nissanconnect.services", null);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClicked(DialogInterface dialog, int which) { }
        });
    }

    /**
     * The dialog is not cancelable, so the user must choose Exit, which finishes the activity, or
     * Cancel, which only dismisses the dialog.
     */
    private void showExitDialog(AlertDialog dialog) {
        dialog.setMessage(getString(R.string.ADDVEH_SURE_CancelSetupPrompt));
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.exit_confirm),
                (ds, id) -> onExitConfirmed(ds, id));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                (ds, id) -> dismissDialog(dialog, ds, id));
        dialog.show();
    }

    private void showInfoFragment(AlertDialogFragment alertDialog, DialogClickListener listener,
                                  int titleRes, String message) {
        // Together the checks mean the fragment is non-null and not yet added, so repeated calls
        // do not stack copies.
        if ((alertDialog == null || !alertDialog.isAdded()) && alertDialog != null) {
            alertDialog.setDialogType(1);
            alertDialog.setTitleResAndMessage(titleRes, message);
            alertDialog.setListener(listener);
            // commitAllowingStateLoss lets this run after the activity state is saved, at the cost
            // of the transaction not surviving a restore.
            getSupportFragmentManager().beginTransaction().add(alertDialog, DEFAULT_DIALOG_TAG).commitAllowingStateLoss();
            alertDialog.setListener(new DialogClickListener() {
                @Override
                public void onPositiveClicked(DialogInterface dialog, int which) {
                    dialog.cancel();
                }

                @Override
                public void onNegativeClicked(DialogInterface dialog, int which) { }
            });
        }
    }


    /**
     * Builds a fresh dialog for every request instead of keeping one around.
     */
    private void confirmExit() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        showExitDialog(dialog);
    }

    /**
     * The analytics call is made from onPageScrolled only once a page has settled, so a swipe
     * logs the shown screen once.
     */
    private void initializeAdapter() {
        pagerAdapter = new WizardPagerAdapter(this, this);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffsetPixels == 0) {
                    trackScreen(position);
                }
            }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * Replaces the toolbar navigation icon with a close icon. Tapping it asks for exit
     * confirmation rather than finishing straight away.
     */
    private void initializeViews() {
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.ic_close_black_24dp);
        toolbarAddon.getToolbar().setNavigationOnClickListener(this::onNavigationClicked);
    }

    @Override
    public View getContentLayout() {
        binding = ActivityAddVehicleBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.NO_LOG;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        viewModelAddOn = new ViewModelAddon(AddVehicleViewModel2.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                return null;
            }
        };
        addAddOn(viewModelAddOn);
    }

    /**
     * Scanner result (1000) with RESULT_OK: a VIN moves to page 1 without animation and stores the
     * VIN through setOtpCode. A cancel extra finishes with RESULT_OK. Null data moves to the VIN
     * page with an empty code. Ownership proof (2000) finishes with RESULT_OK only when
     * CREATE_EMAIL_DISMISS is present. Any other result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.hasExtra("SCAN_VIN_TEXT")) {
                        scannedVin = data.getStringExtra("SCAN_VIN_TEXT");
                        setCurrentItem(1, false);
                        getViewModel().setOtpCode(this.scannedVin);
                    } else if (data.hasExtra("OCR_SCAN_CANCEL")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    setCurrentItem(VIN_PAGE_INDEX, true);
                    getViewModel().setOtpCode("");
                }
            }
        } else if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("CREATE_EMAIL_DISMISS")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * startVehicleSetupFromIntent runs last because it moves the pager that initializeAdapter has
     * just given an adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeViews();
        initializeAdapter();
        registerBackPressCallback();
        startVehicleSetupFromIntent();
    }

    /**
     * Home finishes at once, without the exit dialog used by the close icon and back press. Every
     * item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            // An empty grant array, which Android delivers when the request is interrupted, only
            // logs. A value of 0 at index 0 is PERMISSION_GRANTED.
            if (grantResults.length <= 0) {
                NciLog.warnDefault(getString(R.string.ADDVEH_ERR_CameraPermission));
            } else if (grantResults[0] == 0) {
                launchVinScanner();
            } else {
                onCameraPermissionDenied();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Page 5 is the terms page, logged as ADD_CAR_TERMS in trackScreen.
     */
    @Override
    public boolean isTermsPage() {
        int currentItem = binding.pager.getCurrentItem();
        return currentItem == 5;
    }

    /**
     * Adds the cancel button, then shows a dialog that cannot be cancelled by back or an outside
     * tap. The dismiss listener is attached after show, and progressDialog is replaced on each
     * call.
     */
    @Override
    public void showProgressDialog() {
        if (progressDialogBuilder == null) {
            progressDialogBuilder = buildWaitDialog(this);
        }

        progressDialogBuilder.setNegativeButton(getString(R.string.ADDVEH_NOTA1_TxtCancelBtn),
                AddVehicleActivity::cancelDialog);
        progressDialog = progressDialogBuilder.create();
        progressDialog.setCancelable(false);
        progressDialog.show();

        progressDialog.setOnDismissListener(this::onProgressDialogDismissed);
    }

    /**
     * Reuses a fragment already registered under the default tag, or creates one. showInfoFragment
     * then adds it only if it is not already added.
     */
    @Override
    public void showDefaultInfo() {
        AlertDialogFragment defaultDialog = (AlertDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(DEFAULT_DIALOG_TAG);
        defaultDialog = (defaultDialog == null) ? new AlertDialogFragment() : defaultDialog;

        showInfoFragment(defaultDialog, infoDialogListener,
                R.string.default_info_title, getString(R.string.default_info_message));
    }

    /**
     * Works on the activity the application reports as current, which is not necessarily this one.
     * Nothing happens unless that activity is a BaseActivity. An existing info fragment is
     * reconfigured and shown again rather than added twice.
     */
    private void showInfoDialog() {
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity instanceof BaseActivity) {
            FragmentActivity baseActivity = (BaseActivity) activity;
            AlertDialogFragment infoDialog = (AlertDialogFragment) baseActivity
                    .getSupportFragmentManager().findFragmentByTag(INFO_DIALOG_TAG);
            if (infoDialog == null) {
                infoDialog = new AlertDialogFragment();
                configureSettingsDialog(R.string.camera_permission_title, R.string.camera_permission_message, infoDialog);
                baseActivity.getSupportFragmentManager().beginTransaction().add(infoDialog,
                        INFO_DIALOG_TAG).commit();
            } else {
                configureSettingsDialog(R.string.camera_permission_title, R.string.camera_permission_message, infoDialog);
                baseActivity.getSupportFragmentManager().beginTransaction()
                        .show(infoDialog).commit();
            }
        }
    }

    /**
     * Each step view created by the adapter receives the view model as its parent.
     */
    @Override
    public void onStepViewAdded(int position, ParentViewModelHolder holder) {
        holder.setParentViewModel(getViewModel());
    }

    @Override
    public void showErrorMessage() {
        SnackBarUtil.getInstance().showLongRes(false, R.string.generic_error);
    }

    /**
     * Request code 2000 is matched in onActivityResult to finish when CREATE_EMAIL_DISMISS comes
     * back.
     */
    @Override
    public void openProofOwnership() {
        startActivityForResult(new Intent(this, ProofOwnershipActivity.class), 2000);
    }

    /**
     * Starts vehicle setup with the VIN, plus the identity when onVinValidated stored one. It then
     * finishes, so going back does not return to this wizard.
     */
    @Override
    public void navigateToVehicleSetup(String vin) {
        NciLog.warn(tag, "vehicleVin = " + vin);
        Intent intent = Henson.with(NCIApplication.getInstance()).gotoVehicleSetupActivity().build();
        intent.putExtra("vehicle_vin", vin);
        VehicleIdentity ident = vehicleIdentity;
        if (ident != null) {
            intent.putExtra("vehicle_identity", ident);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Stores the identity, then branches on the first entry of the pairing lists. An avn MILEAGE
     * entry opens AddVehicleGomActivity and finishes. An avn IVI_LOGIN entry calls the view
     * model's dismiss. Otherwise an rvg OTP entry sets step 3, and anything else, including null
     * or empty lists, moves one page on. A null identity is stored and nothing else happens.
     */
    @Override
    public void onVinValidated(VehicleIdentity vehicleIdentity) {
        this.vehicleIdentity = vehicleIdentity;

        if (vehicleIdentity != null) {
            List<String> avnMethods = vehicleIdentity.getPairingMethods().getAvn();
            if (avnMethods != null && !avnMethods.isEmpty()
                    // GOM => Activity
                    && TextUtils.equals(avnMethods.get(0), PairingMethod.MILEAGE.toString())) {
                NciLog.warn(tag, "onVinValidationSuccess :: gotoAddVehicleGomActivity = "
                        + avnMethods.get(0));
                startActivity(Henson.with(NCIApplication.getInstance()).gotoAddVehicleGomActivity()
                        .vehicleIdentity(this.vehicleIdentity).build());
                finish();
            } else if (avnMethods != null && !avnMethods.isEmpty()
                    // ccs2 => viewModel
                    && TextUtils.equals(avnMethods.get(0), PairingMethod.IVI_LOGIN.toString())) {
                NciLog.warn(tag, "onVinValidationSuccess :: gotoAddVehicleCCS2Activity = "
                        + avnMethods.get(0));
                getViewModel().dismiss();
            } else if (vehicleIdentity.getPairingMethods().getRvg() != null
                    && !vehicleIdentity.getPairingMethods().getRvg().isEmpty()
                    && TextUtils.equals(vehicleIdentity.getPairingMethods().getRvg().get(0),
                    PairingMethod.OTP.toString())) {
                NciLog.warn(tag, "onVinValidationSuccess :: gotoAddVehicleCCS2Activity = "
                        + vehicleIdentity.getPairingMethods().getRvg().get(0));
                getViewModel().setStep(3);
            } else {
                goToNextPage();
            }
        }

    }

    /**
     * Single entry point for page changes. It hides the soft keyboard first so the keyboard does
     * not stay over the next page.
     */
    public void setCurrentItem(int page, boolean smoothScroll) {
        KeyboardUtils.hideKeyboard(this);
        binding.pager.setCurrentItem(page, smoothScroll);
    }

    /**
     * Returns false on the last page. From page 0 or 1 it resets the Otp with an empty VIN and the
     * current user, then jumps two pages: 0 goes to 2 (the VIN page) and 1 goes to 3. Leaving the
     * VIN page clears scannedVin before the usual one-page step.
     */
    @Override
    public boolean goToNextPage() {
        int currentItem = binding.pager.getCurrentItem();
        if (currentItem == pagerAdapter.getCount() - 1) {
            return false;
        } else {
            if (currentItem == 0 || currentItem == 1) {
                getViewModel().setOtp(new Otp("", NCIApplication.getCurrentUserId()));
                setCurrentItem(currentItem + 2, true);
                return true;
            } else if (currentItem == VIN_PAGE_INDEX) {
                scannedVin = "";
            }
            setCurrentItem(currentItem + 1, true);
            return true;
        }
    }

    /**
     * HelpAddCarActivity shows VIN help for types 0 and 2 and code help for other values.
     */
    @Override
    public void openHelp(final int type) {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoHelpAddCarActivity()
                .helpType(type).build());
    }

}
