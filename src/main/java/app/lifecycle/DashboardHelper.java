/*
 * Gives dashboard screens answers drawn from the NCIApplication singleton: which item ids the
 * current vehicle supports, and whether lock status, sleep mode and the analytics connection
 * apply. The sleep dialog path goes from showSleepDialogIfNeeded to showSleepDialog, which builds
 * a dialog with createDialogBuilder. That dialog's button calls onSleepDialogConfirmed, which
 * records the shown flag and posts an event. The static instance lets the static entry point reach
 * the private dialog methods.
 */
package app.lifecycle;

import kotlin.collections.CollectionsKt;

import app.base.BaseApplication;
import resources.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.event.SleepDialogClickEvent;
import org.valmedex.service.nci.garritix.model.Vehicle;

public final class DashboardHelper {
    public static final DashboardHelper instance = new DashboardHelper();

    public enum EntryPoint {
        DASHBOARD,
        REMOTE_ACTIVITY
    }

    private DashboardHelper() {
    }

    /**
     * Checks only whether the application's analytics tracker is connected.
     */
    public static final boolean isServiceAvailable() {
        return NCIApplication.getInstance2().getAnalyticsTracker().isConnected();
    }

    /**
     * Returns false at once while isSleepDialogSupported returns false, and then shows nothing.
     * Past that check it returns true whether or not a dialog appears, showing one only when the
     * application has no session manager.
     */
    public static final boolean showSleepDialogIfNeeded(Context context) {
        if (!isSleepDialogSupported()) {
            return false;
        }
        if (!NCIApplication.getInstance2().hasSessionManager()) {
            instance.showSleepDialog(context);
        }
        return true;
    }

    /**
     * Returns an empty list when there is no current vehicle. Ids are added in the order checked,
     * then the list goes through CollectionsKt.sort. Both entry points add the same ids. Horn-lights vehicles
     * always get 4, and get 5 too unless the vehicle is "Z62". Lock/unlock adds 2 and 3 together.
     */
    public static final ArrayList getDashboardItems(EntryPoint type) {
        // A raw list of Integer item ids, returned to callers unparameterized.
        ArrayList arrayList = new ArrayList();
        // Read once, so every feature check below looks at the same vehicle.
        Vehicle currentVehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        if (currentVehicle != null) {
            if (currentVehicle.hasFeatureRemoteCharging()) {
                if (type == EntryPoint.DASHBOARD) {
                    arrayList.add(0);
                } else {
                    arrayList.add(0);
                }
            }
            if (currentVehicle.hasFeatureHvacRemoteControl()) {
                if (type == EntryPoint.DASHBOARD) {
                    arrayList.add(1);
                } else {
                    arrayList.add(1);
                }
            }
            if (currentVehicle.hasFeatureLanveVik() && !currentVehicle.isCurrentVehicle("Z62")) {
                if (type == EntryPoint.DASHBOARD) {
                    arrayList.add(5);
                } else {
                    arrayList.add(5);
                }
            }
            if (currentVehicle.hasFeatureLanveVik()) {
                if (type == EntryPoint.DASHBOARD) {
                    arrayList.add(4);
                } else {
                    arrayList.add(4);
                }
            }
            // Id 6 needs remote engine start without HVAC presettings; a vehicle with both
            // features does not get it.
            if (!currentVehicle.hasFeatureHvacPreSettings() && currentVehicle.hasFeatureRemoteStartEngine()) {
                if (type == EntryPoint.DASHBOARD) {
                    arrayList.add(6);
                } else {
                    arrayList.add(6);
                }
            }
            if (currentVehicle.hasFeatureLockUnlock()) {
                if (type == EntryPoint.DASHBOARD) {
                    arrayList.add(2);
                    arrayList.add(3);
                } else {
                    arrayList.add(2);
                    arrayList.add(3);
                }
            }
        }
        // Sorting fixes the returned order regardless of the order of the checks above. For
        // example, a vehicle not named "Z62" with that feature has 5 added before 4, but gets back
        // 4, 5.
        CollectionsKt.sort(arrayList);
        return arrayList;
    }

    /**
     * Follows attribute references (the true argument) and returns the raw data field of the
     * resolved value. For a color this is the packed color value, not a resource id.
     */
    public static final int resolveThemeAttribute(Context ctx, int i) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = ctx.getTheme();
        theme.resolveAttribute(i, typedValue, true);
        return typedValue.data;
    }

    /**
     * Sets only the themed style, title and message; showSleepDialog adds the button.
     */
    private final AlertDialog.Builder createDialogBuilder(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.alertDialogTheme);
        builder.setTitle(R.string.sleepDialogTitle);
        builder.setMessage(R.string.sleepDialogMessage);
        return builder;
    }

    /**
     * Needs both a cross-badged CCS vehicle and a session manager.
     */
    public static final boolean isSleepModeEnabled() {
        return NCIApplication.getInstance2().isCrossBadgedCcs() && NCIApplication.getInstance2().hasSessionManager();
    }

    public static final boolean isSleepDialogSupported() {
        return false;
    }

    public static final boolean isLockStatusEnabled() {
        Vehicle currentVehicle;
        NCIApplication application;
        Vehicle currentVehicle2 = NCIApplication.getInstance2().getCurrentVehicle2();
        boolean enabled = false;
        // The vehicle is read twice. The lock-status feature is checked on the first read and the
        // India cross-badge test on the second. Only when both reads are non-null and both tests
        // pass does NCIApplication.isRemoteControlEnabled decide the result; otherwise it stays
        // false.
        if (currentVehicle2 != null && currentVehicle2.hasFeatureLockStatus() && (application = NCIApplication.getInstance2()) != null && (currentVehicle = application.getCurrentVehicle2()) != null && !currentVehicle.isIndiaCrossBadgeVehicle()) {
            enabled = NCIApplication.isRemoteControlEnabled();
        }
        return enabled;
    }

    private final void showSleepDialog(Context context) {
        AlertDialog.Builder createDialogBuilder = createDialogBuilder(context);
        // The lambda forwards to the static handler, so the click needs no reference to this
        // helper.
        createDialogBuilder.setPositiveButton(context.getString(R.string.sleepDialogButton), (dialog, i) -> onSleepDialogConfirmed(dialog, i));
        Dialog dialog = createDialogBuilder.create();
        // Back presses and outside taps do not dismiss it; the positive button closes it through
        // onSleepDialogConfirmed.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Stores on the bridge that the deep-sleep dialog was shown and passes SleepDialogClickEvent(true) to org.greenrobot.eventbus.EventBus
     * before closing the dialog.
     */
    private static final void onSleepDialogConfirmed(DialogInterface dialog, int i) {
        BaseApplication.getInstance().getBridge().setDeepDialogShown(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new SleepDialogClickEvent(true));
        dialog.cancel();
    }
}
