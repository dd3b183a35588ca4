package timeviewmodel;

import app.restrictions.base.ViewModelType;

/**
 * The time restriction's view model: it takes the begin and end times, as UTC times of day.
 */
public interface ITimeRestrictionViewModel extends ViewModelType {

    void updateBeginTime(String beginTime);

    void updateEndTime(String endTime);
}
