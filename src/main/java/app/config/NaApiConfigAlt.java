package app.config;

import app.resources.ResourceIds2;

import apiconfig.StringResourceConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

public class NaApiConfigAlt extends StringResourceConfig {
    public NaApiConfigAlt() {
        // Same layout as NaApiConfig, but the ids come from the naAlt fields. apiKey still uses
        // the shared getApiKey().
        this.stringIdB = ResourceIds2.naAltStringIdB;
        this.stringIdS = ResourceIds2.naAltStringIdS;
        this.stringIdM = ResourceIds2.naAltStringIdM;
        this.stringIdD = ResourceIds2.naAltStringIdD;
        this.stringIdU = ResourceIds2.naAltStringIdU;
        this.stringIdN = this.fallbackIdL = ResourceIds2.naAltStringIdN;
        this.stringIdG = ResourceIds2.naAltStringIdG;
        this.apiKey = SecureAPIKeyUtil.getApiKey();
        this.stringIdO = ResourceIds2.naAltStringIdO;
        this.stringIdF = ResourceIds2.naAltStringIdF;
        // stringIdRParam, stringIdJ and stringIdR all share naAltStringIdR.
        this.stringIdRParam = ResourceIds2.naAltStringIdR;
        this.stringIdJ = ResourceIds2.naAltStringIdR;
        this.stringIdR = ResourceIds2.naAltStringIdR;
        this.stringIdT = ResourceIds2.naAltStringIdT;
        this.stringIdI = ResourceIds2.naAltStringIdI;
        this.stringIdJ2 = ResourceIds2.naAltStringIdJ2;
    }
}
