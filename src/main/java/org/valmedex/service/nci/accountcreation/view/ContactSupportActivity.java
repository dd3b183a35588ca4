/*
 * Contact support screen with a toolbar that hosts a permission-aware support view and a token
 * card. onCreate finds both views, links the support view to this activity and hides the card when
 * the OAuth token is not valid. Permission results are forwarded to the support view, and a
 * successful return from help and support refreshes it.
 */
package org.valmedex.service.nci.accountcreation.view;

import analytics3.AnalyticsScreen;
import app.ui.binding.SimpleFrameBinding;
import resources.R;
import app.country.PermissionActivityView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import org.valmedex.service.core.cross.model.oauth.OAuthToken;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;
import org.valmedex.service.nci.helpandsupport.view.HelpAndSupportActivity;

public class ContactSupportActivity extends BaseToolBarActivity implements ScreenContract {
    private SimpleFrameBinding binding;
    private PermissionActivityView supportView = null;
    private MaterialCardView tokenCard = null;

    private void initializeViews() {
        // These lookups need the content layout in place, which is why initializeViews runs only
        // after super.onCreate.
        this.supportView = findViewById(R.id.contact_support_view);
        this.tokenCard = findViewById(R.id.contact_support_card);
        // setParentActivity is called without a null check, so the layout must contain
        // contact_support_view.
        this.supportView.setParentActivity(this);
        // Token validity is checked once, at creation
        if (!OAuthToken.isTokenValid()) {
            this.tokenCard.setVisibility(View.GONE);
        }
    }

    @Override
    public View getContentLayout() {
        SimpleFrameBinding contentBinding = SimpleFrameBinding.inflate(getLayoutInflater());
        this.binding = contentBinding;
        return contentBinding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.CONTACT_SUPPORT;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The view refreshes only after a successful return from help and support
        if (resultCode == RESULT_OK && requestCode == HelpAndSupportActivity.requestCode) {
            this.supportView.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initializeViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The support view stays null until initializeViews has run, hence the check before
        // forwarding.
        PermissionActivityView permissionActivityView = this.supportView;
        if (permissionActivityView != null) {
            permissionActivityView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
