/*
 * Shows the account settings list and turns each tapped item key into navigation, a web view, or a
 * dialog. showSpots builds the list adapter, and onClickItem dispatches on the tapped key. Account
 * deletion can start two ways. The delete_account item shows a role-specific warning whose
 * secondary button opens the delete web page; an OK "deleteAccount" result then shows a final
 * dialog that clears session data. Separately, a restriction event observed from the view model
 * can lead to onDeleteAccountRequested, then a confirm dialog, and then a vehicle check. Tagged
 * dialog fragments get their listeners reattached after recreation, and getViewModel only works
 * once initializeAddons has set the addon.
 */
package org.valmedex.service.nci.accountsettings.view;

import account.ops.AccountOperation;
import account.settings.AccountSettingsContract;
import account.settings.AccountSettingsModel;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import app.analytics11.DeleteAccountAnalytics;
import app.account.list.AccountListAdapter;
import app.analytics10.AnalyticsLogger;
import app.bottomnavigation.BottomNavigationAddon;
import app.dialog.AlertDialogFragment;
import app.dialog.DialogClickListener;
import app.freeze.FreezeState;
import app.freeze.ProfileEditEvent;
import app.logging.NciLog;
import resources.R;
import app.spots.SpotsView;
import app.ui.SnackBarUtil;
import app.ui.binding.ButtonListBinding;
import app.ui.binding.FrameListBinding;
import app.ui.binding.TwoButtonBinding;
import app.util.OneIdUtils;
import app.viewmodel.addon.ViewModelAddon;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import rolelist.AccountItem;
import rolelist.AccountItemAdapter;
import analytics.ScreenAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.valmedex.service.core.view.OneIdWebViewActivity;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.garritix.view.model.IOnClickAccountItem;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;
import org.valmedex.service.nci.vehicledata.model.AccountRole;

/**
 * {@link AccountSettingsActivity} is an activity which has
 * list of account settings item options like profile, notification settings, etc
 */

public class AccountSettingsActivity extends BaseToolBarActivity implements SpotsView, IOnClickAccountItem {

    /**
     * Created by showSpots; showProgress uses it directly, so showProgress must not run before the
     * first showSpots call.
     */
    private AccountListAdapter adapter;
    /**
     * Taken from the binding in initializeViews and filled with an adapter in showSpots.
     */
    private RecyclerView recyclerView;
    /**
     * Inflated and stored by getContentLayout; initializeViews and setIndeterminateStateForLayout
     * read its children, so getContentLayout must run before either.
     */
    private FrameListBinding binding;
    /**
     * Set in initializeAddons; getViewModel dereferences it, so any view model access before that
     * call fails.
     */
    private ViewModelAddon viewModelAddOn;
    /**
     * Stays null until the first setIndeterminateStateForLayout call creates it, which is why
     * onStop checks it for null.
     */
    private IndeterminateStateWidgetDecorator indeterminateDecorator = null;
    /**
     * Registered in initializeViews and launched by openProfileWebPage; its results go to
     * handleProfileResult.
     */
    private ActivityResultLauncher profileResultLauncher;

