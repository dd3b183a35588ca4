/*
 * Drives the terms step of account creation, with two layouts chosen by
 * BrandRegion.INSTANCE.isJapan(). In the Japan layout, an accept switch becomes usable only after
 * the terms are scrolled to the end, and a secondary button submits. In the other layout, a terms
 * checkbox, optional contact checkboxes and a continue button are used. On attach it looks up
 * views, registers button-state configs in a fresh StateViewAddon, sets visibility for the region
 * and binds listeners. On detach it stops the controller and drops the scroll listener. Submitting
 * validates the region's acceptance control, switches buttons to state 2, stores an AccountTerms
 * in the parent view model and calls submitAccount, so setParentViewModel must run before any
 * submit or link tap.
 */
package org.valmedex.service.nci.accountcreation.view.page;

import resources.R;

import app.ui.SnackBarUtil;

import app.state.view.StateViewAddon;
import app.state.view.StateViewConfig;

import analytics2.AnalyticsEvents;

import app.util.BrandRegion;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import app.accountcreation.AccountCreationView;
import app.accountparent.AccountCreationParentViewModel;
import app.accountcreation3.Step2TermsViewModel;
import app.accountcreation3.TermsPresenter;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.viewgroup.BaseViewGroup;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.accountcreation.model.AccountTerms;
import org.valmedex.service.nci.accountcreation.model.IAccountCreation;
import org.valmedex.service.nci.accountcreation.model.LegalContents;

public class Step2TermsViewGroup extends BaseViewGroup implements AccountCreationView {

    /**
     * Static bridge so the package-private CheckedChangeListener can reach the private
     * applyButtonStates.
     */
    static void refreshButtons(Step2TermsViewGroup self) {
        self.applyButtonStates();
    }

    private AccountCreationParentViewModel parentViewModel;
    private StateViewAddon buttonController;
    private ViewGroup optionalGroup;
    private ViewGroup termsGroup;
    private ViewGroup detailGroup;
    private ViewGroup contentGroup;
    private ViewGroup footerGroup;
    private MaterialCheckBox termsCheckBox;
    private MaterialCheckBox personalDataCheckBox;
    private MaterialCheckBox emailCheckBox;
    private MaterialCheckBox mailCheckBox;
    private MaterialCheckBox phoneCheckBox;
    private MaterialCheckBox smsCheckBox;
    private MaterialTextView headerText;
    private MaterialTextView legalLinkText;
    private SwitchMaterial acceptSwitch;
    private ScrollView scrollView;
    private MaterialTextView termsLinkText;
    private MaterialTextView noticeText;
    private AnimatedCompoundsButton continueButton;
    private AnimatedCompoundsButton secondaryButton;
    private MaterialTextView statusText;
    private final LegalContents cachedLegalContents = null;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    public Step2TermsViewGroup(Context context) {
        super(context);
    }

    public Step2TermsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Step2TermsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing happens when validation fails; validateTerms has already shown the error snackbar.
     * On success, state 2 applies the disabled, solid, animated config, and the terms are stored
     * in the parent before submitAccount is called.
     */
    private void submitTerms() {
        if (validateTerms()) {
            buttonController.applyState(getContext(), 2);
            parentViewModel.setAccountTerms(buildAccountTerms());
            parentViewModel.submitAccount();
        }
    }

    /**
     * Registers states 1 to 3 for the continue button and, in the Japan layout only, the same
     * state numbers for the secondary button. Applying state 1 starts in the enabled config.
     */
    private void setupButtons() {
        buttonController.registerConfig(1, createButtonState(continueButton, 1));
        buttonController.registerConfig(2, createButtonState(continueButton, 2));
        buttonController.registerConfig(3, createButtonState(continueButton, 3));
        buttonController.applyState(getContext(), 1);

        if (BrandRegion.INSTANCE.isJapan()) {
            buttonController.registerConfig(1, createButtonState(secondaryButton, 1));
            buttonController.registerConfig(2, createButtonState(secondaryButton, 2));
            buttonController.registerConfig(3, createButtonState(secondaryButton, 3));
            buttonController.applyState(getContext(), 1);
        }

    }

