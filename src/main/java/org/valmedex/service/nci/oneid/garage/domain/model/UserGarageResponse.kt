/*
 * Wraps a single optional UserGarageData payload, which stays null unless set.
 */
package org.valmedex.service.nci.oneid.garage.domain.model

import org.valmedex.service.nci.oneid.garage.data.model.UserGarageData

data class UserGarageResponse(
    var data: UserGarageData? = null
)
