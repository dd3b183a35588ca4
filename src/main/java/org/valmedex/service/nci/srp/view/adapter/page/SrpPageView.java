/*
 * Contract for one page of the SRP flow: the page receives its parent SrpView, and it exposes
 * get/set pairs for a DevicesDataList list and for GenerateOtpRequest device details, plus its
 * analytics screen.
 */
package org.valmedex.service.nci.srp.view.adapter.page;

import app.evreza.SrpView;

import analytics3.AnalyticsScreen;

import java.util.ArrayList;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.srp.model.DevicesDataList;
import org.valmedex.service.nci.srp.model.GenerateOtpRequest;

public interface SrpPageView extends ScreenContract {
    void setParentViewModel(SrpView createSrpMainViewModel);

    ArrayList<DevicesDataList> getDeviceDataList();

    void setDeviceDataList(ArrayList<DevicesDataList> deviceDataList);

    GenerateOtpRequest getDeviceDetails();

    void setDeviceDetails(GenerateOtpRequest deviceDetails);

    AnalyticsScreen getScreenName();
}
