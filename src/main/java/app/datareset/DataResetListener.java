package app.datareset;

import org.valmedex.service.nci.datareset.model.DataReset;

import org.valmedex.service.core.service.common.Shutdownable;

/**
 * Listener notified when the data of a vehicle has been reset.
 */
public interface DataResetListener extends Shutdownable {

    /**
     * Called when the data associated with a vehicle has been reset.
     *
     * @param vin The vin associated with the data reset.
     *
     * @param dataReset The data reset.
     */
    void onDataReset(String vin, DataReset dataReset);
}
