package app.config;

import resources.R;

import apiconfig.StringResourceConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

public class NaApiConfigAlt extends StringResourceConfig {
    public NaApiConfigAlt() {
        // Same layout as NaApiConfig, but the ids come from the naAlt fields. apiKey still uses
        // the shared getBasePoiAuthKey().
        this.stringIdB = R.string.naAltStringIdB;
        this.stringIdS = R.string.naAltStringIdS;
        this.stringIdM = R.string.naAltStringIdM;
        this.stringIdD = R.string.naAltStringIdD;
        this.stringIdU = R.string.naAltStringIdU;
        this.stringIdN = this.fallbackIdL = R.string.naAltStringIdN;
        this.stringIdG = R.string.naAltStringIdG;
        this.apiKey = SecureAPIKeyUtil.getBasePoiAuthKey();
        this.stringIdO = R.string.naAltStringIdO;
        this.stringIdF = R.string.naAltStringIdF;
        // stringIdRParam, stringIdJ and stringIdR all share naAltStringIdR.
        this.stringIdRParam = R.string.naAltStringIdR;
        this.stringIdJ = R.string.naAltStringIdR;
        this.stringIdR = R.string.naAltStringIdR;
        this.stringIdT = R.string.naAltStringIdT;
        this.stringIdI = R.string.naAltStringIdI;
        this.stringIdJ2 = R.string.naAltStringIdJ2;
    }
}
