/*
 * Checks that PermissionUtils reports fine location as missing until it is granted on the
 * application. It also checks that granting it does not turn on the notifications permission.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void permissionCountsOnlyOnceGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String location = "android.permission.ACCESS_FINE_LOCATION";
        // A new Robolectric application holds no runtime permissions, so the check starts out
        // false.
        assertFalse(PermissionUtils.hasPermission(activity, location));

        Application application = RuntimeEnvironment.getApplication();
        // The grant is made on the application's shadow, yet the check runs against the activity,
        // so the activity's context must reflect it.
        Shadows.shadowOf(application).grantPermissions(location);
        assertTrue(PermissionUtils.hasPermission(activity, location));
        // Only fine location was granted, so the post-notifications check stays false.
        assertFalse(PermissionUtils.hasPostNotificationsPermission(activity));
    }
}
