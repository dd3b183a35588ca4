package org.valmedex.service.nci.srp.model;


/**
 * Gives each subclass instance one SrpModuleAPI, created on the first getSRP call and reused after
 * that. Each subclass computes its values through generate.
 */
public abstract class SRPBaseModel {

    private SrpModuleAPI srpModuleAPI;

    protected abstract String[] generate(String... params);

    protected final SrpModuleAPI getSRP() {
        if (srpModuleAPI != null) {
            return srpModuleAPI;
        }
        srpModuleAPI = new SrpModuleAPI();
        return srpModuleAPI;
    }

}
