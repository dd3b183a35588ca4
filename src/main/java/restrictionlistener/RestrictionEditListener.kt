package restrictionlistener

import org.valmedex.service.nci.restrictions.model.BaseRestriction
import org.valmedex.service.nci.restrictions.model.area.DalraVia
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction

/**
 * The restrictions screen's answers to a row: open the tapped restriction's editor, or save a
 * restriction whose switch was turned.
 */
interface RestrictionEditListener {

    fun openSpeedRestriction(speedRestriction: SpeedRestriction)

    fun openDalraVia(dalraVia: DalraVia)

    fun openTimeRestriction(timeRestriction: TimeRestriction)

    fun onRestrictionSaved(restriction: BaseRestriction)
}
