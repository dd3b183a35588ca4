/*
 * Contract for a charge-history screen. It covers display and refresh callbacks, a LiveData
 * accessor, list filtering, and formatters whose string results fit the duration and energy
 * parameters of createChargeHistoryCard.
 */
package app.battery.viewmodel;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.valmedex.service.nci.battery.model.Charge;
import org.valmedex.service.nci.battery.model.ChargeHistoryCardModel;

public interface ChargeHistoryView {
    void showChargeLevel(int rowIndex);
    void refreshChargeHistory();
    void setChargingEnabled(boolean enabled);

    /**
     * This is a raw LiveData with no type argument, so values read from it are Object and need a
     * cast.
     */
    LiveData getViewModel();

    String formatEnergy(double source);

    List<ChargeHistoryCardModel> filterChargeHistory(List<ChargeHistoryCardModel> history);

    int getChargeLevel(int rowIndex);
    String formatChargeDuration(int minutes);
    String formatChargeRange(int level);
    ChargeHistoryCardModel createChargeHistoryCard(Charge model, int position, int level, String duration, String energy);
}
