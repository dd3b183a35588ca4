package org.valmedex.service.nci.health.view.activity.status

import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIdsPrimary

/**
 * Display state for one security card. statusText is a string resource id. The remaining flags
 * default to off and warningStatus to 0.
 */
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
     * Resources for each warning type: the title string, the icon drawable, and the id given to
     * the card's root view on bind.
     */
    class SecurityCardContent constructor(var title: Int, var drawableRes: Int, var viewRes: Int) {
        companion object {
            val DOOR = SecurityCardContent(
                ResourceIds2.securityDoorTitle,
                ResourceIdsPrimary.icSecurityDoor,
                ResourceIds.securityCardDoor

            )
            val TRUNK = SecurityCardContent(
                ResourceIds2.securityTrunkTitle,
                ResourceIdsPrimary.icSecurityTrunk,
                ResourceIds.securityCardTrunk
            )
            val WINDOW = SecurityCardContent(
                ResourceIds2.securityWindowTitle,
                ResourceIdsPrimary.icSecurityWindow,
                ResourceIds.securityCardWindow
            )
            val SUNROOF = SecurityCardContent(
                ResourceIds2.securitySunroofTitle,
                ResourceIdsPrimary.icSecuritySunroof,
                ResourceIds.securityCardSunroof
            )
            val LOCK = SecurityCardContent(
                ResourceIds2.securityLockTitle,
                ResourceIdsPrimary.icSecurityLock,
                ResourceIds.securityCardLock
            )
            val HAZARD = SecurityCardContent(
                ResourceIds2.securityHazardTitle,
                ResourceIdsPrimary.icSecurityHazard,
                ResourceIds.securityCardHazard
            )
        }
    }

    /**
     * Exhaustive when: a new SecurityWarning value without a case here fails to compile. It is
     * fixed at construction because warningType is a val.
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
