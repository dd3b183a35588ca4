/*
 * Keeps a sticky, indefinite snackbar that shows the burglar alarm nickname or alias of the
 * current vehicle. The snackbar is refreshed on onStart and on each BurglarEvent, and hidden on
 * onStop. Tapping it opens the notifications screen and records the pending burglar notification
 * as cleared. After setContentView, views whose String tag fails the session manager's uid check
 * are hidden. For country brands the title comes from the manifest label, and helpers show a
 * privacy mode alert or launch the charging app.
 */
package org.valmedex.service.nci.garritix.view;

import org.greenrobot.eventbus.Subscribe;

import app.ui.SnackBarUtil;

import app.vehicle2.BurglarAlarmController;

import app.di.registry.ServiceRegistry;

import app.util.DateTimeUtils;

import app.base.BaseApplication;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.BaseActivity2;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.event.BurglarEvent;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.notifications.activity.NotificationActivity;

import resources.R;

import app.logging.NciLog;

import app.dialog.AlertDialogFragment;

import app.dialog.DialogClickListener;

/**
 *
 * Toolbar handling common to activities.
 */
public abstract class BaseToolBarActivity extends BaseActivity2 {

    private static final String TAG = "ToolBarActivity";

    /**
     * Null whenever no warning is on screen; hideStickyWarning dismisses it and resets it, and
     * showStickyWarning replaces it.
     */
    private Snackbar stickyWarningSnackbar = null;

    /**
     * 0 means no burglar notification is pending. onResultBurglarEvent sets it, and
     * clearBurglarNotification consumes it and resets it.
     */
    private int burglarNotificationId = 0;

    /**
     * Control the visibility of the "stickyWarning" message. Only subclasses should override.
     * @return true if we allow snackbar message on this activity.
     */
    protected boolean isAllowStickyWarning() {
        return true;
    }

    public boolean isShownStickyWarning() {
        // True only when a snackbar exists and is actually visible.
        return (stickyWarningSnackbar != null && stickyWarningSnackbar.isShown());
    }


    private void updateStickyWarning() {
        String vin = getCurrentVehicleVin();
        // Without a user context or current vehicle, it returns early and leaves any existing
        // warning as it is.
        if (vin == null) {
            return;
        }

        boolean isBurglarActive = BurglarAlarmController.hasAlias(vin);
        boolean isBurglarNicknamed = BurglarAlarmController.hasNickname(vin);
        // Either flag is enough. When both are set, the nickname wins, because it overwrites the
        // alias taken first.
        boolean isAllowedSticky = isBurglarActive || isBurglarNicknamed;

        // Only the activity the application reports as current shows the warning; any other
        // instance hides its own.
        if (isAllowedSticky && this == NCIApplication.getInstance2().getCurrentActivity()) {
            String message = BurglarAlarmController.getAlias(vin);
            if (isBurglarNicknamed) {
                message = BurglarAlarmController.getNickname(vin);
            }

            showStickyWarning(message, view -> onStickyWarningClicked(view));
        } else {
            hideStickyWarning();
        }
    }

    private String getCurrentVehicleVin() {
        final UserContext context = NCIApplication.getCurrentUserContext();
        if (context == null) {
            return null;
        }

        final Vehicle currentVehicle = context.getCurrentVehicle();
        if (currentVehicle == null) {
            return null;
        }

        return currentVehicle.getVin();
    }

    public void hideStickyWarning() {
        // Does nothing when no warning is shown. Resetting to null makes isShownStickyWarning
        // report false.
        if (stickyWarningSnackbar != null) {
            stickyWarningSnackbar.dismiss();
            stickyWarningSnackbar = null;
        }
    }

