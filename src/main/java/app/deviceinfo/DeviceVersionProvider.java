/*
 * Reports the Android OS release string through a single shared DeviceInfoProvider instance.
 */
package app.deviceinfo;

import android.os.Build;

public final class DeviceVersionProvider implements DeviceInfoProvider {

    public static final DeviceVersionProvider INSTANCE = new DeviceVersionProvider();
    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private DeviceVersionProvider() {}

    @Override
    public String getReleaseVersion() {
       return Build.VERSION.RELEASE;
    }
}
