/*
 * Shows the vehicle's lock state as an icon and a text label, driven by LiveData from the card's
 * view model while the view is attached. Inflation binds both views and hides the card unless the
 * current vehicle has the lock status feature. Attaching subscribes to lock status, and to door
 * status for vehicles with the door-ajar feature. It then asks for a fresh lock status when stored
 * privacy and SVT are off and isPooConfirmed is true. Each lock update also ends a pending refresh
 * on the RefreshAddon, if one is attached.
 */
package org.valmedex.service.nci.remote.view.lockunlock.status;

import refresh.RefreshAddon;
import refresh.RefreshListener;

import lockstatusview.RefreshableCardView;

import resources.R;

import app.dashboard.lock.DashboardLockContract;
import app.dashboard.lock.LockStatusViewModel;
import app.dashboard.view.LockCardView;

import app.vehicle2.PrivacyManager;
import app.vehicle2.SvtManager;

import app.base.BaseApplication;

import app.logging.NciLog;
import app.util.StringFormatter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.view.RemoteActivity;

public class LockUnlockStatusCardView extends BaseErrorCardView implements RefreshableCardView, RefreshListener, LockCardView {

    private AppCompatImageView statusIcon;
    private TextView statusText;
    /**
     * Set by attachedToAddon and cleared by onAddonClear; updateLockStatus calls finishRefresh
     * only while it is set.
     */
    private RefreshAddon addon;

    public LockUnlockStatusCardView(Context context) {
        this(context, null);
    }

    public LockUnlockStatusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockUnlockStatusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private DashboardLockContract getModel() {
        // Returns null when no view model is set, and the attach and detach handlers check for
        // that before using it.
        return (DashboardLockContract) getViewModel();
    }

    private void bindViews() {
        statusIcon = findViewById(R.id.lockStatusIcon);
        statusText = findViewById(R.id.lockStatusText);
        // Without a VIN or user context the card is hidden outright.
        if (NCIApplication.hasVehicleVin() && NCIApplication.getCurrentUserContext() != null) {
            Vehicle vehicle = NCIApplication.getCurrentUserContext().getCurrentVehicle();
            setVisibility((vehicle != null && vehicle.hasFeatureLockStatus()) ? View.VISIBLE : View.GONE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshStatusText() {
        // Without the lock feature the current text and icon stay; otherwise they reset to the
        // initial label with the locked icon.
        if (NCIApplication.getInstance() == null || !NCIApplication.getInstance().hasFeatureLock()) {
            return;
        }
        statusText.setText(NCIApplication.getStringResource(R.string.lockStatusInitial));
        statusIcon.setImageResource(R.drawable.lockStatusLocked);
    }

    @Override
    public void attachedToAddon(RefreshAddon addon) {
        this.addon = addon;

    }

    @Override
    public Class getCardViewModelClass() {
        return LockStatusViewModel.class;
    }

    @Override
    public CardViewLayout getNormalCardViewLayout() {
        return this;
    }

    @Override
    public void onAddonClear() {
        addon = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getModel() != null) {
            if (BaseApplication.getLifecycleOwner() != null) {
                // Observers use the application-wide lifecycle owner, so onDetachedFromWindow must
                // remove them.
                getModel().getLockStatus().observe(BaseApplication.getLifecycleOwner(), locked -> {
                    updateLockStatus((Boolean) locked);
                });
            }

            // The door observer is added only for vehicles with the door-ajar feature; removing it
            // on detach is harmless when it was never added.
            if (NCIApplication.getInstance().getCurrentVehicle() != null && NCIApplication.getInstance().getCurrentVehicle().hasFeatureDoorAjar() && BaseApplication.getLifecycleOwner() != null) {
                getModel().getDoorStatus().observe(BaseApplication.getLifecycleOwner(), doorAjar -> {
                    onDoorAjarChanged((Boolean) doorAjar);
                });
            }
            final UserContext userContext = NCIApplication.getCurrentUserContext();
            // A refresh is requested only when stored privacy and SVT are both off, a current
            // vehicle exists and isPooConfirmed is true.
            if(!PrivacyManager.isStoredPrivacyOn() && (userContext != null && userContext.getCurrentVehicle() != null) && !SvtManager.Companion.isSvtOn2() && userContext.getCurrentVehicle().isPooConfirmed())
                getModel().refreshLockStatus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getModel() != null && BaseApplication.getLifecycleOwner() != null) {
            // removeObservers drops every observer registered with this owner on each LiveData,
            // including observers added elsewhere with the same owner.
            getModel().getLockStatus().removeObservers(BaseApplication.getLifecycleOwner());
            getModel().getDoorStatus().removeObservers(BaseApplication.getLifecycleOwner());
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void onDoorAjarChanged(Boolean doorAjar) {
        // Door-ajar text and icon replace the lock status only in RemoteActivity; a false value
        // changes nothing until the next lock update.
        if (doorAjar && NCIApplication.getInstance().getCurrentActivity() instanceof RemoteActivity) {
            statusText.setText(StringFormatter.INSTANCE.capitalizeWords(NCIApplication.getStringResource(R.string.doorAjarStatus)));
            statusIcon.setImageResource(R.drawable.doorAjar);
        }
    }

    @Override
    public void startRefresh() {
        NciLog.warn("LockUnlockStatusCdv", "Start Refreshing the Lock Unlock Status Card view");
    }

    public void updateLockStatus(boolean locked) {
        // The refresh finishes before the feature check, so a pending refresh ends even when the
        // lock feature is missing.
        if (addon != null) {
            addon.finishRefresh(this);
        }
        NciLog.warn("LockUnlockStatusCdv", "updateLockStatus is lock : " + locked);
        // Without the lock feature both views are hidden, and nothing later in this class shows
        // them again.
        if (NCIApplication.getInstance() == null || !NCIApplication.getInstance().hasFeatureLock()) {
            statusIcon.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            return;
        }
        statusText.setText(locked ? NCIApplication.getStringResource(R.string.lockStatusLocked) : NCIApplication.getStringResource(R.string.lockStatusUnlocked));
        statusIcon.setImageResource(locked ? R.drawable.lockStatusLocked : R.drawable.lockStatusUnlocked);
    }

    /** The view model reports an unreadable lock status here: the card turns to its error layout. */
    @Override
    public void showError() {
        changeCardViewState(ERROR_STATE);
    }
}
