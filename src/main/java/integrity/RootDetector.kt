package integrity

import android.app.ActivityManager
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * Tells whether the device is rooted: a build signed with test keys, an su binary on a usual
 * path, an installed root manager app, or a running root daemon.
 */
class RootDetector(
    private val packageManager: PackageManager,
    private val activityManager: ActivityManager?
) {

    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
                SU_PATHS.any { File(it).exists() } ||
                ROOT_PACKAGES.any { isInstalled(it) } ||
                activityManager?.runningAppProcesses.orEmpty().any { it.processName in ROOT_DAEMONS }

    private fun isInstalled(packageName: String): Boolean =
        try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    private companion object {
        val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/bin/.ext/su", "/system/usr/we-need-root/su", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"
        )
        val ROOT_PACKAGES = listOf(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su"
        )
        val ROOT_DAEMONS = setOf("daemonsu", "magiskd")
    }
}
