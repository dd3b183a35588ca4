package app.config;

import app.resources.ResourceIds2;

import apiconfig.StringResourceConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import resources.R;

public class NaApiConfig extends StringResourceConfig {
    public NaApiConfig() {
        // Every id comes from the naStringId fields of ResourceIds2, except apiKey, which uses the
        // shared getBasePoiAuthKey().
        this.stringIdB = R.string.naStringIdB;
        this.stringIdS = R.string.naStringIdS;
        this.stringIdM = R.string.naStringIdM;
        this.stringIdD = R.string.naStringIdD;
        this.stringIdU = R.string.naStringIdU;
        // A chained assignment gives stringIdN and fallbackIdL the same id.
        this.stringIdN = this.fallbackIdL = R.string.naStringIdN;
        this.stringIdG = R.string.naStringIdG;
        this.apiKey = SecureAPIKeyUtil.getBasePoiAuthKey();
        this.stringIdO = R.string.naStringIdO;
        this.stringIdF = R.string.naStringIdF;
        // stringIdRParam, stringIdJ and stringIdR all share naStringIdR.
        this.stringIdRParam = R.string.naStringIdR;
        this.stringIdJ = R.string.naStringIdR;
        this.stringIdR = R.string.naStringIdR;
        this.stringIdT = R.string.naStringIdT;
        this.stringIdI = R.string.naStringIdI;
        this.stringIdJ2 = R.string.naStringIdJ2;
    }
}
