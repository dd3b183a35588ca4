package app.notification.history;

import card.CardContract;

import java.util.List;

import org.valmedex.service.nci.notification.model.Notification;

/**
 * Contract for the notification history screen's model. Both NotificationHistoryActivityModel and
 * NotificationHistoryViewModel implement it. Paging uses pages of 20 with 1-based inclusive
 * indexes in both, so a change to one usually needs the same change in the other.
 */
public interface NotificationHistoryContract extends CardContract {

    /**
     * @return whether the model is loading some data
     */
    boolean isLoading();

    /**
     * Sets the current loading state
     */
    void setLoading(boolean loading);

    /**
     * Modifies the notification status to read if possible
     */
    void markAsRead(Notification notification);

    /**
     * Fetches the list of currently loaded notifications to be displayed
     */
    List getNotifications4();

    /**
     * Requests an additional set of notifications to append to already existing ones
     */
    void loadNextNotifications(boolean lazyLoad);

    /**
     * Records that the user has seen the notifications of the current vehicle
     */
    void markNotificationsViewed();

    /**
     * Updates the burglar alarm state of the current vehicle
     */
    void refreshCachedVehicle();

    /**
     * @return whether there are more items to be loaded
     */
    boolean hasMoreNotifications();
}
