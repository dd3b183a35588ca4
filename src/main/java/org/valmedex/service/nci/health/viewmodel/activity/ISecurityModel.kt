/*
 * Defines a model that exposes only a list of security card data.
 */
package org.valmedex.service.nci.health.viewmodel.activity

import org.valmedex.service.nci.health.view.activity.status.SecurityCardViewData

interface ISecurityModel {
    val securityCardViewDataList: List<SecurityCardViewData>
}
