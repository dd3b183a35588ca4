/*
 * Shows the email validation step: a description rendered from HTML and a primary button. The
 * primary button restarts the application and logs a continue event. Tapping the description asks
 * the parent view model to update progress to step 3 and logs a no-email tap for the email
 * verification screen. Views are looked up and listeners bound on each attach, and the parent view
 * model must be set before the description is tapped.
 */
package org.valmedex.service.nci.accountcreation.view.page;

import resources.R;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;

import app.accountcreation.AccountCreationView;
import app.accountparent.AccountCreationParentViewModel;
import app.accountcreation3.Step3EmailValidationViewModel;
import app.accountcreation3.EmailValidationViewModel;

import analytics2.AnalyticsEvents;
import analytics3.AnalyticsScreen;

import org.valmedex.service.core.view.viewgroup.BaseViewGroup;
import org.valmedex.service.nci.accountcreation.model.IAccountCreation;
import org.valmedex.service.nci.garritix.NCIApplication;

public class Step3EmailValidationViewGroup extends BaseViewGroup implements AccountCreationView {

    private MaterialTextView descriptionText;
    private View primaryButton;
    private AccountCreationParentViewModel parentViewModel;

    public Step3EmailValidationViewGroup(Context context) {
        super(context);
    }

    public Step3EmailValidationViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Step3EmailValidationViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindListeners() {
        // The primary handler is static because it uses no state of this view, only the
        // application singleton and analytics.
        primaryButton.setOnClickListener(Step3EmailValidationViewGroup::onPrimaryClicked);
        descriptionText.setOnClickListener(this::onEmailVerificationClicked);
    }


    private static void onPrimaryClicked(View e) {
        NCIApplication.getInstance().restartApplication(201712);
        AnalyticsEvents.INSTANCE.logVerificationContinue();
    }

    /**
     * Needs setParentViewModel to have run first; the progress update comes before the analytics
     * log.
     */
    private void onEmailVerificationClicked(View e) {
        parentViewModel.updateProgress(3, true);
        AnalyticsEvents.INSTANCE.logReceiveNoEmailTap(AnalyticsScreen.EMAIL_VERIFICATION);
    }

    private void setHtmlText(TextView text, int id) {
        text.setText(Html.fromHtml(getContext().getString(id), Html.FROM_HTML_MODE_LEGACY));
    }

    private EmailValidationViewModel getModel() {
        return (EmailValidationViewModel) getViewModel();
    }

    /**
     * Looked up on each attach, before bindListeners uses them.
     */
    private void initializeViews() {
        primaryButton = findViewById(R.id.primary_button);
        descriptionText = findViewById(R.id.description_text);

        setHtmlText(descriptionText, R.string.email_validation_description);

    }


    @Override
    public Class getCardViewModelClass() {
        return Step3EmailValidationViewModel.class;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initializeViews();
        bindListeners();
    }

    @Override
    public void setParentViewModel(AccountCreationParentViewModel parentViewModel) {
        this.parentViewModel = parentViewModel;
    }

    /**
     * Account data is ignored on this step; the view shows only fixed text.
     */
    @Override
    public void showAccountCreation(IAccountCreation accountCreation) {

    }

}
