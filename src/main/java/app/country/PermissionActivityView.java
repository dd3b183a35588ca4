/*
 * Screen contract that receives its Activity, Android permission-request results and refresh
 * requests.
 */
package app.country;

import android.app.Activity;

import org.valmedex.service.core.view.ScreenContract;

public interface PermissionActivityView extends ScreenContract {
    void setParentActivity(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults);

    void refresh();
}
