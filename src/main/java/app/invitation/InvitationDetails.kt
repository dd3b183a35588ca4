package app.invitation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One invitation to share a vehicle, as the invitation list hands it to the invitation screens in
 * the "secondary_user_details" extra: who invites, until when, with which access and for which
 * model. The inviter's name is the list's user name of the owner, and its first and last names
 * are that name's first word and the rest, unless the sender gives others; the inviter's address
 * is that name too (the list answers no e-mail address), and the message is only known when the
 * sender sets it; the invitation's date is its due date unless the sender gives another.
 */
@Parcelize
data class InvitationDetails @JvmOverloads constructor(
    val invitationId: String,
    val ownerName: String?,
    val expiryDate: String?,
    val accessLevel: String?,
    val accessDescription: String?,
    val modelName: String?,
    val firstName: String? = ownerName?.substringBefore(' '),
    val lastName: String? = ownerName?.substringAfter(' ', ""),
    val invitationDate: String? = expiryDate,
    val userName: String? = ownerName,
    val ownerEmail: String? = ownerName,
    val message: String? = null
) : Parcelable
