package app.deviceinfo

class MinVersionChecker(private val deviceInfoProvider: DeviceInfoProvider = DeviceVersionProvider.INSTANCE) {

    /**
     * Returns true if the device version is greater or equals to the checked version,
     * or if either version can't be parsed
     */
    fun isVersionAtLeast(version: String?): Boolean {
        // Parsed as Double, so "10.1" compares numerically, but a dotted version like "8.1.0"
        // fails to parse and yields true.
        val deviceVersion: Double? = deviceInfoProvider.getReleaseVersion()?.toDoubleOrNull()
        val checkedVersion: Double? = version?.toDoubleOrNull()
        return if (deviceVersion != null && checkedVersion != null) {
            deviceVersion >= checkedVersion
        } else {
            true
        }
    }

}
