package listeners;

import org.valmedex.service.nci.restrictions.model.BaseRestriction;
import org.valmedex.service.nci.restrictions.model.area.DalraVia;
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction;
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction;

/**
 * What a restriction row reports: a tap on a speed, area or time restriction, or a turned switch.
 */
public interface RestrictionClickListener {

    void onSpeedRestrictionClicked(SpeedRestriction speedRestriction);

    void onDalraViaClicked(DalraVia dalraVia);

    void onTimeRestrictionClicked(TimeRestriction timeRestriction);

    void onRestrictionChanged(BaseRestriction restriction);
}
