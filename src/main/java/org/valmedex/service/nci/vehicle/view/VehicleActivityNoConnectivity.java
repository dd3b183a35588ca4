/*
 * Shows a no-connectivity dashboard with a retry button and pull-to-refresh, and relaunches
 * VehicleActivity once the device is connected again. startRefresh is the RefreshListener callback
 * registered with the pull-refresh addon. It is also called on a ConnectivityChangedEvent
 * reporting a connection, and by a retry tap that finds a connection after a one second delay. A
 * StateViewAddon drives the retry button with two registered states: 2 while the delayed check is
 * pending and 3 when idle. startRefresh ends the refresh indicator, reruns launch detection when
 * connected and returns the button to state 3.
 */
package org.valmedex.service.nci.vehicle.view;

import app.analytics.EventTracker;
import app.bottomnavigation.BottomNavigationAddon;
import dataevents.ConnectivityChangedEvent;
import org.greenrobot.eventbus.Subscribe;
import app.logging.NciLog;
import resources.R;
import app.ui.binding.ToggleRowBinding2;

import analytics3.AnalyticsScreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.widget.TextViewCompat;

import refresh.PullRefreshAddon;
import refresh.RefreshAddon;
import refresh.RefreshListener;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.BaseActivity2;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.garritix.NCIApplication;
import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;

public class VehicleActivityNoConnectivity extends BaseActivity2 implements ScreenContract, RefreshListener {
    private static final String TAG = "VehicleActivityNoConnectivity";
    /**
     * Delay in milliseconds between a retry tap and the connectivity check, during which the
     * button stays in state 2.
     */
    private final long refreshDelayMs = 1000;

    private ToggleRowBinding2 binding;

    private RefreshAddon connectivityAddOn;

    /**
     * Assigned in initializeAddons; its states are registered from onCreate through
     * showNoConnectivityLayout and applied by number.
     */
    private StateViewAddon chargingButtonsAddOn = null;


    private void refreshIfConnected() {
        boolean hasConnectivity = NCIApplication.getInstance2().getAnalyticsTracker().isConnected();
        // Connected: startRefresh relaunches. Not connected: the button goes back from pending
        // state 2 to idle state 3 so the user can try again.
        if (hasConnectivity) {
            startRefresh();
        } else {
            chargingButtonsAddOn.applyState(this, 3);
        }
    }

    // State 2 is shown while a retry is pending, state 3 is the idle retry button.
    private StateViewConfig buildChargingButtonState(View button, int state) {
        // Only states 2 and 3 are built; any other number leaves the switch and throws
        // IllegalArgumentException, whose message names getChargingButtonStateFor rather than this
        // method.
        switch (state) {
            case 3:
                return new StateViewConfig.Builder().setView(button)
                        .setTopOffset(R.color.retryButtonColor)
                        .setEnabled().build();
            case 2:
                return new StateViewConfig.Builder().setView(button)
                        .setDrawableRes(R.drawable.retryLoadingIcon)
                        .setTopOffset(R.color.retryButtonColor)
                        .setDisabled()
                        .setSolid()
                        .setAnimatedBottom()
                        .build();
        }

        throw new IllegalArgumentException("State " + state + " not implemented in getChargingButtonStateFor().");
    }

    private void setupRetryButton() {
        binding.couponToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 2 is applied at once and the check is posted for refreshDelayMs later. new
                // Handler() uses the calling thread's looper, here the main thread of the click,
                // and each tap posts its own check.
                chargingButtonsAddOn.applyState(VehicleActivityNoConnectivity.this, 2);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshIfConnected();
                    }
                }, refreshDelayMs);
            }
        });
    }

    private void showNoConnectivityLayout() {
        findViewById(R.id.vehicleHeader).setVisibility(View.GONE);
        binding.fragmentContainer.setBackgroundColor(getColor(R.color.noConnectivityBackground));
        findViewById(R.id.vehicleImage).setVisibility(View.GONE);
        findViewById(R.id.actionButtons).setVisibility(View.GONE);
        findViewById(R.id.noConnectivityTitle).setVisibility(View.VISIBLE);
        findViewById(R.id.noConnectivitySubtitle).setVisibility(View.GONE);
        findViewById(R.id.retryLayout).setVisibility(View.VISIBLE);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(findViewById(R.id.noConnectivityTitle), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // setupChargingButtons uses chargingButtonsAddOn, so initializeAddons must already have
        // assigned it.
        setupChargingButtons();
    }

    private void setupChargingButtons() {
        // The numbers 2 and 3 registered here are the keys that later applyState calls pass.
        chargingButtonsAddOn.registerConfig(2, buildChargingButtonState(binding.couponToggle, 2));
        chargingButtonsAddOn.registerConfig(3, buildChargingButtonState(binding.couponToggle, 3));
    }

    private void clearPages() {
        // Finishes first, then starts VehicleActivity so launch detection picks the screen for the
        // current state. intent.putExtras(getIntent()) copies the original launch extras, so a
        // quick start extra, if present, reaches VehicleActivity again, and the transition is
        // disabled with 0, 0.
        finish();
        Intent intent = new Intent(this, VehicleActivity.class);
        intent.putExtras(getIntent());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0,0);
    }

    @Override
    public void attachedToAddon(RefreshAddon addon) {
        connectivityAddOn = addon;
    }

    /**
     * The pull-refresh addon is created here, after inflation, because it needs
     * binding.fragmentContainer. attachedToAddon can reassign the same field.
     */
    @Override
    public View getContentLayout() {
        binding = ToggleRowBinding2.inflate(getLayoutInflater());

        // Add callback for refresh layout.
        addAddOn(connectivityAddOn = new PullRefreshAddon(this, binding.fragmentContainer));
        // Paired with removeRefreshListener in onAddonClear.
        connectivityAddOn.addRefreshListener(this);

        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.DASHBOARD_NO_INTERNET;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        addAddOn(new BottomNavigationAddon(this, 11021974));
        addAddOn(chargingButtonsAddOn = new StateViewAddon());
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return false;
    }

    @Override
    public void onAddonClear() {
        // Guarded because the field is nulled after the first clear, so later calls do nothing.
        if (connectivityAddOn != null) {
            connectivityAddOn.removeRefreshListener(this);
            connectivityAddOn = null;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChangedEvent(ConnectivityChangedEvent event) {
        // Runs on the main thread as the subscription requests; a disconnection is only logged and
        // leaves the screen unchanged.
        NciLog.warnLegacy(TAG, "onConnectivityChangedEvent " + event.isConnected());
        if (event.isConnected()) {
            startRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and button states are set up before the click handler, and then the
        // no-internet screen view is logged under DASHBOARD_NO_INTERNET.
        showNoConnectivityLayout();
        setupRetryButton();
        EventTracker.INSTANCE.logNoInternetViewScreen(this.getScreenName());
    }

    @Override
    public void startRefresh() {
        boolean hasConnectivity = NCIApplication.getInstance2().getAnalyticsTracker().isConnected();
        // The refresh indicator is finished before the check acts, whether or not there is a
        // connection. When connected, clearPages finishes this activity and starts
        // VehicleActivity, and the button is still reset to state 3 afterwards.
        connectivityAddOn.finishRefresh(this);

        if (hasConnectivity) {
            clearPages();
        }
        chargingButtonsAddOn.applyState(this, 3);
    }
}
