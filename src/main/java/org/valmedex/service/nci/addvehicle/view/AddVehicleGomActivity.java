/*
 * Runs the wizard for vehicles whose first avn pairing method is MILEAGE. AddVehicleActivity opens
 * it with the identity, which AddVehicleGomActivity$$ExtraInjector copies into vehicleIdentity.
 * onCreate passes that identity, and an Otp built from its VIN and the current user, to
 * AddVehicleViewModel. Step views receive the view model through onParentViewReady. Pages advance
 * one at a time through goToNextPage, each selected page logs an analytics screen, and the toolbar
 * shows a close icon.
 */
package org.valmedex.service.nci.addvehicle.view;

import resources.R;

import databinding.ActivityAddVehicleGomBinding;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;

import addvehicle.AddVehicleOtpView;
import addvehicle.AddVehicleViewModel;

import screen.AddVehicleScreen;
import app.util.BrandRegion;
import app.util.KeyboardUtils;
import app.view.ParentViewModelAware;
import app.viewmodel.addon.ViewModelAddon;
import adapter.GomPagerAdapter;

import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.addvehicle.model.Otp;
import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;

/**
 * Add Vehicle for gom.
 *
 */
public class AddVehicleGomActivity extends BaseToolBarActivity
        implements AddVehicleScreen {

    private GomPagerAdapter pagerAdapter;
    private ActivityAddVehicleGomBinding binding;
    /**
     * Package-private so the extra injector can assign it. It must be non-null by the time
     * onCreate reads its VIN.
     */
    VehicleIdentity vehicleIdentity;
    private final IndeterminateStateWidgetDecorator indeterminateDecorator = null;
    private ViewModelAddon viewModelAddOn;

    /**
     * Logs from onPageSelected rather than from a scroll-offset check. It also makes one explicit
     * call for the starting page, because no selection event fires for the page shown at start.
     */
    private void initializeAdapter() {
        pagerAdapter = new GomPagerAdapter(this);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                trackScreen(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        trackScreen(binding.pager.getCurrentItem());
    }

    private void initializeViews() {
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.ic_close_black_24dp);
    }

    private AddVehicleOtpView getViewModel() {
        return ((AddVehicleOtpView) viewModelAddOn.getModel(AddVehicleViewModel.class));
    }

    /**
     * Positions 0 to 2 map to the terms, odometer and activate screens, passing true where
     * AddVehicleActivity passes false. Other positions log nothing.
     */
    private void trackScreen(int position) {
        switch (position) {
            case 0:
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.ADD_CAR_TERMS, true);
                break;
            case 1:
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.ADD_CAR_GET_ODOMETER, true);
                break;
            case 2:
                AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.ADD_CAR_ACTIVATE, true);
                break;
        }
    }

    @Override
    public boolean isFirstPage() {
        int currentItem = binding.pager.getCurrentItem();
        return currentItem == 0;
    }

    /**
     * A null view is skipped. Otherwise it gets the view model as its parent.
     */
    @Override
    public void onParentViewReady(int position, ParentViewModelAware parentViewModelAware) {
        if (parentViewModelAware != null)
            parentViewModelAware.setParentViewModel(getViewModel());
    }

    /**
     * Ignores a null identity. Otherwise it moves one page on, and outside Japan it also clears
     * the view model's errors.
     */
    @Override
    public void onVinValidated(VehicleIdentity vehicleIdentity) {
        if (vehicleIdentity != null) {
            goToNextPage();
            if (!BrandRegion.INSTANCE.isJapan()) {
                getViewModel().clearErrors();
            }
        }
    }

    /**
     * Returns false on the last page. Otherwise it moves exactly one page forward and returns
     * true.
     */
    @Override
    public boolean goToNextPage() {
        int currentItem = binding.pager.getCurrentItem();
        if (currentItem == pagerAdapter.getCount() - 1) {
            return false;
        } else {
            setCurrentItem(currentItem + 1, true);
            return true;
        }
    }

    @Override
    public void openHelp(final int type) {
        startActivity(Henson.with(NCIApplication.getInstance()).gotoHelpAddCarActivity()
                .helpType(type).build());
    }

    @Override
    public View getContentLayout() {
        binding = ActivityAddVehicleGomBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.NO_LOG;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        viewModelAddOn = new ViewModelAddon(AddVehicleViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                return null;
            }
        };
        addAddOn(viewModelAddOn);
    }

    /**
     * The view model receives the identity before the Otp. If vehicleIdentity were still null
     * here, getVin would throw NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeViews();
        initializeAdapter();
        getViewModel().setVehicleIdentity(vehicleIdentity);
        getViewModel().setOtp(new Otp(vehicleIdentity.getVin(),
                NCIApplication.getCurrentUserId()));

    }

    /**
     * Home finishes immediately, and every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (indeterminateDecorator != null) {
            indeterminateDecorator.onStop();
        }
    }

    /**
     * Hides the soft keyboard before switching pages.
     */
    public void setCurrentItem(int page, boolean smoothScroll) {
        KeyboardUtils.hideKeyboard(this);
        binding.pager.setCurrentItem(page, smoothScroll);
    }
}