    /**
     * Parses the string resource as HTML in legacy mode, so tags in the resource become styled
     * text.
     */
    private void setHtmlText(TextView text, int id) {
        text.setText(Html.fromHtml(getContext().getString(id), Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * The continue button follows the terms checkbox, and in the Japan layout the secondary button
     * follows the accept switch. For example, an unchecked box leaves the button both disabled and
     * unclickable.
     */
    private void applyButtonStates() {
        continueButton.setEnabled(termsCheckBox.isChecked());
        continueButton.setClickable(termsCheckBox.isChecked());
        if (BrandRegion.INSTANCE.isJapan()) {
            secondaryButton.setEnabled(acceptSwitch.isChecked());
            secondaryButton.setClickable(acceptSwitch.isChecked());
        }
    }

    /**
     * Checks only the acceptance control of the current region and shows the terms_not_accepted
     * snackbar when it is off. Returns true when no error was found.
     */
    private boolean validateTerms() {
        boolean hasError = false;
        if (BrandRegion.INSTANCE.isJapan()) {
            if (!acceptSwitch.isChecked()) {
                hasError = true;
                SnackBarUtil.getInstance().showTextMessage(false, getResources().getString(R.string.terms_not_accepted));
            }
        } else {
            if (!termsCheckBox.isChecked()) {
                hasError = true;
                SnackBarUtil.getInstance().showTextMessage(false, getResources().getString(R.string.terms_not_accepted));
            }
        }
        return (!hasError);
    }

    /**
     * Casts the base view model; a view model of any other type makes this throw
     * ClassCastException.
     */
    private TermsPresenter getModel() {
        return (TermsPresenter) getViewModel();
    }

    private void initializeViews() {
        optionalGroup = findViewById(R.id.optional_group);
        termsGroup = findViewById(R.id.terms_group);
        detailGroup = findViewById(R.id.detail_group);
        contentGroup = findViewById(R.id.content_group);
        termsCheckBox = findViewById(R.id.terms_checkbox);
        personalDataCheckBox = findViewById(R.id.personal_data_checkbox);
        emailCheckBox = findViewById(R.id.email_checkbox);
        mailCheckBox = findViewById(R.id.mail_checkbox);
        phoneCheckBox = findViewById(R.id.phone_checkbox);
        smsCheckBox = findViewById(R.id.sms_checkbox);
        scrollView = findViewById(R.id.scroll_view);
        acceptSwitch = findViewById(R.id.accept_switch);
        termsLinkText = findViewById(R.id.terms_link_text);
        headerText = findViewById(R.id.header_text);
        legalLinkText = findViewById(R.id.legal_link_text);
        continueButton = findViewById(R.id.continue_button);
        secondaryButton = findViewById(R.id.secondary_button);
        noticeText = findViewById(R.id.notice_text);
        statusText = findViewById(R.id.status_text);
        // Created here, before setupButtons registers configs on it, so each attach works on a new
        // controller.
        buttonController = new StateViewAddon();
        footerGroup = findViewById(R.id.footer_group);

        setupButtons();
        setHtmlText(headerText, R.string.terms_header);
        applyButtonStates();

        // Japan layout: hides the checkbox terms and the continue button and shows the content,
        // detail and status views instead.
        if (BrandRegion.INSTANCE.isJapan()) {
            noticeText.setVisibility(View.GONE);
            termsGroup.setVisibility(View.GONE);
            contentGroup.setVisibility(View.VISIBLE);
            detailGroup.setVisibility(View.VISIBLE);
            footerGroup.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.GONE);
            // Strips the underline tags and sets the result as plain text rather than parsing it
            // as HTML.
            String legalText = getContext().getString(R.string.legal_link);
            legalText = legalText.replace("<u>", "");
            legalText = legalText.replace("</u>", "");
            legalLinkText.setText(legalText);

            // the switch only becomes usable once the terms were scrolled to the end
            scrollChangedListener = () -> Step2TermsViewGroup.this.onScrollChanged();
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        } else {
            noticeText.setVisibility(View.VISIBLE);
            // The optional contact checkboxes are shown only when the model reports isMccAllowed.
            optionalGroup.setVisibility(getModel().isMccAllowed() ? View.VISIBLE : View.GONE);
            termsGroup.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.GONE);
            detailGroup.setVisibility(View.GONE);
            footerGroup.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first flag comes from the accept switch in the Japan layout and from the terms checkbox
     * otherwise. The last flag is copied from the model rather than from any control.
     */
    private AccountTerms buildAccountTerms() {
        return new AccountTerms(
                BrandRegion.INSTANCE.isJapan() ? isSwitchChecked(acceptSwitch) : isBoxChecked(termsCheckBox),
                isBoxChecked(personalDataCheckBox),
                isBoxChecked(emailCheckBox),
                isBoxChecked(mailCheckBox),
                isBoxChecked(phoneCheckBox),
                isBoxChecked(smsCheckBox),
                getModel().isMccAllowed()
        );
    }

    private boolean isBoxChecked(MaterialCheckBox box) {
        return box.isChecked();
    }

    private boolean isSwitchChecked(SwitchMaterial switchMaterial) {
        return switchMaterial.isChecked();
    }

    /**
     * States 1 and 3 map to the same enabled config. State 2 is disabled, using the disabled
     * background drawable with the solid and animated-bottom options. Any other value, for example
     * 4, throws IllegalArgumentException.
     */
    private StateViewConfig createButtonState(View target, int state) {
        switch (state) {
            case 1:
            case 3:
                return new StateViewConfig.Builder()
                        .setView(target)
                        .setEnabled()
                        .build();
            case 2:
                return new StateViewConfig.Builder()
                        .setView(target)
                        .setDrawableRes(R.drawable.button_disabled_background)
                        .setDisabled()
                        .setSolid()
                        .setAnimatedBottom()
                        .build();
            default:
                throw new IllegalArgumentException("State " + state + " not implemented in getChargingButtonStateFor().");
        }
    }

    /**
     * The secondary button is wired only in the Japan layout. The accept switch gets its checked
     * listener later, in onScrollChanged, and not here.
     */
    private void bindListeners() {
        continueButton.setOnClickListener(this::onContinueClicked);
        if (BrandRegion.INSTANCE.isJapan()) {
            secondaryButton.setOnClickListener(this::onSecondaryClicked);
        }
        termsCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        termsLinkText.setOnClickListener(this::onTermsLinkClicked);
    }

    /**
     * Logs the analytics event after submitTerms, whether or not validation passed.
     */
    private void onContinueClicked(View view) {
        submitTerms();
        AnalyticsEvents.INSTANCE.logNextCreateAccount();

    }

    /**
     * Same as the continue handler: submits, then logs the same event whatever the validation
     * result.
     */
    private void onSecondaryClicked(View view) {
        submitTerms();
        AnalyticsEvents.INSTANCE.logNextCreateAccount();

    }

    /**
     * Opens the legal page as the TERMS_OF_USE type, titled with the terms-of-use string.
     */
    private void onTermsLinkClicked(View view) {
        openLegalPage(getResources().getString(R.string.terms_of_use_title), "TERMS_OF_USE");
    }

    /**
     * Distance from the bottom of the last child to the bottom of the visible area; zero means
     * scrolled exactly to the end. Example: child bottom 2400, height 800, scrollY 1600 gives 2400
     * - 2400 = 0, which enables the switch. The scroll view needs at least one child here. A new
     * listener is set on each zero hit and replaces the previous one.
     */
    private void onScrollChanged() {
        if (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom()
                - (scrollView.getHeight() + scrollView.getScrollY())
                == 0) {
            acceptSwitch.setEnabled(true);
            acceptSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        }
    }

    /**
     * Does nothing when the parent has no account information. Otherwise it builds an intent via
     * Henson carrying the title, type, country code and legal contents, and starts it from this
     * view's context.
     */
    private void openLegalPage(String title, String type) {
        LegalContents legalContents = parentViewModel.getLegalContents3();

        if (parentViewModel.getAccountInformation() != null) {
            String countryCode = parentViewModel.getAccountInformation().getCountryCode();
            Intent intent = Henson.with(getContext())
                    .gotoLegalContentsActivity()
                    .title(title)
                    .type(type)
                    .countryCode(countryCode)
                    .legalContents(legalContents)
                    .build();
            getContext().startActivity(intent);
        }
    }

    /**
     * State 3 uses the same enabled config as state 1, per createButtonState.
     */
    public void showLoading() {
        buttonController.applyState(getContext(), 3);
    }

    public void setStatusText(String text) {
        statusText.setText(text);
    }

    @Override
    public Class getCardViewModelClass() {
        return Step2TermsViewModel.class;
    }

    /**
     * A null argument is ignored. The accept switch is not restored from the terms. Button states
     * are recomputed after the boxes are set.
     */
    public void applyTerms(AccountTerms terms) {
        if (terms != null) {
            termsCheckBox.setChecked(terms.isTermsConditions());
            personalDataCheckBox.setChecked(terms.isPersonalData());
            emailCheckBox.setChecked(terms.isEmailCommunication());
            mailCheckBox.setChecked(terms.isMailCommunication());
            phoneCheckBox.setChecked(terms.isPhoneCommunication());
            smsCheckBox.setChecked(terms.isSmsCommunication());
            applyButtonStates();
        }
    }

    /**
     * Order matters: views and the controller are created in initializeViews before listeners are
     * bound and onStart is called.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initializeViews();
        bindListeners();
        buttonController.onStart(null);
    }

    /**
     * The scroll listener exists only in the Japan layout, hence the null check.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        buttonController.onStop(null);
        if (scrollChangedListener != null) {
            getViewTreeObserver()
                    .removeOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    public void setParentViewModel(AccountCreationParentViewModel parentViewModel) {
        this.parentViewModel = parentViewModel;
    }

    /**
     * Casts to AccountTerms, so any other IAccountCreation implementation throws
     * ClassCastException; null passes the cast and applyTerms ignores it.
     */
    @Override
    public void showAccountCreation(IAccountCreation accountCreation) {
        applyTerms((AccountTerms) accountCreation);
    }

}
