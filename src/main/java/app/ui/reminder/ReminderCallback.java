/*
 * Retryable view that receives a reminder's text content to submit.
 */
package app.ui.reminder;

import app.restrictions.ui.RetryableView;

public interface ReminderCallback extends RetryableView {
    void submitReminder(String content);
}
