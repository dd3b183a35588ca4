/*
 * Contract for a restrictions screen. It loads restrictions for an id and adds or updates speed,
 * time and DalraVia restrictions for that id. The view can be shut down through Shutdownable.
 * DefaultImpl gives callers a way to call getRestrictionsAsync while leaving requiresRefresh at
 * its default.
 */
package app.restrictions.view;

import org.valmedex.service.nci.restrictions.model.area.DalraVia;
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction;
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction;

import org.valmedex.service.core.service.common.Shutdownable;

public interface RestrictionsView extends Shutdownable {

    void getRestrictionsAsync(String id, boolean requiresRefresh);

    void addSpeedRestriction(String id, SpeedRestriction speedRestriction);

    void addTimeRestriction(String id, TimeRestriction timeRestriction);

    void addDalraVia(String id, DalraVia dalraVia);

    void updateSpeedRestriction(String id, SpeedRestriction speedRestriction);

    void updateTimeRestriction(String id, TimeRestriction timeRestriction);

    void updateDalraVia(String id, DalraVia dalraVia);

    abstract class DefaultImpl {
        /**
         * The mask flags which arguments the caller left out. A non-null marker is always
         * rejected.
         */
        public static void getRestrictionsAsyncDefaults(RestrictionsView view, String id, boolean requiresRefresh, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRestrictionsAsync");
            } else {
                // Bit 2 marks requiresRefresh as omitted, so it becomes true. For example, a mask
                // of 2 with false passed still loads with true, and a mask of 0 keeps whatever was
                // passed.
                if ((mask & 2) != 0) {
                    requiresRefresh = true;
                }

                view.getRestrictionsAsync(id, requiresRefresh);
            }
        }
    }
}
