/*
 * Shows the email-not-received step. Its back control calls submitAccount on the parent view
 * model, the contact link opens the contact activity, and the not-received text clears the
 * parent's subscription. Views are looked up and listeners bound on each attach.
 * setParentViewModel also writes the account email into emailText, which is assigned only during
 * attach, so it must be called after attaching.
 */
package org.valmedex.service.nci.accountcreation.view.page;

import resources.R;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;

import app.accountcreation3.EmailNotReceivedViewModel;
import app.accountcreation3.Step4EmailNotReceivedViewModel;

import app.accountcreation.AccountCreationView;
import app.accountparent.AccountCreationParentViewModel;

import org.valmedex.service.core.view.viewgroup.BaseViewGroup;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.accountcreation.model.IAccountCreation;
import org.valmedex.service.nci.garritix.NCIApplication;

public class Step4EmailNotReceivedViewGroup extends BaseViewGroup implements AccountCreationView {

    private View backButton;
    private MaterialTextView contactLink;
    private MaterialTextView notReceivedText;
    private MaterialTextView emailText;
    private AccountCreationParentViewModel parentViewModel;

    public Step4EmailNotReceivedViewGroup(Context context) {
        super(context);
    }

    public Step4EmailNotReceivedViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Step4EmailNotReceivedViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        contactLink.setOnClickListener(this::onContactClicked);
        notReceivedText.setOnClickListener(this::onRetryClicked);
    }

    /**
     * Calls submitAccount on the parent view model instead of navigating inside this view.
     */
    private void onBackClicked(View e) {
        parentViewModel.submitAccount();
    }

    /**
     * The intent is built from the application instance but started from this view's context.
     */
    private void onContactClicked(View e) {
        Intent intent = Henson.with(NCIApplication.getInstance())
                .gotoContactActivity()
                .build();

        getContext().startActivity(intent);
    }

    /**
     * Delegates entirely to the parent, which clears its subscription.
     */
    private void onRetryClicked(View e) {
        parentViewModel.clearSubscription();
    }

    private void setHtmlText(TextView text, int id) {
        text.setText(Html.fromHtml(getContext().getString(id), Html.FROM_HTML_MODE_LEGACY));
    }

    private EmailNotReceivedViewModel getModel() {
        return (EmailNotReceivedViewModel) getViewModel();
    }

    private void initializeViews() {
        backButton = findViewById(R.id.back_button);
        contactLink = findViewById(R.id.contact_link);
        emailText = findViewById(R.id.email_text);
        notReceivedText = findViewById(R.id.not_received_text);
        // Only the not-received text is rendered as HTML; the email text is filled later from the
        // parent view model.
        setHtmlText(notReceivedText, R.string.email_not_received);

    }

    @Override
    public Class getCardViewModelClass() {
        return Step4EmailNotReceivedViewModel.class;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initializeViews();
        bindListeners();
    }

    /**
     * When account information is present, writes its email into emailText, which is null until
     * initializeViews has run on attach.
     */
    @Override
    public void setParentViewModel(AccountCreationParentViewModel parentViewModel) {
        this.parentViewModel = parentViewModel;
        if (parentViewModel.getAccountInformation() != null) {
            emailText.setText(parentViewModel.getAccountInformation().getEmail());
        }
    }

    @Override
    public void showAccountCreation(IAccountCreation accountCreation) {

    }

}
