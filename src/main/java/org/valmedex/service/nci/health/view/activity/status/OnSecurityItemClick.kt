/*
 * Callback fired by SecurityHolder's lock button with the card's position, type, warning flag and
 * state addon.
 */
package org.valmedex.service.nci.health.view.activity.status

import app.state.view.StateViewAddon

interface OnSecurityItemClick {
    fun onSecurityItemClick(itemAdapterPosition: Int,warning: SecurityWarning, hasIssue: Boolean, stateViewAddon: StateViewAddon?)
}
