/*
 * Shows the vehicle history card. After inflation it finds its three text views and hides itself
 * unless the current vehicle has the driving history feature. When feature privacy is on, it
 * disables itself and shows a privacy message. Cockpit data fills the distance text with the total
 * mileage. setIndeterminateState switches between a loading decorator with hidden texts and the
 * normal view, and ends any refresh of the attached RefreshAddon. On app resume it asks the view
 * model to refresh only after a determinate state has been set and every privacy and vehicle check
 * passes.
 */
package org.valmedex.service.nci.vhistory.view.cardview.entrypoint;

import refresh.RefreshAddon;
import refresh.RefreshListener;

import app.analytics.EventTracker;
import resources.R;
import app.logging.NciLog;
import app.units.UnitConverter;
import app.vehicle2.PrivacyManager;
import app.vehicle2.SvtManager;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cockpit.view.CockpitView;

import org.valmedex.service.core.view.cardview.BaseErrorCardView;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.cockpit.model.CockPit;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;

import vehiclehistory.VehicleHistoryEntryViewModel;
import vehiclehistory.VehicleHistoryEntryViewModelImpl;

public class VehicleHistoryEntryCardView extends BaseErrorCardView implements CockpitView, RefreshListener {

    private TextView primaryText;
    private TextView distanceText;
    private TextView secondaryText;
    private RefreshAddon refreshAddon;

    /**
     * Created lazily on the first setIndeterminateState call and stopped in onDetachedFromWindow;
     * it stays null until then.
     */
    private IndeterminateStateWidgetDecorator indeterminateDecorator = null;
    /**
     * Boxed so that null can mean no state has been set yet; refreshOnAppResume acts only when
     * this is false.
     */
    private Boolean indeterminateState = null;
    /**
     * Read once in initializeView. Afterwards it keeps the distance hidden and stops clearCockpit
     * from overwriting the privacy text.
     */
    private boolean featuresPrivacyOn = false;

    public VehicleHistoryEntryCardView(Context context) {
        super(context);
    }

    public VehicleHistoryEntryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VehicleHistoryEntryCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from onFinishInflate, so the child views already exist when they are looked up.
     * Visibility and privacy are applied only when a VIN is known; otherwise the card keeps its
     * inflated visibility and stays enabled.
     */
    private void initializeView() {
        primaryText = findViewById(R.id.historyPrimaryText);
        distanceText = findViewById(R.id.historyDistanceText);
        secondaryText = findViewById(R.id.historySecondaryText);

        if (NCIApplication.hasVehicleVin()) {
            final Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
            // A null vehicle counts as lacking the feature, so the card is removed from the
            // layout.
            setVisibility(vehicle != null && vehicle.hasFeatureDrivingHistory() ? View.VISIBLE : View.GONE);

            featuresPrivacyOn = vehicle != null && vehicle.isVehicleFeaturesPrivacyOn();
            // With privacy on, the card is disabled and its primary text is replaced by the
            // privacy message.
            setEnabled(!featuresPrivacyOn);
            if (featuresPrivacyOn) {
                primaryText.setText(NCIApplication.getStringResource(R.string.vehicleHistoryPrivacyOn));
            }
        }
        // The click listener is set in every case, including the privacy case.
        setOnClickListener(this::onCardClick);
    }

    /**
     * Starts the history activity first, then logs the card open and tells the view model about
     * the click.
     */
    private void onCardClick(View view) {
        openVehicleHistory();
        EventTracker.INSTANCE.logOpenCard("history");
        ((VehicleHistoryEntryViewModel) getViewModel()).onCardClicked();
    }

    // The distance stays hidden while the vehicle features privacy is on
    private void setTextViewVisible(boolean visible) {
        distanceText.setVisibility((visible && !featuresPrivacyOn) ? VISIBLE : INVISIBLE);
        secondaryText.setVisibility(visible ? VISIBLE : INVISIBLE);
        primaryText.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void attachedToAddon(RefreshAddon refreshAddon) {
        // Kept so that setIndeterminateState(false) can finish the addon's refresh; onAddonClear
        // drops it again.
        this.refreshAddon = refreshAddon;
    }

    @Override
    public Class getCardViewModelClass() {
        return VehicleHistoryEntryViewModelImpl.class;
    }

    @Override
    public void onAddonClear() {
        refreshAddon = null;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (indeterminateDecorator != null) {
            indeterminateDecorator.onStop();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initializeView();
    }

    @Override
    public void refreshOnAppResume() {
        // Null means the state was never set and true means loading, so both cases skip the
        // refresh.
        if (indeterminateState != null && !indeterminateState) {
            NciLog.warn("VehicleHistoryEntryCard", "onAppForeground");
            // The refresh is also skipped while stored or feature privacy is on, or when
            // SvtManager's default id check returns true. It is skipped too when there is no VIN,
            // no vehicle, or the vehicle reports isPooNotConfirmed.
            if (!PrivacyManager.isStoredPrivacyOn() && !PrivacyManager.isFeaturesPrivacyOn() && !SvtManager.Companion.getDefaultId()) {
                if (NCIApplication.hasVehicleVin()) {
                    Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
                    if (vehicle != null && !vehicle.isPooNotConfirmed()) {
                        ((VehicleHistoryEntryViewModel) getViewModel()).refreshData();
                    }
                }

            }
        }
    }

    @Override
    public void setIndeterminateState(boolean state) {
        indeterminateState = state;
        if (indeterminateDecorator == null) {
            indeterminateDecorator = new IndeterminateStateWidgetDecorator(this);
        }
        // The card takes no clicks while loading.
        setClickable(!state);
        if (state) {
            // The decorator change and text hiding run only when getState() is not already 1, so
            // repeated true calls do nothing more.
            if (indeterminateDecorator.getState() != 1) {
                //set to indeterminate
                indeterminateDecorator.setIndeterminate();
                indeterminateDecorator.setType(1);
                setTextViewVisible(false);
            }
        } else {
            // The addon's refresh is finished on every false call, even when the decorator is
            // already determinate.
            if (refreshAddon != null) {
                refreshAddon.finishRefresh(this);
                NciLog.warn("VehicleHistoryEntryCard", "Stop Refreshing the VehicleHistoryEntryCardView");
            }

            if (indeterminateDecorator.getState() != 0) {
                indeterminateDecorator.setDeterminate();
                setTextViewVisible(true);
            }
        }
    }

    @Override
    public void startRefresh() {
        NciLog.warn("VehicleHistoryEntryCard", "Start Refreshing the VehicleHistoryEntryCardView");
    }

    @Override
    public void showCockpit(CockPit cockPit) {
        // The total mileage is cast to float before the converter formats it with its floor and
        // unit.
        distanceText.setText(UnitConverter.formatFloorWithUnit(NCIApplication.getInstance2(), (float) cockPit.getTotalMileage()));
    }

    @Override
    public void clearCockpit() {
        // With privacy on nothing changes, so the privacy message stays. Otherwise the distance
        // shows only the unit title, and the primary text is set to GONE, which takes no space,
        // unlike the INVISIBLE used while loading.
        if (!featuresPrivacyOn) {
            distanceText.setText(getResources().getString(UnitConverter.getUnitTitleResId()));
            primaryText.setVisibility(View.GONE);
        }
    }

    public void openVehicleHistory() {
        // The intent is built with the application instance through Henson but started from this
        // view's context.
        Intent intent = Henson.with(NCIApplication.getInstance2())
                .gotoVehicleHistory()
                .build();

        getContext().startActivity(intent);
    }
}
