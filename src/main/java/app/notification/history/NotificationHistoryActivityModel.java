/*
 * Backs a paged notification history screen for the current vehicle. It asks the database service
 * for 20-item pages by index range, and it handles the EVENT_GET_NOTIFICATIONS results on the main
 * thread: each page is filtered by vehicle type, its unread items are picked out, and the result
 * is pushed to the attached NotificationListView. nextIndex, fetchEnded and unreadFetchInProgress
 * are shared between the request methods and the result handler, so attachView or startRefresh
 * must set the index before paging starts. A pending unread fetch holds back paged fetches until a
 * result clears it. Load times go to screen analytics, and read-state changes go out through the
 * database service and the unread flag in preferences.
 */
package app.notification.history;

import analytics.ScreenAnalytics;
import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.crypto.NciPreferences;
import app.di.registry.ServiceRegistry;
import notification.event.NotificationUnreadFlagEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.logging.NciLog;
import analytics3.AnalyticsScreen;
import app.notification.ui.NotificationListView;
import app.util.DateTimeUtils;
import app.vehicle2.BurglarAlarmController;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.CarsModel;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.notification.com.INotificationServer;
import org.valmedex.service.nci.notification.model.Notification;
import org.valmedex.service.nci.notification.model.Notifications;
import org.valmedex.service.nci.notification.model.UpdateNotification;

