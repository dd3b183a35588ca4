/*
 * Security card categories, each mapped to display content by SecurityCardViewData.
 */
package org.valmedex.service.nci.health.view.activity.status

enum class SecurityWarning {
    DOOR,
    TRUNK,
    WINDOW,
    SUNROOF,
    LOCK,
    HAZARD
}
