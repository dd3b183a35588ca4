/*
 * Holds one invitation as a type, id and attribute set, decoded from JSON by Moshi and passed
 * between Android components as a Parcelable. The companion's static helpers read only the status
 * text of each attribute set.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Invitation(
    @Json(name = "type")
    val type: String,

    @Json(name = "id")
    val id: String,

    @Json(name = "attributes")
    val attributes: InvitationAttributes

) : Parcelable {

    companion object {

        /**------------------------------------------------------------------------------**
         * Counts the invitations that are awaiting acceptance, declined or expired.
         **------------------------------------------------------------------------------**/

        @JvmStatic
        fun shouldDisplayInvitation(invitationList: List<InvitationAttributes>): Int {
            // Status matching is exact and case-sensitive, so each element adds at most 1, and an
            // empty list gives 0.
            return invitationList.count { invitation ->
                invitation.invitationStatus == "AWAITING_ACCEPTANCE"
                        || invitation.invitationStatus == "DECLINED"
                        || invitation.invitationStatus == "EXPIRED"
            }
        }

        @JvmStatic
        fun hasAwaitingAcceptance(invitationList: List<InvitationAttributes>): Boolean {
            // Stops at the first match; an empty list gives false.
            return invitationList.any { invitation ->
                invitation.invitationStatus == "AWAITING_ACCEPTANCE"
            }
        }
    }
}
