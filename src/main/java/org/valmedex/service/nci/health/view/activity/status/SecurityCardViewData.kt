/*
 * Holds one security card's state and resolves its display resources. Each SecurityWarning maps
 * through an exhaustive when to a shared SecurityCardContent carrying a title string, icon
 * drawable and view id, and SecurityHolder.bind reads both the state flags and that content.
 */
package org.valmedex.service.nci.health.view.activity.status

import resources.R

data class SecurityCardViewData(
    val warningType: SecurityWarning,
    var hasWarning: Boolean,
    var statusText: Int,
    val warningStatus: Int = 0,
    val isEnableLock: Boolean = false,
    val isLockSilentPushRunning: Boolean = false
)
{
    /**
     * Bundles the three resource ids a card needs; the companion keeps one shared instance per
     * warning type, so every card of a type reuses the same object.
     */
    class SecurityCardContent constructor(var title: Int, var drawableRes: Int, var viewRes: Int) {
        companion object {
            val DOOR = SecurityCardContent(
                R.string.securityDoorTitle,
                R.drawable.icSecurityDoor,
                R.id.securityCardDoor

            )
            val TRUNK = SecurityCardContent(
                R.string.securityTrunkTitle,
                R.drawable.icSecurityTrunk,
                R.id.securityCardTrunk
            )
            val WINDOW = SecurityCardContent(
                R.string.securityWindowTitle,
                R.drawable.icSecurityWindow,
                R.id.securityCardWindow
            )
            val SUNROOF = SecurityCardContent(
                R.string.securitySunroofTitle,
                R.drawable.icSecuritySunroof,
                R.id.securityCardSunroof
            )
            val LOCK = SecurityCardContent(
                R.string.securityLockTitle,
                R.drawable.icSecurityLock,
                R.id.securityCardLock
            )
            val HAZARD = SecurityCardContent(
                R.string.securityHazardTitle,
                R.drawable.icSecurityHazard,
                R.id.securityCardHazard
            )
        }
    }

    /**
     * As a body property, content is computed once at construction from the immutable warningType
     * and is excluded from the data class equals and hashCode; the when has no else, so a new
     * SecurityWarning entry will not compile until it is mapped here.
     */
    val content = when (warningType) {
        SecurityWarning.DOOR ->  SecurityCardContent.DOOR
        SecurityWarning.TRUNK ->  SecurityCardContent.TRUNK
        SecurityWarning.WINDOW -> SecurityCardContent.WINDOW
        SecurityWarning.SUNROOF -> SecurityCardContent.SUNROOF
        SecurityWarning.LOCK -> SecurityCardContent.LOCK
        SecurityWarning.HAZARD -> SecurityCardContent.HAZARD
    }
}
