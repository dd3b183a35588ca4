/*
 * Shows the notification history screen on its privacy-on layout, inside the toolbar activity
 * frame. initializeAddons creates the state, maintenance and view-model add-ons and keeps
 * references that later methods read, so it must run before initViews. onCreate then finds the
 * views and registers two looks for the refresh button, starting in state 1. It also shows a
 * downtime banner while maintenance is active, binds the refresh tap to the history model, and
 * records the screen. Sync events switch the button between its plain and animated looks.
 */
package org.valmedex.service.nci.notification.view.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import resources.R;

import client.app.core.domain.services.analytics.tracking.ScreenTracker;
import client.app.core.domain.services.notification.history.HistoryModel;
import client.app.core.domain.services.notification.history.HistoryViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.addons.state.ButtonState;
import org.valmedex.service.core.view.addons.state.StateAddOn;
import org.valmedex.service.core.view.addons.viewmodel.ViewModelAddOn;
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.analytics.AnalyticsScreen;
import org.valmedex.service.nci.garritix.event.SyncMessageEvent;
import org.valmedex.service.nci.garritix.manager.MaintenanceManager;
import org.valmedex.service.nci.garritix.model.MaintenanceMode;
import org.valmedex.service.nci.garritix.view.ToolBarActivity;
import org.valmedex.service.nci.garritix.view.maintenance.MaintenanceAddOn;

public class NotificationHistoryActivityPrivacyOn extends ToolBarActivity implements NotificationHistoryScreen {

	private AnimatedCompoundsButton refreshButton;
	private StateAddOn stateAddOn;
	private ViewModelAddOn viewModelAddOn;

	private View downtimeBanner = null;
	private AppMaterialButton downtimeViewButton = null;

	/**
	 * Casts whatever the view-model add-on holds for HistoryViewModel to HistoryModel; if it is
	 * another type, the cast fails when this is called.
	 */
	private HistoryModel getHistoryModel() {
		return (HistoryModel) viewModelAddOn.getModel(HistoryViewModel.class);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// region Binders
	private void bindRefreshButton() {
		// A tap only starts the refresh; the button's animated look is set elsewhere, by
		// onSyncMessage.
		refreshButton.setOnClickListener(view -> {
			getHistoryModel().startRefresh();
		});
	}

	private void initViews() {
		refreshButton = findViewById(R.id.btn_refresh);
		downtimeBanner = findViewById(R.id.nhispo_downtime_banner);
		downtimeViewButton = findViewById(R.id.downtime_tv_view);
		// States must be registered before setState can select one; key 1 is the plain refresh
		// button.
		initStateAddOns();
		stateAddOn.setState(this, 1);

		// The null check lets a layout without the banner skip all maintenance UI.
		if (downtimeBanner != null && MaintenanceManager.isMaintenanceActive()) {

			// The mode is read once, here, so a later tap opens the maintenance screen with the
			// notice as it was at setup.
			final MaintenanceMode mode = MaintenanceManager.getMaintenance()
							.convertMaintenanceModeToNotice();
			// Show downtime
			downtimeBanner.setVisibility(View.VISIBLE);

			// Text modif
			downtimeViewButton.setText(getString(R.string.service_store_view));

			downtimeViewButton.setOnClickListener(view -> {
				// Start maintenance activity
				final Intent intent = Henson.with(this).gotoMaintenanceActivity().build();
				// The receiving screen has to read the mode under this same key.
				intent.putExtra(
								"MAINTENANCE_MODE",
								mode
				);
				startActivity(intent);
			});
		}
	}

	private void initStateAddOns() {
		// Both keys wrap the same refresh button, so switching between 1 and 2 changes only how it
		// looks.
		stateAddOn.setButtonState(1, createButtonState(refreshButton, 1));
		stateAddOn.setButtonState(2, createButtonState(refreshButton, 2));

	}
	// endregion
	////////////////////////////////////////////////////////////////////////////////////////////////
	// region Essential Methods

	@Override
	public AnalyticsScreen getScreenName() {
		return AnalyticsScreen.NOTIFICATION_HISTORY_PRIVACY_ON;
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
	public int getContentLayout() {
		return R.layout.activity_notification_history_privacy_on;
	}

	@Override
	public void initializeAddons() {
		super.initializeAddons();
		// Must be set here: initViews and onSyncMessage use this field without a null check.
		stateAddOn = new StateAddOn();
		addAddOn(stateAddOn);
		addAddOn(new MaintenanceAddOn(this,
						13121974));
		// Keyed by HistoryViewModel, the same class getHistoryModel asks the add-on for.
		viewModelAddOn = new ViewModelAddOn(HistoryViewModel.class) {
			@Override
			public ViewModelProvider.Factory getFactory(Class cls) {
				return null;
			}
		};
		addAddOn(viewModelAddOn);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The click is bound after initViews has assigned refreshButton; the reverse order would
		// call setOnClickListener on null.
		initViews();
		bindRefreshButton();
		ScreenTracker.trackScreen(getScreenName());
	}

	/**
	 * Runs on the main thread because it changes view state. Events for other model names are
	 * ignored. For "NotificationHistoryPrivacyModel" with privacy on, key 2 is selected; with
	 * privacy off, key 1.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSyncMessage(SyncMessageEvent syncEvent) {
		if (TextUtils.equals(syncEvent.getModelName(), "NotificationHistoryPrivacyModel")) {
			stateAddOn.setState(this, (syncEvent.isPrivacyOn()) ? 2 : 1);
		}
	}

	@Override
	protected boolean isAllowStickyWarning() {
		return false;
	}

	@Override
	public boolean isDisconnectionMenuVisible() {
		return true;
	}

	// State 2 is the loading animation, any other state the plain button
	private ButtonState createButtonState(View button, int state) {
		// default sits on case 1, so an unknown key such as 5 falls through to the plain builder.
		switch (state) {
			default:
			case 1:
				ButtonState.Builder normal = new ButtonState.Builder();
				normal.setView(button);
				normal.applyPlain();
				return normal.build();
			case 2:

				// The drawable is looped and tinted, and the remaining defaults are applied before
				// build.
				ButtonState.Builder loading = new ButtonState.Builder();
				loading.setView(button);
				loading.setDrawable(R.drawable.avd_load_primary);
				loading.applyLoop();
				loading.applyTint();
				loading.applyDefaults();
				return loading.build();
		}
	}

}
