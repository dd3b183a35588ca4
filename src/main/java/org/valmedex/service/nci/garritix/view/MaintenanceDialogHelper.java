/*
 * Single shared helper that shows a non-cancelable maintenance dialog in the current activity. It
 * skips the dialog when the notice's end time equals the end time the user already acknowledged.
 * The dialog is reused through the "info" fragment tag. Pressing OK stores the notice's end time
 * as acknowledged and posts BottomSheetVisibility(true).
 */
package org.valmedex.service.nci.garritix.view;

import app.dialog.AlertDialogFragment;

import app.dialog.DialogClickListener;

import app.util.DateTimeUtils;

import app.bottomsheet.BottomSheetVisibility;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseApplication;

import org.valmedex.service.core.view.BaseActivity;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.RemoteConfigManager;
import org.valmedex.service.nci.garritix.model.MaintenanceNotice;

import android.app.Activity;
import android.content.DialogInterface;

public final class MaintenanceDialogHelper {

    /**
     * The only instance, since the constructor is private.
     */
    public static final MaintenanceDialogHelper INSTANCE = new MaintenanceDialogHelper();

    private MaintenanceDialogHelper() {
    }

    /**
     * One static listener is shared by every dialog this helper configures.
     */
    private static final DialogClickListener dialogListener = new DialogClickListener() {

        @Override
        public void onNegativeClicked(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        @Override
        public void onPositiveClicked(DialogInterface dialog, int which) {
            long lastUpdateTime;
            MaintenanceNotice notice = RemoteConfigManager.INSTANCE.getMaintenanceNotice();
            if (notice != null) {
                String date = notice.getEndTime();
                if (date != null) {
                    // Parsed with the same pattern as in showDowntimeDialog, so the stored
                    // millisecond value compares equal on the next call and that notice is
                    // skipped.
                    lastUpdateTime = DateTimeUtils.parseDate(date,"yyyy-MM-dd'T'HH:mm:ss.SSSZ").getTime();
                    NCIApplication.getInstance2().getBridge().setMaintenanceAcknowledgedTime(lastUpdateTime);
                }
            }
            // Posted whether or not an end time was stored.
            EventBus.getDefault().post(new BottomSheetVisibility(true));
            dialog.dismiss();
        }
    };

    /**
     * Shows the maintenance dialog unless it was already acknowledged for the current end time.
     */
    public final void showDowntimeDialog(String title, String message) {
        long lastUpdateTime = NCIApplication.getInstance2().getBridge().getMaintenanceAcknowledgedTime();
        MaintenanceNotice notice = RemoteConfigManager.INSTANCE.getMaintenanceNotice();
        long maintenanceNoticeTime = DateTimeUtils.parseDate(notice != null ? notice.getEndTime() : null,"yyyy-MM-dd'T'HH:mm:ss.SSSZ").getTime();
        // An exact millisecond match with the acknowledged time means this notice was already
        // confirmed.
        if (maintenanceNoticeTime == lastUpdateTime)
            return;
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        // Shown only over BaseActivity screens, and never over DowntimeActivity.
        if (activity instanceof BaseActivity && !(activity instanceof DowntimeActivity)) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // An existing "info" dialog is reconfigured and shown again rather than adding a
            // second one.
            AlertDialogFragment alertDialogFragment = (AlertDialogFragment) baseActivity.getSupportFragmentManager().findFragmentByTag("info");
            if (alertDialogFragment == null) {
                alertDialogFragment = AlertDialogFragment.newInstance();
                configureDialog(title, message, alertDialogFragment);
                baseActivity.getSupportFragmentManager().beginTransaction().add(alertDialogFragment, "info").commit();
            } else {
                configureDialog(title, message, alertDialogFragment);
                baseActivity.getSupportFragmentManager().beginTransaction().show(alertDialogFragment).commit();
            }
        }
    }

    /**
     * The first parameter becomes the title and the second becomes the body.
     */
    private void configureDialog(String message, String message2, AlertDialogFragment alertDialogFragment) {
        alertDialogFragment.setTitleAndMessage(message, message2);
        alertDialogFragment.setDialogType(1);
        // Non-cancelable, so the dialog closes only through OK, which also records the
        // acknowledgement.
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.setPositiveButtonRes(android.R.string.ok);
        alertDialogFragment.setListener(dialogListener);
    }
}