public class NotificationHistoryActivityModel extends ViewModel
        implements NotificationHistoryContract {

    /**
     * Holds only the most recent page after filtering, because handleNotifications and both filter
     * helpers replace it with a new list each time; startRefresh and fetchUnreadNotifications also
     * empty it.
     */
    private List notifications;

    /**
     * 1-based start of the next page to request, or -1 until attachView first runs; the result
     * handler advances it by the unfiltered page size.
     */
    private int nextIndex = -1;
    private boolean loading;
    /**
     * Set once a page comes back with fewer than 20 items or none; hasMoreNotifications reports
     * its negation and startRefresh resets it.
     */
    private boolean fetchEnded;
    /**
     * Elapsed-realtime start of a timed load, or 0 when no timing is pending; reportLoadTime logs
     * once and then resets it.
     */
    private long loadStartTime = 0;
    /**
     * Chooses the analytics metric: true for a scroll load started by loadNextNotifications(true),
     * false for a refresh.
     */
    private boolean measureLoad = false;
    private NotificationListView view;
    /**
     * True from fetchUnreadNotifications until the next notifications result; while it is set,
     * loadNextNotifications and startRefresh do not request pages.
     */
    private boolean unreadFetchInProgress = false;
    /**
     * Unread items from the latest page only, cleared at the start of each non-empty
     * handleNotifications pass.
     */
    ArrayList unreadNotifications = new ArrayList();
    /**
     * Never cleared in this class, so it keeps gathering entries across results for the life of
     * the model.
     */
    ArrayList allUnreadNotifications = new ArrayList();

    /**
     * Filters the page by vehicle type into a fresh stored list, closes the screen when nothing
     * remains, and otherwise decides what to show. The filter helpers also remove entries from the
     * caller's list itself, so the later steps here read the filtered list.
     */
    private void handleNotifications(List list) {
        notifications = new ArrayList();
        if (NCIApplication.getInstance2().isJ55Vehicle()) {
            removeAbsAlerts(list);
        } else if (NCIApplication.getInstance2().isSpecialVehicleSa()) {
            removeCrashAlerts(list);
        } else {
            if (notifications == null) {
                notifications = new ArrayList(list);
            } else {
                NciLog.warn("NotificationHistoryActivityModel", "NOTIFY" + list);
                notifications.addAll(list);
                NciLog.warn("NotificationHistoryActivityModel", "NOTIFY" + notifications);
            }
        }

        // An empty result after filtering closes the screen, for example a page made only of
        // "abs.alert" items on a J55 vehicle.
        if (notifications.isEmpty()) {
            if (view != null) {
                view.onBack();
            }
        } else {

            unreadNotifications.clear();

            // Collects the unread items of this page; allUnreadNotifications is appended with the
            // current unread list on every loop pass.
            for (int i = 0; i < list.size(); i++) {
                if (!((Notification) list.get(i)).isRead()) {
                    unreadNotifications.add(list.get(i));
                }

                allUnreadNotifications.addAll(unreadNotifications);
            }

            if (view != null) {
                // When preferences flag the user as having unread notifications, only the unread
                // items of this page are shown. A page with no unread items closes the screen only
                // if nothing unread was gathered earlier, and otherwise shows nothing. Without the
                // flag, the whole filtered page is shown.
                if (NCIApplication.getInstance2().getBridge().isUnreadNotification(NCIApplication.getInstance2().getUserId2())) {
                    if (unreadNotifications.isEmpty() && allUnreadNotifications.isEmpty()) {
                        view.onBack();
                    } else if (!unreadNotifications.isEmpty()) {
                        view.showNotifications(unreadNotifications, unreadFetchInProgress);
                    }
                } else {
                    view.showNotifications(list, unreadFetchInProgress);
                }
            }
        }
    }

    /**
     * Logs the time elapsed since loadStartTime; a start at 10,000 ms and a result at 10,750 ms
     * logs 750 ms. It then zeroes the start, so a later result without a new start logs nothing.
     */
    private void reportLoadTime() {
        if (loadStartTime != 0) {
            long loadTime = SystemClock.elapsedRealtime() - loadStartTime;
            loadStartTime = 0;

            if (measureLoad) {
                ScreenAnalytics.instance.logInfiniteScroll(AnalyticsScreen.NOTIFICATION_HISTORY_VEHICLE, loadTime);
                measureLoad = false;
            } else {
                ScreenAnalytics.instance.logRefreshComplete(AnalyticsScreen.NOTIFICATION_HISTORY_VEHICLE, loadTime);
            }
        }
    }

    /**
     * Deletes "abs.alert" items from the caller's list in place through its iterator and copies
     * the rest into a new stored list; items with a null rule key stay.
     */
    private void removeAbsAlerts(List list) {
        notifications = new ArrayList();
        NciLog.warn("NotificationHistoryActivityModel", "Before Iteration " + list.size());

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Notification next = (Notification) iterator.next();
            if (next.getRuleKey() != null && next.getRuleKey().equals("abs.alert")) {
                NciLog.warn("NotificationHistoryActivityModel", "Removed Element " + next);
                iterator.remove();
            }
        }

        NciLog.warn("NotificationHistoryActivityModel", "After Iteration " + list.size());

        notifications.addAll(list);
    }

    /**
     * Same pass as removeAbsAlerts, but it drops "crash.detection.alert" items and is used for
     * special vehicles.
     */
    private void removeCrashAlerts(List list) {
        notifications = new ArrayList();
        NciLog.warn("NotificationHistoryActivityModel", "Before Iteration " + list.size());

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Notification next = (Notification) iterator.next();
            if (next.getRuleKey() != null && next.getRuleKey().equals("crash.detection.alert")) {
                NciLog.warn("NotificationHistoryActivityModel", "Removed Element " + next);
                iterator.remove();
            }
        }

        NciLog.warn("NotificationHistoryActivityModel", "After Iteration " + list.size());

        notifications.addAll(list);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean b) {
        loading = b;
    }

    @Override
    public void markAsRead(Notification notification) {
        // Only UNREAD items are sent to the database service; a null notification or any other
        // status does nothing.
        if (notification != null
                && notification.getStatus().equals("UNREAD")) {
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDatabaseService().showProgress(notification.getNotificationId());
        }
    }

    @Override
    public List getNotifications4() {
        return notifications;
    }

    /**
     * Requests the inclusive range nextIndex to nextIndex + 19, which is 20 items; with nextIndex
     * 21 it asks for 21 to 40. Timing is armed after the request, and only when measureLoad is
     * true.
     */
    @Override
    public void loadNextNotifications(boolean measureLoad) {
        NciLog.warnSecondary("NotificationHistoryActivityModel", "getNextNotifications() called");
        // A pending unread fetch suppresses the page request, but measureLoad and the timer are
        // still set.
        if (!unreadFetchInProgress) {
            fetchNotifications(nextIndex, nextIndex + 19);
        }
        this.measureLoad = measureLoad;
        if (measureLoad) {
            loadStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Stores the current UTC time as the last-read stamp for the current VIN, clears its unread
     * flag, and posts NotificationUnreadFlagEvent(false) so subscribers elsewhere see the cleared
     * flag; without a VIN nothing happens.
     */
    @Override
    public void markNotificationsViewed() {
        if (NCIApplication.hasVehicleVin()) {
            String date = DateTimeUtils.formatDateUtc(DateTimeUtils.currentDate(),
                    "yyyy-MM-dd'T'HH:mm:ss'Z'");
            BaseApplication.getInstance().getBridge().setLastReadNotifications(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(),
                    date);

            BaseApplication.getInstance().getBridge().setHasUnreadNotifications(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin(),
                    Boolean.FALSE);

            NciPreferences prefs = BaseApplication.getInstance().getBridge();
            String vin = (NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());

            prefs.setHasUnreadNotifications(vin, Boolean.FALSE);
            EventBus.getDefault().post(new NotificationUnreadFlagEvent(false));
        }
    }

    /**
     * Sends a range request for the current VIN, using the source value from
     * INotificationServer.Holder, and turns on the view's refresh indicator, which
     * onResultGetNotificationsEvent turns off. The view must be attached whenever a VIN is
     * present.
     */
    public void fetchNotifications(int from, int to) {
        NciLog.warnSecondary("NotificationHistoryActivityModel", "getNotifications() called: from " + from + " to " + to);
        if (NCIApplication.hasVehicleVin()) {
            String vin = NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin();
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDatabaseService().submitRequest(vin, INotificationServer.Holder.getValue(), from, to);
            view.setRefreshing(true);
        }
    }

    /**
     * Asks for the first 20 UNREAD items, range 1 to 20, and marks the unread fetch as pending so
     * paged requests are held back until the result handler clears the flag. The stored list is
     * emptied at once, before any reply arrives.
     */
    public void fetchUnreadNotifications() {
        if (NCIApplication.hasVehicleVin()) {
            String vin = NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin();
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDatabaseService().submitRequest(vin, "UNREAD", 1, 20);
            view.setRefreshing(true);
            unreadFetchInProgress = true;

            if (notifications != null) {
                notifications.clear();
            }
        }
    }

    /**
     * Only the first attach sets up paging. Because a ViewModel can outlive its view, a later
     * attach keeps nextIndex and fetchEnded, so paging resumes where it stopped.
     */
    public void attachView(NotificationListView view) {
        this.view = view;
        NciLog.warn("NotificationHistoryActivityModel", "NOTIFICATION_FIRST_INDEX : " + nextIndex);
        if (nextIndex == -1) {
            nextIndex = 1;
            fetchEnded = false;
            NciLog.warn("NotificationHistoryActivityModel", "  : " + nextIndex);
        }
    }

    /**
     * Builds one READ update for each UNREAD item, skipping nulls and other statuses, and sends
     * them all in a single call, even when the list is empty.
     */
    public void markAllRead(List notificationsList) {
        ArrayList updateList = new ArrayList();
        Iterator iter = notificationsList.iterator();
        while (iter.hasNext()) {
            Notification notification = (Notification) iter.next();
            if (notification != null
                    && TextUtils.equals(notification.getStatus(), "UNREAD")) {
                UpdateNotification update = new UpdateNotification(notification.getNotificationId(),
                        "READ");
                updateList.add(update);
            }
        }
        ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDatabaseService().showPocList(updateList);
    }

    /**
     * EventBus hands every GetDataEvent to each subscriber method of that type, so each handler
     * first checks its tag. On a successful, non-empty vehicle list, the user context takes the
     * new list and the current vehicle is swapped for the fresh entry with the same VIN; with no
     * match it is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVehicleList(GetDataEvent event) {
        if (!event.matchesTag("EVENT_GET_USER_VEHICLES")) return;
        if (event.getData() != null
                && ((CarsModel) event.getData()).getData() != null
                && event.isSuccess()
                && ((CarsModel) event.getData()).getData().size() > 0) {
            NCIApplication.getCurrentUserContext().setVehicles(((CarsModel) event.getData()).getData());
            if (NCIApplication.hasVehicleVin()) {
                String vin = NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin();
                for (Vehicle vehicle : ((CarsModel) event.getData()).getData()) {
                    if (TextUtils.equals(vin, vehicle.getVin())) {
                        NCIApplication.getCurrentUserContext().setCurrentVehicle(vehicle);
                    }
                }
            }
        }
    }

    /**
     * A page of fewer than 20 items ends paging, as does a null or empty list. The raw size is
     * read before handleNotifications filters the list in place, so filtered-out items still
     * advance nextIndex: 20 returned with 3 removed moves nextIndex from 1 to 21.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultGetNotificationsEvent(GetDataEvent event) {
        NciLog.warnLegacy("NotificationHistoryActivityModel", "INSIDE EVENTBUS");
        if (!event.matchesTag("EVENT_GET_NOTIFICATIONS")) {
            return;
        }
        if (event.isSuccess()) {
            List responseList = ((Notifications) event.getData()).getNotifications();
            int responseSize = responseList != null ? responseList.size() : 0;
            NciLog.warn("NotificationHistoryActivityModel", "NOTIFICATION" + responseList);
            if (responseList != null && !responseList.isEmpty()) {
                if (responseList.size() < 20) {
                    NciLog.warnLegacy("NotificationHistoryActivityModel", "onResultGetNotificationsEvent."
                            + "list contains " + responseList.size() + " new notifs, fetch ended");
                    // Shows the empty-state view alongside the last items, since paging has ended.
                    fetchEnded = true;
                    handleNotifications(responseList);
                    if (view != null) {
                        view.showEmptyState();
                    }
                } else {
                    NciLog.warnLegacy("NotificationHistoryActivityModel", "onResultGetNotificationsEvent."
                            + "list contains " + responseList.size() + " new notifs");
                    handleNotifications(responseList);
                }
            } else {
                NciLog.warnLegacy("NotificationHistoryActivityModel", "onResultGetNotificationsEvent."
                        + "null or empty list, fetch ended");
                fetchEnded = true;
                if (view != null) {
                    view.showEmptyState();
                }
                if (notifications == null || notifications.isEmpty()) {
                    if (view != null) {
                        view.onBack();
                    }
                }
            }
            // A null response leaves nextIndex unchanged, and an empty list adds 0.
            if (responseList != null) {
                nextIndex += responseSize;
            }
            NciLog.warnDefault("NOTIFICATIONS_MODEL>>" + notifications);
            // Closes the screen whenever nothing is stored after this result, which can repeat an
            // onBack already made above.
            if (notifications == null || notifications.isEmpty()) {
                if (view != null) {
                    view.onBack();
                }
            }

            reportLoadTime();
        } else {
            // A failed request closes the screen.
            if (view != null) {
                view.onBack();
            }
        }
        // Runs for success and failure alike, turning off the refresh indicator set by
        // fetchNotifications or fetchUnreadNotifications.
        if (view != null) {
            view.onRetry();
            view.setRefreshing(false);
        }
        // Ends any pending unread fetch, whichever request this result answered.
        unreadFetchInProgress = false;
    }

    /**
     * Shows content on success and hides loading on failure; with no view attached, nothing
     * happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultUpdateKNHNotificationsEvent(GetDataEvent event) {
        if (!event.matchesTag("EVENT_UPDATE_KNH_NOTIFICATION")) return;

        if (view != null) {
            if (event.isSuccess()) view.showContent();
            else view.hideLoading();
        }
    }

    /**
     * Only a successful update shows the cancel dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultUpdateNotificationsEvent(GetDataEvent event) {
        if (event.matchesTag("EVENT_UPDATE_NOTIFICATION")) {
            if (event.isSuccess()) {
                if (view != null) view.showCancelDialog();
            }
        }
    }

    /**
     * Disables and then re-enables the burglar alarm for the current VIN, in that order.
     */
    @Override
    public void refreshCachedVehicle() {
        if (NCIApplication.hasVehicleVin()) {
            BurglarAlarmController.disableBurglarAlarm(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
            BurglarAlarmController.enableBurglarAlarm(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        }
    }

    /**
     * Resets paging to the first page and requests items 1 to 20 unless an unread fetch is
     * pending. The timer starts either way, and measureLoad keeps whatever the last
     * loadNextNotifications call set, which picks the metric reportLoadTime logs.
     */
    @Override
    public void startRefresh() {
        NciLog.warnSecondary("NotificationHistoryActivityModel", "startRefresh() synch pattern started");
        if (NCIApplication.hasVehicleVin()) {
            if (notifications != null) notifications.clear();
            fetchEnded = false;
            nextIndex = 1;
            if (!unreadFetchInProgress) {
                fetchNotifications(1, 20);
            }
            loadStartTime = android.os.SystemClock.elapsedRealtime();
        }
    }

    @Override
    public boolean hasMoreNotifications() {
        NciLog.warnSecondary("NotificationHistoryActivityModel", "hasMoreNotificationsToLoad() called: " + !fetchEnded);
        return !fetchEnded;
    }
}
