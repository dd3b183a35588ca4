package li;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ProgressBar;

import app.base.BaseApplication;

/**
 * The loading indicator of the legacy sign-in: a progress dialog over the current screen while a
 * token or the user id is fetched.
 */
public final class LoadingManager {

    public static final LoadingManager instance = new LoadingManager();

    private AlertDialog dialog;

    private LoadingManager() {
    }

    public void show() {
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .show();
    }

    public void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
