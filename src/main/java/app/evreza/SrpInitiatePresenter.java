/*
 * Operations the SRP initiate screen uses to hold, check, confirm, save and submit a new code.
 */
package app.evreza;

public interface SrpInitiatePresenter {

    void saveSrpCode(final String vin, final String initiateCode);

    void setInitiateCode(final String code);

    void submitSrpInitiate();

    String validateSrpInput(String vin, int srpCodeLength);

    String validateSrpCodeMatch(String vin, int srpCodeLength);

}
