/*
 * A parcelable record of a service's id, its activation state and its per-feature states,
 * serialized by a Moshi-generated adapter. The JSON key "activationState" maps to the state
 * property, which defaults to UNDEFINED. The companion lists the known state strings.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ServiceState(
    @field:Json(name = "id") var id: String?,
    @field:Json(name = "activationState") var state: String? = STATE_UNDEFINED,
    @field:Json(name = "features") var features: List<FeatureState?>?
) : Parcelable {

  companion object {

    const val STATE_ACTIVATED = "ACTIVATED"
    const val STATE_DEACTIVATED = "DEACTIVATED"
    const val STATE_UNDEFINED = "UNDEFINED"
    const val STATE_NOT_APPLICABLE = "NOT_APPLICABLE"
    const val STATE_ACTIVATION_IN_PROGRESS = "ACTIVATION_IN_PROGRESS"
    const val STATE_DEACTIVATION_IN_PROGRESS = "DEACTIVATION_IN_PROGRESS"
  }
}
