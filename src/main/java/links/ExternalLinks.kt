package links

import app.util.OneIdUtils

/** Pages that open in the phone's browser rather than in the app's web view. */
object ExternalLinks {
    /** The ownership dashboard page. */
    fun getExternalUrl(): String = OneIdUtils.getOwnershipUrl()
}
