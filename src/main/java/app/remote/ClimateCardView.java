package app.remote;

import org.valmedex.service.core.view.cardview.CardViewLayout;

/**
 * The contract of the climate command card, as its view model drives it. States: 1 climate on,
 * 2 off, 3 and 6 unavailable (6 in sleep mode), 4 sending.
 */
public interface ClimateCardView extends CardViewLayout {
    /** Applies a state that a command result sets, hiding the countdown. */
    void applyCommandState(Integer appState);

    /** Applies a state, sleep mode showing 6. */
    void updateState(Integer appState);

    /** Shows the time left before the climate stops. */
    void updateRemainingTime(Long remainingMillis);

    /** Passes a command to the view model. */
    void sendStatus(String status);

    /** Switches to a state and keeps the stored climate state in step with it. */
    void onStateChanged(int appStatus);
}
