/*
 * Entry screen for account creation that offers three actions: continue to the account creation
 * pager, switch to the login screen, or open a help web page. onCreate sets the layout, finds the
 * views and wires the click handlers. When the application enables the help link, the extra text
 * and help link are shown and the model is told through onAccountCreated; otherwise a status
 * message is shown. The help page URL is replaced only when showError receives one.
 */
package org.valmedex.service.nci.accountcreation.view;

import app.accountcreation2.AccountCreationCallback;
import accountcreation.AccountCreationWelcomeModel;
import app.viewmodel.addon.ViewModelAddon;
import analytics3.AnalyticsScreen;
import analytics3.AnalyticsTracker;
import legal.ErrorView;
import resources.R;
import analytics2.AnalyticsEvents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.login.view.LoginActivity;

public class AccountCreationWelcomeActivity extends BaseActivity implements ErrorView {
    private View createAccountView;
    private ViewModelAddon modelAddOn;
    private MaterialTextView loginLink;
    private MaterialTextView helpLink;
    private MaterialTextView statusText;
    private MaterialTextView extraText;
    /**
     * Holds the help page address; each showError call replaces it, and openHelpPage reads it when
     * the help link is tapped.
     */
    private String url = "";

    private AccountCreationCallback getActivityModel() {
        // Needs modelAddOn from initializeAddons; calling this before that has run fails with a
        // null pointer.
        return (AccountCreationCallback) this.modelAddOn.getModel(AccountCreationWelcomeModel.class);
    }

    private void onCreateAccountClicked(View view) {
        openNextScreen();
        AnalyticsEvents.INSTANCE.logCreateAccountContinue();
    }

    /**
     * Opens the legacy login screen and finishes whichever activity the application reports as
     * current, which is not necessarily this one
     */
    private void onLoginClicked(View view) {
        startActivity(new Intent(this, LoginActivity.class));
        finishCurrentActivity();
        AnalyticsEvents.INSTANCE.logLoginLinkTap(AnalyticsScreen.CREATE_ACCOUNT_INITIAL);
    }

    private void onHelpClicked(View view) {
        openHelpPage();
    }

    private void finishCurrentActivity() {
        // The application may report no current activity, in which case nothing is finished.
        Activity currentActivity = NCIApplication.getInstance2().getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    private void openNextScreen() {
        startHensonActivity();
    }

    private void initializeListeners() {
        this.createAccountView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                AccountCreationWelcomeActivity.this.onCreateAccountClicked(view);
            }
        });
        this.loginLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                AccountCreationWelcomeActivity.this.onLoginClicked(view);
            }
        });
        this.helpLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                AccountCreationWelcomeActivity.this.onHelpClicked(view);
            }
        });
    }

    private void initializeViews() {
        this.loginLink = findViewById(R.id.welcome_login_link);
        this.createAccountView = findViewById(R.id.welcome_create_account);
        this.helpLink = findViewById(R.id.welcome_help_link);
        this.statusText = findViewById(R.id.welcome_status_text);
        this.extraText = findViewById(R.id.welcome_extra_text);
        setSpannedText(this.loginLink, R.string.welcome_login_text);
        // Because of the early return, the status message is set only when the help link is
        // disabled.
        if (NCIApplication.isHelpLinkEnabled()) {
            this.extraText.setVisibility(View.VISIBLE);
            this.helpLink.setVisibility(View.VISIBLE);
            setSpannedText(this.helpLink, R.string.welcome_help_text);
            // This reaches the model through modelAddOn, so initializeAddons must have run before
            // onCreate gets here.
            getActivityModel().onAccountCreated();
            return;
        }
        this.statusText.setText(getString(R.string.welcome_status_message));
    }

    private void startHensonActivity() {
        startActivity(Henson.with(this).gotoAccountCreationActivity().build());
        // An exit animation of zero gives the outgoing screen no animation, while the new screen
        // enters with screen_enter.
        overridePendingTransition(R.anim.screen_enter, 0);
    }

    private void openHelpPage() {
        // Built from the application context, with the title taken from resources and the url that
        // showError last stored.
        startActivity(Henson.with(NCIApplication.getInstance2()).gotoWebViewActivity().title(getResources().getString(R.string.help_page_title)).url(this.url).build());
    }

    private void setSpannedText(TextView textView, int stringId) {
        textView.setText(Html.fromHtml(getString(stringId), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        this.modelAddOn = new ViewModelAddon(AccountCreationWelcomeModel.class) {

            @Override
            public ViewModelProvider.Factory getFactory(Class cls) {
                return null;
            }
        };
        addAddOn(this.modelAddOn);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_account_creation_welcome);
        initializeViews();
        initializeListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen logs it again.
        AnalyticsTracker.INSTANCE.logScreen(AnalyticsScreen.CREATE_ACCOUNT_INITIAL, false);
    }

    @Override
    public void showError(String helpUrl) {
        // Despite its name, this only records the help URL and displays nothing.
        this.url = helpUrl;
    }
}
