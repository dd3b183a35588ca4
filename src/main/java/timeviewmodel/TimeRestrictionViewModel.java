/*
 * Keeps the time restriction being edited and writes the begin and end times into its parameters
 * object in place, so the edits show in what getRestriction returns.
 */
package timeviewmodel;

import app.restrictions.base.BasePresenter;
import app.restrictions.ui.RetryableView;

import org.valmedex.service.nci.restrictions.model.BaseRestriction;
import org.valmedex.service.nci.restrictions.model.time.TimeParameters;
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction;

/**
 * Holds the time restriction being edited and writes the chosen times into its parameters.
 */
public final class TimeRestrictionViewModel extends BasePresenter implements ITimeRestrictionViewModel {

    /**
     * Null until setRestriction is called; until then both update methods do nothing.
     */
    private TimeRestriction restriction;

    /**
     * The view must already be attached and implement RetryableView, or the call throws after the
     * restriction has been stored.
     */
    @Override
    public void setRestriction(BaseRestriction restriction) {
        // A restriction that is not a TimeRestriction throws ClassCastException here
        this.restriction = (TimeRestriction) restriction;
        ((RetryableView) this.mView).onRetry();
    }

    @Override
    public BaseRestriction getRestriction() {
        return this.restriction;
    }

    @Override
    public void updateBeginTime(String beginTime) {
        // A missing restriction or missing parameters drops the time without an error; no
        // parameters object is created.
        TimeParameters parameters = restriction != null ? restriction.getParameters() : null;
        if (parameters != null) {
            parameters.setBeginTime(beginTime);
        }
    }

    @Override
    public void updateEndTime(String endTime) {
        // The same null handling as for the begin time.
        TimeParameters parameters = restriction != null ? restriction.getParameters() : null;
        if (parameters != null) {
            parameters.setEndTime(endTime);
        }
    }
}
