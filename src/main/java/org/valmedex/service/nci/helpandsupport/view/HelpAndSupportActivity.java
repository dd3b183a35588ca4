/*
 * Hosts the help and support screen inside the toolbar base activity. It inflates its view binding
 * in getContentLayout, then wires the embedded help-and-support group during onCreate. Results
 * arrive two ways: onActivityResult refreshes the group when a request matching the requestCode
 * field returns OK, and the registered result launcher handles a profile result that can raise the
 * forced-logout popup. Permission results are handed on to the group.
 */
package org.valmedex.service.nci.helpandsupport.view;

import app.ui.binding.HelpSupportFrameBinding;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics3.AnalyticsScreen;
import app.bottomnavigation.BottomNavigationAddon;
import app.logging.NciLog;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;

public class HelpAndSupportActivity extends BaseToolBarActivity implements
        ScreenContract {

    private HelpSupportFrameBinding binding;
    /**
     * onActivityResult compares incoming request codes against this field, and a result carrying
     * any other code is ignored there.
     */
    public static int requestCode = 500;
    public ActivityResultLauncher resultLauncher;

    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        // initializeViews dereferences binding, so getContentLayout must already have assigned it
        // by this point.
        initializeViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == HelpAndSupportActivity.requestCode)) {
            binding.helpAndSupport.helpAndSupportGroup.refresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The group receives every permission result whatever its request code, so it must pick
        // out its own.
        binding.helpAndSupport.helpAndSupportGroup.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public View getContentLayout() {
        binding = HelpSupportFrameBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }


    @Override
    public boolean isHomeAsUpVisible() {
        return false;
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.HELP_SUPPORT;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        addAddOn(new BottomNavigationAddon(this, 19112014));
    }

    private void initializeViews() {
        binding.helpAndSupport.helpAndSupportGroup.setParentActivity(this);
        // This registration runs inside onCreate because AndroidX only allows
        // registerForActivityResult before the activity is started; moving it later would throw.
        resultLauncher = registerForActivityResult(
                new StartActivityForResult(),
                HelpAndSupportActivity::handleProfileResult);
    }

    /**
     * Because this method is static it cannot touch this activity's views. It acts only when the
     * returned Intent has the action "PROFILE_ACTION" and the result is RESULT_OK, then asks the
     * application to show the logout popup with false. Null data, a null or different action, or a
     * cancelled result does nothing.
     */
    private static void handleProfileResult(ActivityResult activityResult) {
        if(activityResult.getData() != null ) {
            String action = activityResult.getData().getAction();
            if((action != null) && (action.equals("PROFILE_ACTION"))) {
                final int resultCode = activityResult.getResultCode();
                if (resultCode == Activity.RESULT_OK) {
                    NciLog.error("HelpAndSupportActivity","Activity Result Ok");
                    NCIApplication.getInstance().showForceLogoutPopup(false);
                }
            }
        }
    }
}
