/*
 * Holds one boolean, shouldFinishActivity, with a Moshi adapter generated for it.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafetyConditionEvent(val shouldFinishActivity: Boolean)
