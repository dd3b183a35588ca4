package vehiclehistory;

/**
 * Model of the driving-history card: refreshData loads the cockpit data whose total mileage the
 * card shows, and onCardClicked is told when the card opens the history screen.
 */
public interface VehicleHistoryEntryViewModel {
    void refreshData();

    void onCardClicked();
}
