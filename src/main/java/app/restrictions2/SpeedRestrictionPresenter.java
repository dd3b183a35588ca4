/*
 * Holds the speed restriction being edited and lets the view change its limit. setRestriction
 * stores the restriction and asks the view to retry, and setSpeedLimit writes into the
 * restriction's parameters when both exist.
 */
package app.restrictions2;

import kotlin.jvm.internal.Intrinsics;

import app.restrictions.ui.RetryableView;

import org.valmedex.service.nci.restrictions.model.BaseRestriction;
import org.valmedex.service.nci.restrictions.model.speed.SpeedParameters;
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction;

import app.restrictions.base.BasePresenter;

public final class SpeedRestrictionPresenter extends BasePresenter implements SpeedRestrictionView {

    private SpeedRestriction restriction;

    @Override
    public void setRestriction(BaseRestriction restriction) {
        // Throws NullPointerException on null, as Kotlin's parameter checks do; a restriction of
        // another type fails the cast below.
        Intrinsics.checkNotNullParameter(restriction, "restriction");
        this.restriction = (SpeedRestriction) restriction;
        ((RetryableView) this.mView).onRetry();
    }

    @Override
    public void setSpeedLimit(int limit) {
        SpeedRestriction speedRestriction = this.restriction;
        // Before setRestriction is called, or when the parameters are null, the new limit is
        // dropped without notice.
        if (speedRestriction != null) {
            SpeedParameters parameters = speedRestriction.getParameters();
            if (parameters != null) {
                parameters.setSpeedLimit(limit);
            }
        }
    }

    @Override
    public BaseRestriction getRestriction() {
        return this.restriction;
    }

}
