package sharing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One user a vehicle is shared with, as the sharing list hands it to the role settings screen in
 * the "user_item" extra. An item whose fields are all "" stands for a new invitation.
 */
@Parcelize
data class AuthorityUserItem(
    val id: String?,
    val type: String?,
    val displayName: String?,
    val expiryDate: String?,
    val roleId: String?,
    val roleName: String?,
    val roleDescription: String?
) : Parcelable
