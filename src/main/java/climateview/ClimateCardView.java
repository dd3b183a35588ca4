package climateview;

import org.valmedex.service.nci.remote.model.temperature.Temperature;

/**
 * The contract of the climate entry card, as its presenter calls it.
 */
public interface ClimateCardView {
    /** Shows the preferred and next temperatures, the cabin temperature and the next start. */
    void updateView(Temperature preferred, Temperature internal, Float degree, String nextHvacStartDate);

    void setIndeterminateState(boolean isIndeterminate);
}
