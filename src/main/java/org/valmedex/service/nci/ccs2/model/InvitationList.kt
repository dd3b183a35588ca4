/*
 * Models a JSON object whose "data" key holds a list of Invitation, read by a generated Moshi
 * adapter and passable as an Android Parcelable, plus shared string constants.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InvitationList(
        @Json(name = "data")
        val data: List<Invitation>
) : Parcelable

const val INVITATION = "Invitation"
const val ADD_USER = ""
const val DELEGATION_DETAILS = "DelegationDetails"
const val DELEGATED_AUTHORITY_RESPONSE = "DelegatedAuthorityResponse"
