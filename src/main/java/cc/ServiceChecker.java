package cc;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Checks, before the sign-in page opens, that Google Play services are ready on the device; when
 * they are not and the user can set them right, the platform's dialog for that is shown.
 */
public final class ServiceChecker {
    private static final int REQUEST_CODE = 9000;

    private final Activity activity;

    public ServiceChecker(Activity activity) {
        this.activity = activity;
    }

    public void check() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS && availability.isUserResolvableError(status)) {
            Dialog dialog = availability.getErrorDialog(activity, status, REQUEST_CODE);
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
