package app.config;

import resources.R;

import apiconfig.StringResourceConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

public class NaApiConfigAlt extends StringResourceConfig {
    public NaApiConfigAlt() {
        // Same layout as NaApiConfig, but the ids come from the naAlt fields. apiKey still uses
        // the shared getBasePoiAuthKey().
        this.currentLocationLabelId = R.string.naAltStringIdB;
        this.currentLocationTitleId = R.string.naAltStringIdS;
        this.activityNotAllowedErrorLabelId = R.string.naAltStringIdM;
        this.cancelLabelId = R.string.naAltStringIdD;
        this.genericErrorLabelId = R.string.naAltStringIdU;
        this.locationPermissionLabelId = this.defaultPermissionLabelId = R.string.naAltStringIdN;
        this.googleErrorMessageId = R.string.naAltStringIdG;
        this.apiKey = SecureAPIKeyUtil.getBasePoiAuthKey();
        this.poiLiveSearchErrorMessageId = R.string.naAltStringIdO;
        this.globalSearchFieldDescriptionId = R.string.naAltStringIdF;
        // The global search descriptions with a parameter, close and text query share naAltStringIdR.
        this.globalSearchFieldWithParamDescriptionId = R.string.naAltStringIdR;
        this.globalSearchCloseDescriptionId = R.string.naAltStringIdR;
        this.globalSearchTextQueryDescriptionId = R.string.naAltStringIdR;
        this.voiceQueryProvideQueryDescriptionId = R.string.naAltStringIdT;
        this.voiceQueryFailedDescriptionId = R.string.naAltStringIdI;
        this.geolocationErrorLabelId = R.string.naAltStringIdJ2;
    }
}
