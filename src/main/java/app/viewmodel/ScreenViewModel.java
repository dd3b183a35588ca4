package app.viewmodel;

import H6.o_2;

import androidx.lifecycle.y_2;

/**
 * A screen exposes its state holders, a navigator and refresh control.
 */
public interface ScreenViewModel {
    y_2 getErrorState();

    y_2 getUiState();

    o_2 getNavigator();

    boolean isEnabled();

    void setRefreshing(boolean refreshing);
}
