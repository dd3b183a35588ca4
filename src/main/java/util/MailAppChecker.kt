package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Tells whether an app on the device takes "mailto:" links, so a screen can open the mail composer.
 */
object MailAppChecker {

    @JvmStatic
    fun isMailAppAvailable(context: Context): Boolean =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).resolveActivity(context.packageManager) != null
}
