package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * The saved routes of a vehicle, as the favourite-route list call returns them.
 */
@Parcelize
data class FavoriteRouteAttributes(
  @Json(name = "routes") val routes: List<Route>? = null
) : Parcelable
