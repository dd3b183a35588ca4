/*
 * Backs the notification history screen through a CoreViewModel whose view is reached as mView. It
 * requests 20-item pages by index range for the current vehicle, handles the
 * EVENT_GET_NOTIFICATIONS results, and appends each filtered page to a list kept across pages.
 * nextIndex and fetchEnded tie the request methods to the result handler; startRefresh resets both
 * and empties the stored list before asking for the first page again. Update results mark the
 * matching stored item read and select its tab, and load times go to screen analytics. Handlers
 * cast mView without checks, so a view must be attached before events arrive.
 */
package app.notification.history;

import analytics.ScreenAnalytics;
import app.base.BaseApplication;
import app.bottomsheet.BottomSheetVisibility;
import app.bottomsheet.GetDataEvent;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.CarsModel;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.notification.com.INotificationServer;
import org.valmedex.service.nci.notification.model.Notification;
import org.valmedex.service.nci.notification.model.Notifications;
import org.valmedex.service.nci.notification.model.UpdateNotification;

public class NotificationHistoryViewModel extends CoreViewModel
        implements NotificationHistoryContract {

    private boolean loading;

    /**
     * Grows across pages: it is created on first use and appended to by handleNotifications and
     * the filter helpers, and only startRefresh empties it.
     */
    private List notifications;

    /**
     * 1-based start of the next page, or -1 until attachView first runs; the result handler
     * advances it by the unfiltered page size.
     */
    private int nextIndex = -1;
    private boolean fetchEnded;
    /**
     * Elapsed-realtime start of a timed load, or 0 when none is pending.
     */
    private long requestStartTime = 0;
    private boolean measureLoad = false;
    /**
     * Passed to showNotifications with each page and reset to false at the end of every
     * notifications result.
     */
    private boolean unreadOnly = false;

    /**
     * Both overloads route the view to attachView, which casts it to NotificationListView.
     */
    @Override
    public void onViewCreated(ScreenContract view) {
        attachView((NotificationListView) view);
    }

    @Override
    public void onViewCreated(Object view) {
        attachView((NotificationListView) view);
    }

    /**
     * Drops alert types by vehicle type. The filter helpers and the default path both append this
     * page to the stored list. An empty list closes the screen. Otherwise only this
     * page is handed to the view.
     */
    private void handleNotifications(List list) {
        if (NCIApplication.getInstance2().isJ55Vehicle()) {
            removeAbsAlerts(list);
        } else if (NCIApplication.getInstance2().isSpecialVehicleSa()) {
            removeCrashAlerts(list);
        } else {
            if (notifications == null) {
                notifications = new ArrayList(list);
            } else {
                notifications.addAll(list);
            }
        }
        // Because the list accumulates, a page that filters down to nothing closes the screen only
        // if no earlier page kept any items.
        if (notifications.isEmpty()) {
            ((NotificationListView) mView).onBack();
        } else {
            ((NotificationListView) mView).showNotifications(list, unreadOnly);
        }
    }

    /**
     * Logs the time since requestStartTime under NOTIFICATION_HISTORY, as a scroll load when
     * measureLoad is true or as a completed refresh otherwise, then zeroes the start so each
     * timing is logged once.
     */
    private void reportLoadTime() {
        if (requestStartTime != 0) {
            long loadTime = SystemClock.elapsedRealtime() - requestStartTime;
            requestStartTime = 0;

            if (measureLoad) {
                ScreenAnalytics.instance.logInfiniteScroll(AnalyticsScreen.NOTIFICATION_HISTORY, loadTime);
                measureLoad = false;
            } else {
                ScreenAnalytics.instance.logRefreshComplete(AnalyticsScreen.NOTIFICATION_HISTORY, loadTime);
            }
        }
    }

    /**
     * Removes "abs.alert" items from the caller's list in place, then appends the rest to the
     * stored list. Items with a null rule key are kept.
     */
    private void removeAbsAlerts(List list) {
        if (notifications == null) notifications = new ArrayList();
        NciLog.warn("NotifiHistoryActiMod", "Before Iteration " + list.size());

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Notification next = (Notification) iterator.next();
            if (next.getRuleKey() != null && next.getRuleKey().equals("abs.alert")) {
                NciLog.warn("NotifiHistoryActiMod", "Removed Element " + next);
                iterator.remove();
            }
        }

        NciLog.warn("NotifiHistoryActiMod", "After Iteration " + list.size());

        notifications.addAll(list);
    }

    /**
     * Like removeAbsAlerts, but it drops "crash.detection.alert" items and is used for special
     * vehicles.
     */
    private void removeCrashAlerts(List list) {
        if (notifications == null) notifications = new ArrayList();
        NciLog.warn("NotifiHistoryActiMod", "Before Iteration " + list.size());

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Notification next = (Notification) iterator.next();
            if (next.getRuleKey() != null && next.getRuleKey().equals("crash.detection.alert")) {
                NciLog.warn("NotifiHistoryActiMod", "Removed Element " + next);
                iterator.remove();
            }
        }

        NciLog.warn("NotifiHistoryActiMod", "After Iteration " + list.size());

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

    /**
     * TextUtils.equals treats a null status as not UNREAD instead of failing.
     */
    @Override
    public void markAsRead(Notification notification) {
        if (notification != null
                && TextUtils.equals(notification.getStatus(), "UNREAD")) {
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDatabaseService().showProgress(notification.getNotificationId());
        }
    }

    @Override
    public List getNotifications4() {
        return notifications;
    }

    /**
     * Requests the inclusive range nextIndex to nextIndex + 19; starting from 1, that is items 1
     * to 20. measureLoad is always overwritten, but the timer is armed only for measured scroll
     * loads.
     */
    @Override
    public void loadNextNotifications(boolean measureLoad) {
        NciLog.warnSecondary("NotifiHistoryActiMod", "getNextNotifications() called");
        fetchNotifications(nextIndex, nextIndex + 19);
        this.measureLoad = measureLoad;
        if (measureLoad) {
            requestStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Records the current UTC time as last-read for the current VIN, clears its unread flag, and
     * posts NotificationUnreadFlagEvent(false); without a VIN nothing happens.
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
            EventBus.getDefault().post(new NotificationUnreadFlagEvent(false));
        }
    }

    /**
     * Any BottomSheetVisibility event asks the view to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRemoteConfigEvent(final BottomSheetVisibility event) {
        ((NotificationListView) mView).onRefresh();
    }

    /**
     * Sends a range request for the current VIN with the source value from
     * INotificationServer.Holder; unlike startRefresh, it leaves the stored list and the paging
     * state alone.
     */
    public void fetchNotifications(int from, int to) {
        NciLog.warnSecondary("NotifiHistoryActiMod", "getNotifications() called: from " + from + " to " + to);
        if (NCIApplication.hasVehicleVin()) {
            String vin = NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin();
            ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getDatabaseService().submitRequest(vin, INotificationServer.Holder.getValue(), from, to);
        }
    }

    /**
     * Hands the view to the base class first, then sets up paging only on the first attach. Later
     * attaches keep nextIndex and fetchEnded, so a recreated view resumes where paging stopped.
     */
    public void attachView(NotificationListView view) {
        super.onViewCreated(view);
        NciLog.warn("NotifiHistoryActiMod", "NOTIFICATION_FIRST_INDEX : " + nextIndex);
        if (nextIndex == -1) {
            nextIndex = 1;
            fetchEnded = false;
            NciLog.warn("NotifiHistoryActiMod", "NOTIFICATION_FIRST_INDEX : " + nextIndex);
        }
    }

    /**
     * Each GetDataEvent subscriber receives every such event, so the tag check picks out
     * vehicle-list results. A successful, non-empty list replaces the context's vehicles and
     * rebinds the current vehicle to the fresh entry with the same VIN.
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
                for (Vehicle v : ((CarsModel) event.getData()).getData()) {
                    if (TextUtils.equals(vin, v.getVin())) {
                        NCIApplication.getCurrentUserContext().setCurrentVehicle(v);
                    }
                }
            }
        }
    }

    /**
     * A page of fewer than 20 items, or a null or empty list, ends paging. The size is taken
     * before handleNotifications filters the list in place, so 20 returned with 2 removed still
     * moves nextIndex from 21 to 41. A failure closes the screen, and both paths then stop the
     * refresh indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultGetNotificationsEvent(GetDataEvent event) {
        if (!event.matchesTag("EVENT_GET_NOTIFICATIONS")) {
            return;
        }

        if (event.isSuccess()) {
            List responseList = ((Notifications) event.getData()).getNotifications();
            int pageSize = responseList != null ? responseList.size() : 0;
            if (responseList != null && !responseList.isEmpty()) {
                if (responseList.size() < 20) {
                    NciLog.warnLegacy("NotifiHistoryActiMod", "onResultGetNotificationsEvent."
                            + "list contains " + responseList.size() + " new notifs, fetch ended");
                    fetchEnded = true;
                    handleNotifications(responseList);
                    ((NotificationListView) mView).showEmptyState();
                } else {
                    NciLog.warnLegacy("NotifiHistoryActiMod", "onResultGetNotificationsEvent."
                            + "list contains " + responseList.size() + " new notifs");
                    handleNotifications(responseList);
                }
            } else {
                NciLog.warnLegacy("NotifiHistoryActiMod", "onResultGetNotificationsEvent."
                        + "null or empty list, fetch ended");
                fetchEnded = true;
                ((NotificationListView) mView).showEmptyState();
            }
            if (responseList != null) {
                nextIndex += pageSize;
            }
            // Closes the screen when nothing has been stored across pages, including after an
            // empty first page.
            if (notifications == null || notifications.isEmpty()) {
                ((NotificationListView) mView).onBack();
            }

            reportLoadTime();
        } else {
            ((NotificationListView) mView).onBack();
        }
        ((NotificationListView) mView).onRetry();
        ((NotificationListView) mView).setRefreshing(false);
        unreadOnly = false;
    }

    /**
     * Applies only the first update in the result: the stored item with the same id is marked READ
     * and its position goes to selectTab, so stored ids 5, 8, 9 and update id 8 select index 1.
     * The stored list must exist when a successful update arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultUpdateNotificationsEvent(GetDataEvent event) {
        if (event.matchesTag("EVENT_UPDATE_NOTIFICATION")) {
            if (event.isSuccess()) {
                int index = 0;
                UpdateNotification update = ((List<UpdateNotification>) event.getData()).get(0);
                if (update != null) {
                    for (Notification notification : (List<Notification>) notifications) {
                        if (notification.getNotificationId() == update.getNotificationId()) {
                            notification.setStatus("READ");
                            ((NotificationListView) mView).selectTab(index);
                            return;
                        }
                        index++;
                    }
                }
            }
        }
    }

    @Override
    public void refreshCachedVehicle() {
        if (NCIApplication.hasVehicleVin()) {
            BurglarAlarmController.disableBurglarAlarm(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
            BurglarAlarmController.enableBurglarAlarm(NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin());
        }
    }

    /**
     * Empties the stored list and restarts at item 1. loadNextNotifications(false) sets
     * measureLoad to false without timing, so the start time set afterwards makes reportLoadTime
     * log a completed refresh.
     */
    @Override
    public void startRefresh() {
        NciLog.warnSecondary("NotifiHistoryActiMod", "startRefresh() synch pattern started");
        if (NCIApplication.hasVehicleVin()) {
            if (notifications != null) notifications.clear();
            fetchEnded = false;
            nextIndex = 1;
            loadNextNotifications(false);
            requestStartTime = android.os.SystemClock.elapsedRealtime();
        }
    }

    /**
     * True until a short or empty page arrives, and true again after startRefresh.
     */
    @Override
    public boolean hasMoreNotifications() {
        NciLog.warnSecondary("NotifiHistoryActiMod", "hasMoreNotificationsToLoad() called: " + !fetchEnded);
        return !fetchEnded;
    }
}
