package org.valmedex.service.nci.srp.view.adapter.page;

import app.evreza.SrpView;

import java.util.ArrayList;

import org.valmedex.service.core.view.ScreenContract;

/**
 * Contract for one page of the SRP screen. The caller supplies the parent view model and the
 * device list.
 */
public interface SrpPageView extends ScreenContract {
    void setParentViewModel(SrpView createSrpMainViewModel);

    void setDeviceDataList(ArrayList deviceDataList);
}
