package app.deviceinfo;

/**
 * Tells the release version of the device's operating system.
 */
public interface DeviceInfoProvider {
    String getReleaseVersion();
}