    /**
     * Registered while the field is initialized, when the activity object is built and before
     * onCreate, so it is ready for openDeleteAccountWebPage. The launcher is a raw type, so the
     * result is cast back to ActivityResult.
     */
    ActivityResultLauncher deleteAccountResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> handleDeleteAccountResult((ActivityResult) result));

    /**
     * Listener for the "Dialog_logout" fragment, set by showLogoutDialog and set again in
     * onRestoreInstanceState; cancelling only logs an analytics event.
     */
    private final DialogClickListener logoutDialogListener = new DialogClickListener() {

        @Override
        public void onNegativeClicked(DialogInterface dialog, int which) {
            ScreenAnalytics.instance.logDialogCancel(getScreenName());
        }

        @Override
        public void onPositiveClicked(DialogInterface dialog, int which) {
            // Confirming logout logs the user out before the analytics event is tracked.
            NCIApplication.getInstance().logout(false);
            ScreenAnalytics.instance.logDialogOk(getScreenName());
        }
    };

    /**
     * Listener for the "Dialog_Delete_Account" fragment. Confirming first checks the user's
     * vehicles, which decides the next step, and then logs the delete event.
     */
    private final DialogClickListener deleteAccountDialogListener = new DialogClickListener() {

        @Override
        public void onNegativeClicked(DialogInterface dialog, int which) {
            ScreenAnalytics.instance.logDialogCancel(getScreenName());
        }

        @Override
        public void onPositiveClicked(DialogInterface dialog, int which) {
            checkVehiclesForDelete();
            DeleteAccountAnalytics.INSTANCE.logDeleteAccountDialogDelete();
        }
    };

    /**
     * Listener for the "Dialog_Vehicle_Paired" fragment. Confirming opens the data screen of the
     * first vehicle if any vehicle exists, and otherwise closes this activity.
     */
    private final DialogClickListener vehiclePairedDialogListener = new DialogClickListener() {

        @Override
        public void onNegativeClicked(DialogInterface dialog, int which) {
            ScreenAnalytics.instance.logDialogCancel(getScreenName());
        }

        @Override
        public void onPositiveClicked(DialogInterface dialog, int which) {
            // Only the vehicle at index 0 is opened; with two paired vehicles, the second one is
            // not shown from here.
            if (NCIApplication.getCurrentUserContext().getVehicles().size() > 0) {
                openVehicleData(NCIApplication.getCurrentUserContext().getVehicles().get(0).getVin());
            } else {
                finish();
            }
        }
    };

    /**
     * Blocks the delete path while vehicles are paired. A null user context or a null vehicle list
     * does nothing. A non-empty list shows the vehicle-paired dialog. An empty list asks the view
     * model to load invitations.
     */
    private void checkVehiclesForDelete() {
        UserContext userContext = NCIApplication.getCurrentUserContext();
        if (userContext != null) {
            List<Vehicle> vehicleList = userContext.getVehicles();
            if (vehicleList != null) {
                if (vehicleList.size() > 0) {
                    showVehiclePairedDialog();
                } else {
                    getViewModel().loadInvitations();
                }
            }
        }
    }

    /**
     * The payment methods held by the view model are passed as an extra. The slideIn animation
     * plays for the entering screen, and 0 means no exit animation.
     */
    private void openPaymentMethods() {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoPaymentMethodsActivity().paymentItem(getViewModel().getPaymentMethods()).build());
        overridePendingTransition(R.anim.slideIn, 0);
    }

    private void openInvitation() {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoInvitationListActivity().build());
    }

    private void openUnitSettings() {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoUnitSettingsActivity().build());
        overridePendingTransition(R.anim.slideIn, 0);
    }

    /**
     * Reached from the vehicle-paired dialog and from "vehicle_" keys in onClickItem; the VIN is
     * passed unchanged as an extra.
     */
    private void openVehicleData(String vin) {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoVehicleDataActivity().vin(vin).build());
        overridePendingTransition(R.anim.slideIn, 0);
    }

    private void openProfile() {
        openProfileWebPage();
    }

    /**
     * open Profile Web View Page
     */
    private void openProfileWebPage() {
        // The URL and header extras are read by the web view activity. Launching through
        // profileResultLauncher, rather than startActivity, is what lets handleProfileResult see
        // the returned action.
        Intent intent = new Intent(this, OneIdWebViewActivity.class);
        intent.putExtra("EXTRA_URL", OneIdUtils.INSTANCE.getProfileUrl());
        intent.putExtra("EXTRA_INCLUDE_HEADER", true);
        profileResultLauncher.launch(intent);
    }

    /**
     * The tag must match the one looked up in onRestoreInstanceState, so that the listener is
     * restored after recreation.
     */
    private void showDeleteAccountDialog() {
        showOrAddDialog("Dialog_Delete_Account", R.string.deleteAccountTitle, R.string.deleteAccountMessage, R.string.deleteAccountPositive, deleteAccountDialogListener);
    }

    /**
     * Unlike the profile and delete pages, the terms page is started without a result launcher, so
     * nothing comes back from it.
     */
    private void openTermsOfUse() {
        openTermsWebPage();
    }

    /**
     * Makes every occurrence of each link phrase in text tappable and link-coloured. For text
     * "confirm or confirm" and phrase "confirm", spans cover 0–7 and 11–18; a phrase that does not
     * occur adds no span. Matching is case-sensitive.
     */
    private SpannableString buildClickableText(AlertDialog dialog, String text, List<String> links, AccountRole role) {
        SpannableString spannableContent = new SpannableString(text);
        for (final String item : links) {
            int start = text.indexOf(item);
            while (start != -1) {
                int end = start + item.length();
                spannableContent.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        dialog.dismiss();
                        if(item.equals(NCIApplication.getLocalizedString(R.string.linkSettings))){
                            ScreenAnalytics.instance.logDialogOk(getScreenName());
                            openSettingsScreen();
                        }else if(item.equals(NCIApplication.getLocalizedString(R.string.linkCancel))) {
                            ScreenAnalytics.instance.logDialogCancel(getScreenName());
                            dialog.dismiss();
                        }else {
                            showRoleDialog(role);
                        }
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The colour is resolved from the current theme and covers the same range as the
                // click span, so the visible link matches the tappable area.
                spannableContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.linkColor, getTheme())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes at end, so overlapping occurrences are not matched twice.
                start = text.indexOf(item, end);
            }
        }
        return spannableContent;
    }

    private void onLogoutClicked() {
        showLogoutDialog(R.string.logoutTitle, R.string.logoutMessage, logoutDialogListener);
    }

    /**
     * A messageResId of 0 means there is no message resource, so the dialog gets the title with an
     * empty message string. Every caller in this class passes 2 as dialogType.
     */
    private void configureDialog(int titleResid, int messageResId, int dialogType, AlertDialogFragment dialogFragment, DialogClickListener listener) {
        dialogFragment.setDialogType(dialogType);
        if (messageResId != 0)
            dialogFragment.setDialogResIds(titleResid, messageResId);
        else
            dialogFragment.setTitleResAndMessage(titleResid, "");
        dialogFragment.setListener(listener);
    }

    /**
     * Builds a custom two-button dialog whose message contains the tappable confirm phrase. The
     * primary button only dismisses. The secondary button dismisses and opens the delete account
     * web page, whose result is handled by handleDeleteAccountResult.
     */
    private void showDeleteAccountWarning(String message, String confirm, AccountRole role) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TwoButtonBinding binding = TwoButtonBinding.inflate(getLayoutInflater());
        binding.secondText.setText(NCIApplication.getLocalizedString(R.string.deleteAccountTitle));
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        // The dialog is created before the spannable text because each click span needs this
        // dialog instance in order to dismiss it.
        AlertDialog dialog = builder.create();

        SpannableString spannableContent = buildClickableText(dialog, message, Collections.singletonList(confirm), role);
        binding.firstText.setText(spannableContent);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // confirm phrase would not respond.
        binding.firstText.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();

        binding.primaryButton.setOnClickListener( view -> dismissDialog(dialog, view));

        binding.secondaryButton.setOnClickListener(view -> dismissAndOpenWebPage(dialog, view));
    }

    /**
     * Reuses a fragment already registered under dialogTag, such as one restored after recreation,
     * by reconfiguring it with the current listener and showing it. Otherwise it creates a new
     * fragment and adds it under that tag. Keying on the tag prevents two copies of the same
     * dialog.
     */
    private void showOrAddDialog(String dialogTag, int titleResId, int messageResId, int positiveButtonTextResId, DialogClickListener listener) {
        AlertDialogFragment alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag(dialogTag);

        if (alertDialogFragment != null) { // Dialog already exists, so update and show it.
            configureDialog(titleResId, messageResId, 2, alertDialogFragment, listener);
            getSupportFragmentManager().beginTransaction().show(alertDialogFragment).commit();
        } else { // Create new dialog
            // The negative button uses the platform's cancel string; the positive button text
            // comes from the caller.
            alertDialogFragment = AlertDialogFragment.newInstanceWithTitleMessageButtons(titleResId, messageResId, positiveButtonTextResId, android.R.string.cancel);
            configureDialog(titleResId, messageResId, 2, alertDialogFragment, listener);
            getSupportFragmentManager().beginTransaction().add(alertDialogFragment, dialogTag).commit();
        }
    }

    /**
     * Builds the warning text from the role. OWNER and OWNER_SECONDARY add the owner warning after
     * two newlines, SECONDARY adds the secondary warning, and any other role gets the plain delete
     * message. The confirm word is lower-cased with Locale.ROOT, so it becomes tappable only if
     * the message contains it in lower case.
     */
    private void onDeleteAccountClicked() {
        AccountRole role = getViewModel().getAccountRole();
        String message = NCIApplication.getLocalizedString(R.string.deleteAccountMessage) + "\n\n";
        switch (role) {
            case OWNER:
            case OWNER_SECONDARY:
                showDeleteAccountWarning(message + NCIApplication.getLocalizedString(R.string.ownerDeleteWarning), NCIApplication.getLocalizedString(R.string.confirmText).toLowerCase(Locale.ROOT),  role);
                break;
            case SECONDARY:
                showDeleteAccountWarning(message + NCIApplication.getLocalizedString(R.string.secondaryDeleteWarning), NCIApplication.getLocalizedString(R.string.confirmText).toLowerCase(Locale.ROOT),  role);
                break;
            default:
                showDeleteAccountWarning(NCIApplication.getLocalizedString(R.string.deleteAccountMessage), NCIApplication.getLocalizedString(R.string.confirmText).toLowerCase(Locale.ROOT),  role);
                break;
        }
    }

    /**
     * The tag must match the one looked up in onRestoreInstanceState.
     */
    private void showVehiclePairedDialog() {
        showOrAddDialog("Dialog_Vehicle_Paired", R.string.vehiclePairedTitle, R.string.vehiclePairedMessage, R.string.vehiclePairedPositive, vehiclePairedDialogListener);
    }

    /**
     * Fills a list dialog whose rows depend on the role. OWNER gets both settings and cancel
     * links. OWNER_SECONDARY and SECONDARY get only the cancel link. Any other role shows an empty
     * list with the title left as inflated. Rows appear in the order they are added.
     */
    private void showRoleDialog(AccountRole role) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ButtonListBinding buttonBinding = ButtonListBinding.inflate(getLayoutInflater());
        builder.setView(buttonBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        List<AccountItem> items = new ArrayList<>();
        switch (role) {
            case OWNER:
                buttonBinding.titleLabel.setText(NCIApplication.getLocalizedString(R.string.ownerTitle));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerSectionOne), true));
                items.add(new AccountItem(buildClickableText(dialog, NCIApplication.getLocalizedString(R.string.ownerRoleText), Arrays.asList(NCIApplication.getLocalizedString(R.string.linkSettings), NCIApplication.getLocalizedString(R.string.linkCancel)), role), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerItemOne), false));
                // The trailing newline adds a blank line between this item and the next section
                // row.
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerItemTwo) + "\n", false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerSectionTwo), true));
                items.add(new AccountItem(buildClickableText(dialog, NCIApplication.getLocalizedString(R.string.roleLinkText), Arrays.asList(NCIApplication.getLocalizedString(R.string.linkSettings), NCIApplication.getLocalizedString(R.string.linkCancel)), role), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerItemThree), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerItemFour), false));
                break;

            case SECONDARY:
                // SECONDARY hides the title row instead of setting a title text.
                buttonBinding.titleLabel.setVisibility(View.GONE);
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.secondarySection), true));
                items.add(new AccountItem(buildClickableText(dialog, NCIApplication.getLocalizedString(R.string.roleLinkText), Collections.singletonList(NCIApplication.getLocalizedString(R.string.linkCancel)), role), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.secondaryItemOne), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.secondaryItemTwo), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.secondaryItemThree), false));
                break;

            case OWNER_SECONDARY:
                buttonBinding.titleLabel.setText(NCIApplication.getLocalizedString(R.string.ownerTitle));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerSectionOne), true));
                items.add(new AccountItem(buildClickableText(dialog, NCIApplication.getLocalizedString(R.string.ownerRoleText), Collections.singletonList(NCIApplication.getLocalizedString(R.string.linkCancel)), role), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerItemOne), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerItemTwo) + "\n", false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerSectionTwo), true));
                items.add(new AccountItem(buildClickableText(dialog, NCIApplication.getLocalizedString(R.string.roleLinkText), Collections.singletonList(NCIApplication.getLocalizedString(R.string.linkCancel)), role), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerItemThree), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.ownerItemFour) + "\n", false));
                // OWNER_SECONDARY shows the owner sections and then the secondary section, in that
                // order.
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.secondarySection), true));
                items.add(new AccountItem(buildClickableText(dialog, NCIApplication.getLocalizedString(R.string.roleLinkText), Collections.singletonList(NCIApplication.getLocalizedString(R.string.linkCancel)), role), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.secondaryItemOne), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.secondaryItemTwo), false));
                items.add(new AccountItem(NCIApplication.getLocalizedString(R.string.secondaryItemThree), false));
                break;

            default:
                break;
        }

        // This adapter is local to the dialog and separate from the adapter field used by the
        // settings list.
        AccountItemAdapter adapter = new AccountItemAdapter(this, items);
        buttonBinding.list.setAdapter(adapter);
        dialog.show();
        // The bottom button only dismisses; the link spans in the rows handle the other actions.
        buttonBinding.button.setOnClickListener(view -> dismissRoleDialog(dialog, view));
    }

    private AccountSettingsContract getViewModel() {
        // Looks up the AccountSettingsModel from the addon on every call and casts it to the
        // contract type that the rest of this class uses.
        return (AccountSettingsContract) viewModelAddOn.getModel(AccountSettingsModel.class);
    }

    // Click handlers
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }
    private void dismissAndOpenWebPage(AlertDialog dialog, View v) {
        // Dismisses the warning before opening the web page, so the warning is not left behind
        // when the result returns.
        dialog.dismiss();
        openDeleteAccountWebPage();
    }

    private static void onLogoutConfirmed(DialogInterface dialog, int which) {
        // Used by the final delete dialog. It clears all session data and marks the session
        // inactive, but does not call logout itself.
        dialog.dismiss();
        NCIApplication.getInstance().clearAllSessionData();
        NCIApplication.getInstance().sessionActive = false;
    }

    private static void dismissRoleDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    // Lambda activity result handler
    private static void handleProfileResult(ActivityResult activityResult) {
        // A null Intent, for example when the web view is closed without setting a result, leaves
        // the user signed in.
        if (activityResult.getData() != null) {
            String action = activityResult.getData().getAction();
            // The force-logout popup is shown only when the web view returns the PROFILE_ACTION action
            // together with RESULT_OK. Null data or a null action is ignored.
            if (action != null && action.equals("PROFILE_ACTION") && activityResult.getResultCode() == RESULT_OK) {
                NciLog.error("AccountSettingsActivity", "Activity Result Ok");
                NCIApplication.getInstance().showForceLogoutPopup(false);
            }
        }
    }

    /**
     * Reacts to restriction events from the view model. A Dismissed state continues only for the
     * DELETE_ACCOUNT operation, and other operations are ignored. AppFreeze shows a freeze dialog
     * with its own title and message. Any other state, including a null freeze state, shows the
     * generic error snackbar.
     */
    private void handleDeleteAccountState(ProfileEditEvent profileEditEvent) {
        FreezeState freezeState = profileEditEvent.getFreezeState();

        if (freezeState instanceof FreezeState.Dismissed) {
            if (profileEditEvent.getOperation() == AccountOperation.DELETE_ACCOUNT) {
                onDeleteAccountRequested();
            }
        } else if (freezeState instanceof FreezeState.AppFreeze) {
            FreezeState.AppFreeze appFreeze = (FreezeState.AppFreeze) freezeState;
            displayFreezeDialog(appFreeze.getTitle(), appFreeze.getMessage());

        } else {
            SnackBarUtil.getInstance().showResMessage(false, R.string.genericErrorMessage);
        }
    }

    private void handleDeleteAccountResult(ActivityResult activityResult) {
        // Both the data and its action are checked for null before the action is compared.
        if (activityResult.getData() != null && activityResult.getData().getAction() != null) {
            String action = activityResult.getData().getAction();
            // The comparison ignores case, so "DELETEACCOUNT" is also accepted, but the result
            // code must be RESULT_OK.
            if (action.equalsIgnoreCase("deleteAccount") && activityResult.getResultCode() == RESULT_OK) {
                showDeleteAccountFinalDialog();
            }
        }
    }

    private static void clearLoggedInFlag() {
        // Static so that hideProgress can post it as a delayed task without capturing the
        // activity.
        NCIApplication.getInstance().logout(false);
    }

    private void openAppThemeSettings() {
        Intent intent = Henson.with(NCIApplication.getInstance()).gotoAppThemeActivity().build();
        // SINGLE_TOP with REORDER_TO_FRONT brings an existing theme screen forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(R.anim.slideIn, 0);
    }

    private void openDeleteAccountScreen() {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoDeleteAccountActivity().build());
    }

    private void initializeObservers() {
        // Observes with this activity as lifecycle owner, so events arrive only while it is active
        // and the observer is removed when it is destroyed.
        getViewModel().getRestrictionLiveData().observe(this, currentState -> handleDeleteAccountState((ProfileEditEvent) currentState));
    }
    private void openWebContent(String title, String type){
        // The legal content opens only when the user context, profile and country code are all
        // non-null; otherwise the tap does nothing. The code is upper-cased with Locale.ROOT, so
        // "de" becomes "DE".
        UserContext context = NCIApplication.getCurrentUserContext();
        if (context != null && context.getProfile() != null
                && context.getProfile().getCountryCode() != null) {

            startActivity(Henson.with(NCIApplication.getInstance())
                    .gotoLegalContentsActivity().title(title).type(type)
                    .countryCode(context.getProfile().getCountryCode().toUpperCase(Locale.ROOT))
                    .build());
        }
    }

    private void openNavigationSettings() {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoNavigationSettingsActivity().build());
        overridePendingTransition(R.anim.slideIn, 0);
    }
    private void openSettingsScreen(){
        startActivity(Henson.with(this).gotoSettingsActivity().build());
    }

    private void openNotificationSettings(){
        // Without a VIN nothing opens, although onClickItem still logs the notification screen
        // event.
        if(NCIApplication.hasVehicleVin()) {
            startActivity(Henson.with(NCIApplication.getInstance()).gotoNotificationSettingsActivity().build());
            overridePendingTransition(R.anim.slideIn, 0);
        }
    }

    private void openDeleteAccountWebPage() {
        Intent intent = new Intent(this, OneIdWebViewActivity.class);
        intent.putExtra("EXTRA_URL", OneIdUtils.getDeleteAccountUrl());
        intent.putExtra("EXTRA_INCLUDE_HEADER", true);
        // Launched through deleteAccountResultLauncher, so a successful deletion comes back to
        // handleDeleteAccountResult.
        deleteAccountResultLauncher.launch(intent);
    }

    private void openTermsWebPage() {
        Intent intent = new Intent(this, OneIdWebViewActivity.class);
        intent.putExtra("EXTRA_URL", OneIdUtils.INSTANCE.getTermsOfUseProfileUrl());
        // NEW_TASK starts the terms page in its own task, and no result is returned here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openOpenSourceLicences() {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoOpenSourceLicencesActivity().build());
        overridePendingTransition(R.anim.slideIn, 0);
    }

    @Override
    public void showSpots(ArrayList accountListItems) {
        // Each call builds a new adapter and layout manager, replacing any list shown before. This
        // activity is passed as the click listener, so row taps reach onClickItem.
        adapter = new AccountListAdapter(this, accountListItems, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showProgress(boolean breakTheSpotForProgress, int progressIndex) {
        // Forwards the progress position to the list adapter; this needs an adapter from an
        // earlier showSpots call.
        adapter.setShowPaymentItem(breakTheSpotForProgress, progressIndex);
    }

    protected void showDeleteAccountFinalDialog() {
        AnalyticsLogger.INSTANCE.logDeleteSuccessDialog();
        // Not cancelable, so the only way out is the confirm button, which clears the session
        // through onLogoutConfirmed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialogStyle);
        builder.setTitle(R.string.deleteAccountFinalTitle);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.confirmButton, (dialog, which) -> onLogoutConfirmed(dialog, which));
        builder.show();
    }

    protected void showLogoutDialog(int titleResId, int messageResId, DialogClickListener listener) {
        // Uses the same reuse-or-add pattern as showOrAddDialog under the fixed "Dialog_logout"
        // tag, but the dialog has only a title and message, with no custom button texts.
        AlertDialogFragment alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("Dialog_logout");

        if (alertDialogFragment == null) { // Create new dialog
            alertDialogFragment = AlertDialogFragment.newInstanceWithTitleAndMessage(titleResId, messageResId);
            configureDialog(titleResId, messageResId, 2, alertDialogFragment, listener);
            getSupportFragmentManager().beginTransaction().add(alertDialogFragment, "Dialog_logout").commit();
        } else { // Dialog already exists, so update and show it.
            configureDialog(titleResId, messageResId, 2, alertDialogFragment, listener);
            getSupportFragmentManager().beginTransaction().show(alertDialogFragment).commit();
        }
    }

    public void onDeleteAccountRequested() {
        // A feature flag picks the path. When it is enabled, the dedicated delete screen opens;
        // otherwise the confirm dialog is shown. onRestoreInstanceState checks the same flag
        // before restoring that dialog's listener.
        if (NCIApplication.isDeleteAccountScreenEnabled()) {
            openDeleteAccountScreen();
            AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.DELETE_ACCOUNT, true);
        } else {
            showDeleteAccountDialog();
            DeleteAccountAnalytics.INSTANCE.logDeleteAccountConfirm();
        }
    }

    @Override
    public void hideProgress() {
        // Reports a completed logout through a success snackbar.
        SnackBarUtil.getInstance().showResMessage(true, R.string.logoutSuccessMessage);
        // The user is logged out 2500 ms later on the main thread, after the success
        // message has been shown. The task is a static method reference, so the delay holds no
        // reference to this activity.
        new Handler(Looper.getMainLooper()).postDelayed(AccountSettingsActivity::clearLoggedInFlag, 2500);
    }

    public void initializeViews() {
        // Reads binding, so getContentLayout must already have stored it. Registering the profile
        // launcher here in onCreate keeps it before the STARTED state, which
        // registerForActivityResult requires.
        binding.frameEnd.setBackgroundColor(getColor(R.color.backgroundColor));
        recyclerView = binding.recyclerView;

        profileResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleProfileResult((ActivityResult) result));
    }

    @Override
    public View getContentLayout() {
        // Stores the inflated binding in the field, so later lookups of views go through it.
        binding = FrameListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        // Every dialog analytics call in this class reports under this screen name.
        return AnalyticsScreen.PROFILE;
    }

    @Override
    public void initializeAddons() {
        // The super call runs first, and then the view model addon is added before the bottom
        // navigation addon.
        super.initializeAddons();

        viewModelAddOn = new ViewModelAddon(AccountSettingsModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                return null;
            }
        };
        addAddOn(viewModelAddOn);
        addAddOn(new BottomNavigationAddon(this, 13121975));
    }

    @Override
    protected boolean isAllowStickyWarning() {
        return false;
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return false;
    }

    @Override
    public void onClickItem(String key) {
        // Keys must match exactly and are case-sensitive; an unknown key falls to the default
        // branch. Most cases log a screen event after navigating, but app_theme, invitation and
        // Version log nothing.
        switch (key) {

            case "profile":
                openProfile();
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.PROFILE, true);
                break;


            // Opens legal content of type PRIVACY_TERMS; the key must be spelled exactly as
            // written here for the tap to match.
            case "terms_and_conditioins":
                openWebContent(getString(R.string.termsTitle), "PRIVACY_TERMS");
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.LEGAL_CONTENTS, true);
                break;

            case "delete_account":
                // The warning dialog opens here, while the screen event is logged right after it.
                onDeleteAccountClicked();
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.DELETE_ACCOUNT, true);
                break;

            case "logout":
                onLogoutClicked();
                AnalyticsTracker.INSTANCE.logScreen(getScreenName(), true);
                break;


            case "payment":
                openPaymentMethods();
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.PAYMENT_METHOD_LIST_CARD, true);
                break;

            case "notification":
                openNotificationSettings();
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.NOTIFICATION_SETTINGS, true);
                break;

            case "units":
                openUnitSettings();
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.UNIT_SETTINGS, true);
                break;

            case "terms_of_use":
                openTermsOfUse();
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.LEGAL_CONTENTS, true);
                break;

            case "app_theme":
                openAppThemeSettings();
                break;

            case "open_sources_licences":
                openOpenSourceLicences();
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.OPEN_SOURCES, true);
                break;

            case "invitation":
                openInvitation();
                break;

            case "navigation":
                openNavigationSettings();
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.NAVIGATION_SETTINGS, true);
                break;

            // The version row is not tappable in effect.
            case "Version":
                break;

                default:
                    // check to see if the item is a vehicle
                    if (key.matches("vehicle_.*") && NCIApplication.hasVehicleVin()) {
                        // replace removes every occurrence of "vehicle_", so "vehicle_ABC123"
                        // gives the VIN "ABC123". The regex match means only keys that start with
                        // "vehicle_" get here, and only when a VIN is known.
                        String vin = key.replace("vehicle_", "");
                        NciLog.warnLegacy("AccountSettingsActivity", "Selected Vin : " + vin);
                        openVehicleData(vin);
                        AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.VEHICLE_DATA, true);
                    }
                    break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are set up before observers, and both come after super.onCreate.
        initializeViews();
        initializeObservers();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After recreation, dialogs found by tag are bound to this activity instance's listeners.
        // The tags must match those used in showLogoutDialog, showDeleteAccountDialog and
        // showVehiclePairedDialog.
        AlertDialogFragment alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("Dialog_logout");
        if (alertDialogFragment != null) {
            alertDialogFragment.setListener(logoutDialogListener);
        }
        // The delete dialog listener is restored only when the delete screen is disabled, because
        // only then does onDeleteAccountRequested create that dialog.
        if (!NCIApplication.isDeleteAccountScreenEnabled()) {
            alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("Dialog_Delete_Account");
            if (alertDialogFragment != null) {
                alertDialogFragment.setListener(deleteAccountDialogListener);
            }
        }
        alertDialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("Dialog_Vehicle_Paired");
        if (alertDialogFragment != null) {
            alertDialogFragment.setListener(vehiclePairedDialogListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The decorator exists only if setIndeterminateStateForLayout has been called at least
        // once.
        if (indeterminateDecorator != null) {
            indeterminateDecorator.onStop();
        }
    }

    @Override
    public void setIndeterminateStateForLayout(boolean isBusy) {
        // Created on the first call around listContainer and reused afterwards; isBusy switches
        // between the indeterminate and determinate states.
        if (indeterminateDecorator == null) {
            indeterminateDecorator = new IndeterminateStateWidgetDecorator(binding.listContainer, 0);
        }
        if (isBusy) {
            indeterminateDecorator.setIndeterminate();
        } else {
            indeterminateDecorator.setDeterminate();
        }
    }
}
