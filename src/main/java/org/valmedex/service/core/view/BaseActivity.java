/*
 * Common parent for the app's screens that attaches a standard addon set, observes the
 * process-wide lifecycle, and picks a theme each time a layout is inflated. onCreate registers the
 * activity with ProcessLifecycleOwner and onDetachedFromWindow unregisters it. setContentView
 * chooses the theme from application flags, the current vehicle and the screen's own class, then
 * inflates. An empty ServiceEvent subscriber is declared here so that every subclass has one.
 */
package org.valmedex.service.core.view;

import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.LifecycleObserver;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.oauth.OAuthLoginActivity;
import org.valmedex.service.nci.accountcreation.view.LegalContentsActivity;
import org.valmedex.service.nci.addvehicle.view.AddCarWelcomeActivity;
import org.valmedex.service.nci.addvehicle.view.AddVehicleActivity;
import org.valmedex.service.nci.addvehicle.view.AddVehicleCCS2Activity;
import org.valmedex.service.nci.addvehicle.view.AddVehicleGomActivity;
import org.valmedex.service.nci.addvehicle.view.HelpAddCarActivity;
import org.valmedex.service.nci.addvehicle.view.OcrCameraActivity;
import org.valmedex.service.nci.addvehicle.view.OcrCameraActivityV21;
import org.valmedex.service.nci.ccs2.view.activity.InvitationListActivity;
import org.valmedex.service.nci.ccs2.view.activity.SecondaryUserInvitationActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.datareset.view.DataResetActivity;
import org.valmedex.service.nci.profile.view.ValidateOtpActivity;
import org.valmedex.service.nci.serviceupdate.view.ServiceUpdateActivity;
import org.valmedex.service.nci.srp.view.EvreZaActivity;
import org.valmedex.service.nci.srp.view.SRPNewCodeActivity;
import org.valmedex.service.nci.lannoro.view.LannoRoActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityServicesTrigger;
import org.valmedex.service.nci.vehicledata.view.VehicleDataActivity;

import logging.Logger;

import addons.ActivityAddon;
import addons.EventBusAddon;
import addons.LifecycleAddon;
import addons.CrashAddon;
import addons.ScreenAddon;
import network.NetworkAddon;

import events.ServiceEvent;

import resources.R;

public abstract class BaseActivity extends AddonActivity implements LifecycleObserver {

    private static final String TAG = "BaseActivity";

    /**
     * Returns null unless a subclass overrides it; the base supplies no list at all, not even an
     * empty one.
     */
    public List<Class> getViewModelClassList() {
        return null;
    }

    @Override
    public void initializeAddons() {
        // The parent's addons come first, then these six in this order, each added once per call.
        super.initializeAddons();
        addAddOn(new LifecycleAddon());
        addAddOn(new EventBusAddon());
        addAddOn(new ScreenAddon());
        addAddOn(new CrashAddon());
        addAddOn(new NetworkAddon());
        addAddOn(new ActivityAddon());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate() called");
        // This registration is paired with the removal in onDetachedFromWindow, not with
        // onDestroy.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    // Applies the theme matching the current vehicle before inflating the layout
    @Override
    public void setContentView(int layoutResId) {
        // Vehicle data screens keep their current theme: no setTheme call happens for them.
        if (isVehicleDataScreen()) {
            super.setContentView(layoutResId);
            return;
        }
        int theme;
        // Theme choice, traced: with the flag off, or on an add-vehicle flow screen, the result is
        // theme_default. Otherwise secondary usage or forcing wins. Next, an FE0 or FE0-24 current
        // vehicle gives theme_ev_fe0 and any other EV gives theme_ev. Everything else, including a
        // missing application instance or vehicle, gives theme_ice.
        if (NCIApplication.isVehicleThemeEnabled() && !isAddVehicleFlowScreen()) {
            if (NCIApplication.usesSecondaryTheme() || NCIApplication.forcesSecondaryTheme()) {
                theme = R.style.theme_secondary;
            } else if (NCIApplication.getInstance() != null
                    && NCIApplication.getInstance().getCurrentVehicle() != null
                    && (NCIApplication.getInstance().getCurrentVehicle().isCurrentVehicle("FE0")
                    || NCIApplication.getInstance().getCurrentVehicle().isCurrentVehicle("FE0-24"))) {
                // FE0 is tested before the general EV check, so a vehicle matching FE0 gets
                // theme_ev_fe0 even if isEvVehicle would also be true.
                theme = R.style.theme_ev_fe0;
                Logger.d(TAG, "EV Theme set");
            } else if (NCIApplication.getInstance() != null
                    && NCIApplication.getInstance().getCurrentVehicle() != null
                    && NCIApplication.getInstance().getCurrentVehicle().isEvVehicle()) {
                theme = R.style.theme_ev;
                Logger.d(TAG, "EV Theme set");
            } else {
                theme = R.style.theme_ice;
                Logger.d(TAG, "ICE Theme set");
            }
        } else {
            theme = R.style.theme_default;
        }
        // The theme must be set before inflation, or the inflated views resolve their attributes
        // against the previous theme.
        setTheme(theme);
        super.setContentView(layoutResId);
    }

    /**
     * instanceof also matches subclasses of the listed screens.
     */
    private boolean isAddVehicleFlowScreen() {
        return this instanceof AddCarWelcomeActivity || this instanceof EvreZaActivity || this instanceof AddVehicleActivity
                || this instanceof AddVehicleGomActivity || this instanceof InvitationListActivity
                || this instanceof SecondaryUserInvitationActivity || this instanceof LegalContentsActivity || this instanceof AddVehicleCCS2Activity
                || this instanceof HelpAddCarActivity || this instanceof OcrCameraActivity || this instanceof OcrCameraActivityV21
                || this instanceof ServiceUpdateActivity || this instanceof ValidateOtpActivity || this instanceof OAuthLoginActivity;
    }

    /**
     * Screens for which setContentView skips theming; subclasses of these match too.
     */
    private boolean isVehicleDataScreen() {
        return this instanceof VehicleDataActivity
                || this instanceof SRPNewCodeActivity || this instanceof LannoRoActivity
                || this instanceof DataResetActivity
                || this instanceof VehicleActivityServicesTrigger;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoNothing(ServiceEvent event) {
        // Do nothing
    }

}
