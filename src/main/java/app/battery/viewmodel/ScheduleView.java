/*
 * Screen contract for schedules that adds to CardContract. It has loading, empty, error and
 * save-success states, per-position enable toggles, display of attributes and status text, and
 * back navigation.
 */
package app.battery.viewmodel;

import card.CardContract;

import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes;

public interface ScheduleView extends CardContract {
    void hideLoading();
    void showEmptyState();
    void showScheduleAttributes(ScheduleAttributes scheduleAttributes);
    void showScheduleStatus(String text, Boolean isEnabled);
    void clearSchedules();
    void setScheduleEnabled(int position, boolean enabled);
    void showError();
    void navigateBack();
    void showSaveSuccess();
    void hideError();
    void showLoading();
}
