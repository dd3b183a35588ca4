/*
 * Remote screen view model surface: activity and status LiveData, plus loading the activities.
 */
package remote;

import androidx.lifecycle.LiveData;

import org.valmedex.service.core.view.ScreenContract;

public interface RemoteViewModelContract extends ScreenContract {
    LiveData getActivityLiveData();

    LiveData getStatusLiveData();

    void loadActivities();
}
