/*
 * Wraps AcceptInvitationData under a required "data" key, both as JSON and as a Parcelable.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AcceptInvitationRequest(@Json(name = "data") val data: AcceptInvitationData) : Parcelable
