/*
 * Screen shown when there is no vehicle or none is selected: it sets a fixed title, description
 * and icon, and its button opens the add-vehicle screen. While maintenance mode is active it also
 * shows a banner whose button opens the system notice screen with the current maintenance notice.
 * onCreate binds all the views through setupViews and then records the screen for analytics.
 */
package org.valmedex.service.nci.notification.view.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.base.features.notification.analytics.tracker.NotificationAnalytics;

import resources.R;

import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.analytics.AnalyticsScreen;
import org.valmedex.service.nci.garritix.manager.MaintenanceManager;
import org.valmedex.service.nci.garritix.model.MaintenanceMode;
import org.valmedex.service.nci.garritix.view.ToolBarActivity;
import org.valmedex.service.nci.garritix.view.addon.DisconnectionAddOn;

public class NotificationHistoryActivityNoVehicle extends ToolBarActivity {

    private TextView titleView;
    private TextView descriptionView;
    private AppCompatImageView iconView;
    private AppMaterialButton addVehicleButton;
    private View downtimeBanner;

    private AppMaterialButton downtimeButton;


    /**
     * Both fields start as null; downtimeButton is looked up only when the banner is shown.
     */
    public NotificationHistoryActivityNoVehicle() {
        downtimeBanner = null;
        downtimeButton = null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();

        // The screen is tracked only after setupViews has bound and filled the views.
        NotificationAnalytics.trackScreen(getScreenName());
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        // Apart from what the parent adds, the disconnection add-on is the only add-on here, with
        // no loader or model add-on.
        addAddOn(new DisconnectionAddOn(this, 13121974));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getContentLayout() {
        return R.layout.activity_notification_history_no_vehicle;
    }

    @Override
    public boolean isDisconnectionMenuVisible() {
        return true;
    }

    @Override
    public boolean isNavigationViewVisible() {
        return true;
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isAllowStickyWarning() {
        return false;
    }

    /**
     * Setup views from xml
     */
    private void setupViews() {
        titleView = findViewById(R.id.tv_no_vehicle_title);
        descriptionView = findViewById(R.id.tv_no_vehicle_desc);
        iconView = findViewById(R.id.imgv_no_vehicle);
        addVehicleButton = findViewById(R.id.btn_add_vehicle);
        // This lookup can return null when the layout has no banner, and the check below handles
        // that case.
        downtimeBanner = findViewById(R.id.nhisnv_downtime_banner);


        titleView.setText(getString(R.string.nhis_no_vehi_title));
        descriptionView.setText(getString(R.string.nhis_no_vehi_desc));
        iconView.setImageResource(R.drawable.ic_notification_error);
        addVehicleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddVehicle();
            }
        });

        // The notice is read once here and captured by the click handler, so a change to the
        // maintenance info is not seen until setupViews runs again.
        if (null != downtimeBanner && MaintenanceManager.isMaintenanceModeActive()) {

            final MaintenanceMode noticeInItem = MaintenanceManager.getMaintenanceInfo().convertMaintenanceModeToNotice();

            downtimeBanner.setVisibility(View.VISIBLE);
            downtimeButton = findViewById(R.id.downtime_tv_view);
            downtimeButton.setText(getString(R.string.service_store_view));

            downtimeButton.setOnClickListener(v -> {
                // The Intent is built with the application instance as its context but is started
                // from this activity.
                Intent toServiceDowntime = Henson.with(NCIApplication.getInstance())
                        .gotoSystemNoticeActivity()
                        .build();

                toServiceDowntime.putExtra("MAINTENANCE_MODE", noticeInItem);

                startActivity(toServiceDowntime);
            });

        }
    }

    /**
     * Open the add vehicle screen
     */
    private void openAddVehicle() {
        // The Intent is built with the application instance as its context, like the banner's
        // system notice Intent.
        Intent toAddVehicleScreen = Henson.with(NCIApplication.getInstance())
                .gotoAddVehicle()
                .build();

        startActivity(toAddVehicleScreen);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.NOTIFICATION_HISTORY_NO_VEHICLE;
    }
}
