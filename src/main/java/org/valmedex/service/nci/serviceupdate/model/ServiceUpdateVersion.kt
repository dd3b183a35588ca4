/*
 * Holds six optional strings about a user's app install, from user id to language, which
 * ServiceUpdateVersionJsonAdapter reads from and writes to JSON.
 */
package org.valmedex.service.nci.serviceupdate.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceUpdateVersion(val userId: String?,
                                val appVersion: String?,
                                val platform: String?,
                                val brand: String?,
                                val countryCode: String?,
                                val language: String?)
