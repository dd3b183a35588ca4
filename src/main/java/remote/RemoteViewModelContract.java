package remote;

import androidx.lifecycle.y_2;

import org.valmedex.service.core.view.ScreenContract;

public interface RemoteViewModelContract extends ScreenContract {
    /**
     * Activity data is only filled in once loadActivities has been called.
     */
    y_2 getActivityLiveData();

    y_2 getStatusLiveData();

    void loadActivities();
}
