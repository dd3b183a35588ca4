package org.valmedex.service.nci.srpinhouse.model

/**
 * Carries whether a route was modified.
 */
data class RouteEditEvent(val isModified: Boolean = false)
