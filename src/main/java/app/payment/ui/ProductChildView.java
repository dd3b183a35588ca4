package app.payment.ui;

import app.servicestore2.SubscriptionDetailView;

import org.valmedex.service.core.view.ScreenContract;

/**
 * A screen contract through which a child screen is handed its parent SubscriptionDetailView.
 */
public interface ProductChildView extends ScreenContract {
    void setParentViewModel(SubscriptionDetailView subscriptionDetailView);
}
