/*
 * Screen model contract exposing error and UI state as LiveData, a navigator pair, an enabled flag
 * and a refresh setter.
 */
package app.viewmodel;

import kotlin.Pair;

import androidx.lifecycle.LiveData;

public interface ScreenViewModel {
    LiveData getErrorState();

    LiveData getUiState();

    Pair getNavigator();

    boolean isEnabled();

    void setRefreshing(boolean refreshing);
}
