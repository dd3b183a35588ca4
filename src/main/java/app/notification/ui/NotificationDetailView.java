/*
 * A screen contract whose only callback handles dismissal.
 */
package app.notification.ui;

import org.valmedex.service.core.view.ScreenContract;

public interface NotificationDetailView extends ScreenContract {
    void onDismiss();
}
