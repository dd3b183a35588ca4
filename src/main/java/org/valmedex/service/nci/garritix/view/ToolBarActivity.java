package org.valmedex.service.nci.garritix.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

import gc.Logger;

import app.ui.SnackBarUtil;

import ih.WarningUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.BaseToolbarActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.BurglarEvent;
import org.valmedex.service.nci.notifications.activity.NotificationActivity;

import dd.DateUtils;

import org.greenrobot.eventbus.Subscribe;

import resources.R;

import xb.AppHolder;

import yl.AppComponent;

/**
 * Base for toolbar screens. It shows a sticky warning for the current vehicle's VIN and hides
 * views whose String tag names a feature that is not visible.
 */
public abstract class ToolBarActivity extends BaseToolbarActivity {
    private static final String TAG = "ToolBarActivity";

    /**
     * The sticky warning snackbar.
     */
    private Snackbar stickyWarningSnackbar = null;
    /**
     * Holds the id from the last BurglarEvent. A value of 0 means no burglar notification is
     * pending, so clearBurglarNotification does nothing.
     */
    private int burglarNotificationId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only these flavors take the title from the manifest label. Other flavors keep whatever
        // title the base class sets.
        if (NCIApplication.isFirstLabelTitleFlavor() || NCIApplication.isSecondLabelTitleFlavor()
                || NCIApplication.isThirdLabelTitleFlavor() || NCIApplication.isFourthLabelTitleFlavor()) {
            setTitleFromActivityLabel();
        }
    }

    private void openNotifications() {
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        // Opening notifications counts as seeing the burglar alert, so the system notification is
        // removed and its time recorded.
        clearBurglarNotification();
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return true;
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start because onStop hides the snackbar. Without it, the warning
        // would not come back when the screen returns.
        updateStickyWarning();
    }

    /**
     * Sets the title text from the activity's label (defined in manifest).
     */
    private void setTitleFromActivityLabel() {
        try {
            PackageManager pm = getPackageManager();
            // read label in manifest
            int labelRes = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).labelRes;
            // labelRes is 0 when the activity declares no label of its own. In that case the
            // current title is kept, since 0 is not a resource id.
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide the Sticky Warning if visible.
     */
    public void hideStickyWarning() {
        // The field is set to null after hiding, so calling this again does nothing.
        if (stickyWarningSnackbar != null) {
            stickyWarningSnackbar.dismiss();
            stickyWarningSnackbar = null;
        }
    }

    /**
     * Checks if it is allowed to show Sticky Warning.
     *
     * @return true if allowed
     */
    protected boolean isAllowStickyWarning() {
        return true;
    }

    /**
     * Checks if the Sticky Warning is shown or not.
     *
     * @return true if visible
     */
    public boolean isShownStickyWarning() {
        return stickyWarningSnackbar != null && stickyWarningSnackbar.isShown();
    }

    /**
     * Removes the burglar notification and stores the time it was cleared for the current vehicle.
     */
    private void clearBurglarNotification() {
        // When the id is 0, nothing is removed and the stored clear time is left unchanged.
        if (burglarNotificationId != 0) {
            ((AppComponent) NCIApplication.getInstance().getComponent())
                    .getNotificationManager()
                    .removeNotification(burglarNotificationId);

            // The quoted 'Z' is a literal character in the pattern. The pattern does not convert
            // the time zone.
            String currentTimeStamp = DateUtils.format(
                    DateUtils.now(),
                    "yyyy-MM-dd'T'HH:mm:ss'Z'");
            // The value is stored per VIN, so each vehicle keeps its own clear time.
            AppHolder.get().getUserData()
                    .setBurglarTime(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(), currentTimeStamp);
            burglarNotificationId = 0;
        }
    }

    /**
     * Updates the sticky warnings based on current vehicle.
     */
    private void updateStickyWarning() {
        String vin = getCurrentVin();

        // VIN to be exist validation
        if (vin == null) {
            return;
        }

        boolean isWarning = WarningUtils.isWarningActive(vin);
        boolean isSecondary = WarningUtils.isWarningSecondary(vin);

        // Only the foreground activity shows the snackbar. Any other instance that receives the
        // event hides its own warning instead.
        if ((isWarning || isSecondary) && this == NCIApplication.getInstance().getCurrentActivity()) {
            // There is at least one active warning.
            String bodyText = WarningUtils.primaryMessage(vin);

            // The secondary message is used when the secondary warning is active. Otherwise, the primary message is used.
            if (isSecondary) {
                // When both warnings are active, the secondary message wins.
                bodyText = WarningUtils.secondaryMessage(vin);
            }
            showStickyWarning(bodyText, this::onStickyWarningClicked);
        } else {
            // Hide the sticky warning.
            hideStickyWarning();
        }
    }

    /**
     * Returns currently selected VIN.
     *
     * @return the vin
     */
    private String getCurrentVin() {
        if (NCIApplication.getCurrentUserContext() != null
                && NCIApplication.getCurrentUserContext().getCurrentVehicle() != null
                && NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin() != null) {
            return NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin();
        } else {
            return null;
        }
    }

    /**
     * The event handler for the burglar warning.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultBurglarEvent(BurglarEvent event) {
        // The id is stored before updating, so a later tap on the warning clears this
        // notification.
        burglarNotificationId = event.getNotificationId();
        updateStickyWarning();
    }

    /**
     * Opens the notifications when the sticky warning is tapped.
     *
     * @param view the view
     */
    private void onStickyWarningClicked(View view) {
        openNotifications();
    }

    @Override
    protected void onStop() {
        // The warning is hidden before super.onStop so the indefinite snackbar does not outlive
        // the screen. onStart shows it again.
        hideStickyWarning();
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Feature filtering runs after every layout inflate, so views from the new layout are
        // checked as well.
        applyFeatureVisibility();
    }

    /**
     * Display a bar with some error message peppered with a call to action.
     *
     * @param string The body text for the snackbar
     * @param action The event to take when tapping on the snackbar
     */
    public void showStickyWarning(String string, View.OnClickListener action) {
        // The old snackbar is always hidden first, so at most one is held. When a subclass
        // disallows warnings, this call still removes the existing one.
        hideStickyWarning();
        if (isAllowStickyWarning()) {
            // LENGTH_INDEFINITE keeps the bar up until hideStickyWarning runs.
            stickyWarningSnackbar = SnackBarUtil.getInstance().buildSnackBar(null, null, string, Snackbar.LENGTH_INDEFINITE);
            stickyWarningSnackbar.getView().setOnClickListener(action);
            stickyWarningSnackbar.show();
        }
    }

    /**
     * Apply feature visibility.
     */
    private void applyFeatureVisibility() {
        try {
            manageFeatureVisibilityRecurse(findViewById(R.id.rootView));
        } catch (Exception e) {
            // Errors are only logged, so filtering can never make setContentView fail.
            Logger.error("BaseActivity", NCIApplication.getInstance().getString(R.string.unknownError), e);
        }
    }

    /**
     * Hides any views tied to an unavailable feature.
     *
     * @param item the item
     */
    public void manageFeatureVisibilityRecurse(View item) {
        if (item == null) {
            return;
        }
        // Views with no tag or a non-String tag are left visible and only recursed into.
        if (item.getTag() != null && item.getTag() instanceof String) {
            boolean isVisible = ((NCIApplication) AppHolder.get()).getFeatureVisibility().isFeatureVisible((String) item.getTag());
            if (!isVisible) {
                Logger.debug(TAG, "the uid " + item.getTag() + "  isVisible == " + isVisible);
                item.setVisibility(View.GONE);
                // Children are not visited, because the whole subtree is already GONE.
                return;
            }
        }

        // The traversal is depth-first, so recursion depth equals the depth of the view hierarchy.
        if (item instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) item;
            for (int i = 0; i < vg.getChildCount(); i++) {
                manageFeatureVisibilityRecurse(vg.getChildAt(i));
            }
        }
    }
}
