package app.config;

import app.resources.ResourceIds2;

import apiconfig.StringResourceConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import resources.R;

public class NaApiConfig extends StringResourceConfig {
    public NaApiConfig() {
        // Every id comes from the naStringId fields of ResourceIds2, except apiKey, which uses the
        // shared getBasePoiAuthKey().
        this.currentLocationLabelId = R.string.naStringIdB;
        this.currentLocationTitleId = R.string.naStringIdS;
        this.activityNotAllowedErrorLabelId = R.string.naStringIdM;
        this.cancelLabelId = R.string.naStringIdD;
        this.genericErrorLabelId = R.string.naStringIdU;
        // As in StringResourceConfig, the location and default permission labels share one id.
        this.locationPermissionLabelId = this.defaultPermissionLabelId = R.string.naStringIdN;
        this.googleErrorMessageId = R.string.naStringIdG;
        this.apiKey = SecureAPIKeyUtil.getBasePoiAuthKey();
        this.poiLiveSearchErrorMessageId = R.string.naStringIdO;
        this.globalSearchFieldDescriptionId = R.string.naStringIdF;
        // The global search descriptions with a parameter, close and text query share naStringIdR.
        this.globalSearchFieldWithParamDescriptionId = R.string.naStringIdR;
        this.globalSearchCloseDescriptionId = R.string.naStringIdR;
        this.globalSearchTextQueryDescriptionId = R.string.naStringIdR;
        this.voiceQueryProvideQueryDescriptionId = R.string.naStringIdT;
        this.voiceQueryFailedDescriptionId = R.string.naStringIdI;
        this.geolocationErrorLabelId = R.string.naStringIdJ2;
    }
}
