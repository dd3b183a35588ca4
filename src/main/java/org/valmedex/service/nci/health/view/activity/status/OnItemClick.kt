/*
 * Click callback that StatusAdapter hands to each StatusHolder, for card toggles or support
 * requests.
 */
package org.valmedex.service.nci.health.view.activity.status

import org.valmedex.service.nci.health.model.Warning

interface OnItemClick {
    fun onItemClick(itemAdapterPosition: Int, warning: Warning, isExpand: Boolean, hasIssue: Boolean)
    fun onGetSupportClick(warning: Warning)
}