    @Override
    public void setContentView(View layout) {
        super.setContentView(layout);

        // Runs after the layout is attached, so findViewById can reach root_layout.
        applyFeatureVisibility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (NCIApplication.isAnyCountryBrand()) {
            // Replaces the default title only when NCIApplication.isAnyCountryBrand() is true.
            setTitleFromManifest();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Refreshed on every start, because the alarm state may have changed while the activity
        // was stopped.
        updateStickyWarning();
    }

    @Override
    protected void onStop() {
        // Hidden before the superclass stops; the next onStart rebuilds it through
        // updateStickyWarning.
        hideStickyWarning();

        super.onStop();
    }

    public void showPrivacyModeAlert() {

        final AlertDialogFragment f =
                AlertDialogFragment.newInstanceWithDialogType(
                        R.string.network_modal_title_err,
                        R.string.network_access_restricted_desc,
                        R.string.genericOk,
                        1);

        // Only the positive button dismisses the dialog; the negative handler does nothing.
        f.setListener(new DialogClickListener() {
            @Override
            public void onPositiveClicked(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }

            @Override
            public void onNegativeClicked(DialogInterface dialogInterface, int i) {
            }
        });

        // show the dialog in the foreground
        getSupportFragmentManager().beginTransaction().add(f, "").commit();
    }

    /**
     * Called by Snackbar when clicked on; opens the notifications.
     */
    private void onStickyWarningClicked(View view) {
        openNotifications();
    }

    /**
     * Hide widgets whose feature is disabled.
     */
    private void applyFeatureVisibility() {
        try {
            // A missing root_layout gives null, and the recursion returns at once. Any exception
            // during the walk is logged and swallowed, and views already hidden stay hidden.
            View rootView = findViewById(R.id.root_layout);
            manageFeatureVisibilityRecurse(rootView);

        } catch (Exception ignored) {
            NciLog.errorWithThrowable(
                    "BaseActivity", NCIApplication.getInstance2().getString(R.string.cr_exp), ignored);
        }
    }

    public void showStickyWarning(final String message,final View.OnClickListener clickListener) {

        // The previous snackbar is always removed first, so at most one exists. When
        // isAllowStickyWarning returns false, the old one is still removed and nothing new is
        // shown.
        hideStickyWarning();

        if (isAllowStickyWarning()) {
            stickyWarningSnackbar =
                    SnackBarUtil.getInstance()
                            .buildSnackBar(
                                    null,
                                    null,
                                    message,
                                    BaseTransientBottomBar.LENGTH_INDEFINITE);


            // The listener sits on the whole snackbar view rather than an action button, so a tap
            // anywhere on it triggers the click.
            stickyWarningSnackbar.getView().setOnClickListener(clickListener);
            stickyWarningSnackbar.show();
        }
    }

    private void openNotifications() {
        final Intent intent = new Intent(this, NotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Passing 0 for both animations suppresses the transition. The pending burglar
        // notification is then cleared, because opening the list counts as the user seeing it.
        overridePendingTransition(0, 0);

        // User has clear the burglar notification...
        clearBurglarNotification();
    }




    // Set the title of the activity from the manifest.
    private void setTitleFromManifest() {
        try {
            ActivityInfo info =
                    getPackageManager()
                            .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);

            // labelRes is 0 when the activity declares no label of its own, and the current title
            // is kept then. A lookup failure is only logged.
            int labelRes = info.labelRes;
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            NciLog.error(TAG, "NameNotFoundException:" + e);
        }
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return true;
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    /** Screens that show no navigation view override this with false. */
    public boolean isNavigationViewVisible() {
        return true;
    }

    /** Screens that show no disconnection menu override this with false. */
    public boolean isDisconnectionMenuVisible() {
        return true;
    }

    /**
     * Depth-first walk. A view whose tag is a String is checked with isValidUidList; if it fails,
     * the view becomes GONE and its children are not visited. Otherwise, a ViewGroup recurses into
     * each child. Views with no tag, or with a non-String tag, are left visible; for example, a
     * failing tag on a container hides its entire subtree.
     */
    public void manageFeatureVisibilityRecurse(View view) {
        if (view == null) {
            return;
        }

        if ((view.getTag() != null)
                && (view.getTag() instanceof String)
                && !((NCIApplication) BaseApplication.getInstance())
                .getSessionManager()
                .isValidUidList((String) view.getTag())) {
            NciLog.warn(TAG, "the uid " + view.getTag() + "  isVisible == false");
            view.setVisibility(View.GONE);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewgroup = (ViewGroup) view;
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                manageFeatureVisibilityRecurse(viewgroup.getChildAt(i));
            }
        }
    }

    /**
     * Try to launch the charging app, or open its store page if not installed.
     */
    public void launchNissanCharge() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.example.stationfinder");
        // When the app is not installed, the store page is opened instead; the web store URL is
        // used only if opening the market page throws.
        if (launchIntent == null) {
            try {
                Uri marketUri = Uri.parse("market://details?id=" + "com.example.stationfinder");
                startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
                return;
            } catch (Exception e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.stationfinder");
                launchIntent = new Intent(Intent.ACTION_VIEW, uri);
            }
        }
        // Reached either with the installed app's launch intent or with the web store fallback;
        // this call itself is not wrapped in a try.
        startActivity(launchIntent);
    }

    /**
     * Capture the burglar event to display a sticky notification if required.
     * @param event BurglarEvent model with the notificationId to act on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultBurglarEvent(BurglarEvent event) {
        // The id is stored before the refresh, so a later tap on the warning can clear this
        // particular notification.
        this.burglarNotificationId = event.getNotificationId();
        updateStickyWarning();
    }

    private void clearBurglarNotification() {
        // Runs once per pending id, because the id is reset to 0 afterwards.
        if ( burglarNotificationId != 0) {
            ((ServiceRegistry)NCIApplication.getInstance2().getAppComponent()).getDatabaseService().showProgress(burglarNotificationId);
            // Clear the intrusion notification in user preferences...
            final String currentDate = DateTimeUtils.formatDateUtc(DateTimeUtils.currentDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
            // The cleared date is stored as a UTC timestamp in the yyyy-MM-dd'T'HH:mm:ss'Z'
            // pattern. This line needs a current user context with a current vehicle.
            BaseApplication.getInstance().getBridge().setBurglarClearedDate(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(),currentDate);
            burglarNotificationId = 0; // Reset the id, so we don't try to run this twice.
        }
    }
}
