package app.config;

import app.resources.ResourceIds2;

import apiconfig.StringResourceConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

public class NaApiConfig extends StringResourceConfig {
    public NaApiConfig() {
        // Every id comes from the naStringId fields of ResourceIds2, except apiKey, which uses the
        // shared getApiKey().
        this.stringIdB = ResourceIds2.naStringIdB;
        this.stringIdS = ResourceIds2.naStringIdS;
        this.stringIdM = ResourceIds2.naStringIdM;
        this.stringIdD = ResourceIds2.naStringIdD;
        this.stringIdU = ResourceIds2.naStringIdU;
        // A chained assignment gives stringIdN and fallbackIdL the same id.
        this.stringIdN = this.fallbackIdL = ResourceIds2.naStringIdN;
        this.stringIdG = ResourceIds2.naStringIdG;
        this.apiKey = SecureAPIKeyUtil.getApiKey();
        this.stringIdO = ResourceIds2.naStringIdO;
        this.stringIdF = ResourceIds2.naStringIdF;
        // stringIdRParam, stringIdJ and stringIdR all share naStringIdR.
        this.stringIdRParam = ResourceIds2.naStringIdR;
        this.stringIdJ = ResourceIds2.naStringIdR;
        this.stringIdR = ResourceIds2.naStringIdR;
        this.stringIdT = ResourceIds2.naStringIdT;
        this.stringIdI = ResourceIds2.naStringIdI;
        this.stringIdJ2 = ResourceIds2.naStringIdJ2;
    }
}
