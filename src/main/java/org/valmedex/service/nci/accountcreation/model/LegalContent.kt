/*
 * Holds one legal text and its metadata. Every field is nullable, so any JSON key may be absent.
 * @Parcelize supplies the Parcelable implementation.
 */
package org.valmedex.service.nci.accountcreation.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LegalContent(
    @Json(name = "type")
    val type: String?,
    
    @Json(name = "version")
    val version: String?,
    
    @Json(name = "validationType")
    val validationType: String?,
    
    @Json(name = "title")
    val title: String?,
    
    @Json(name = "content")
    val content: String?,
    
    @Json(name = "applicationDate")
    val applicationDate: String?,
) : IAccountCreation, Parcelable
