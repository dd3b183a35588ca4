package app.cardview;

import org.valmedex.service.core.view.cardview.CardViewStateListener;

/**
 * This interface is designed to notify listener of changes inside the card view
 */
public interface CardStateListener extends CardViewStateListener {

    /**
     * The two flags are independent, one for the neutral button and one for the positive button.
     */
    public void setButtonsEnabled(boolean neutralEnabled, boolean positiveEnabled);

    public void setHeaderHeight(int headerHeight);

    public void setLoadingVisible(boolean isVisible);
}
