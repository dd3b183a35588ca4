/*
 * Shows Help and Support details for a chosen country and turns taps on its rows into intents for
 * web pages, email, phone calls, store pages, settings screens and other activities. Data comes in
 * through the public setters: setCountries fills the picker list, bindHelpAndSupport stores the
 * country's record and shows or hides each row by which fields are present, and
 * updateCountryNotice records Philippines or Thailand codes. Click handlers read URLs and
 * addresses back from view tags set during binding, or from the stored record. On attach, views
 * are looked up first, then listeners are bound, then the model is asked for countries. Every
 * launch goes through the parent Activity, which setParentActivity must supply before any tap is
 * handled.
 */
package org.valmedex.service.nci.helpandsupport.view;

import app.analytics.EventTracker;
import app.base.BaseApplication;
import app.country.PermissionActivityView;
import app.logging.NciLog;
import resources.R;
import app.support.analytics.SupportAnalytics;
import app.ui.SnackBarUtil;
import app.util.BrandRegion;
import app.util.LocaleHelper;
import app.util.OneIdUtils;
import app.util.PermissionUtils;
import app.util.StringFormatter;

import analytics3.AnalyticsScreen;

import feedback.HelpAndSupportContract;
import feedback.HelpAndSupportPresenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;

import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.core.cross.model.country.CountryList;
import org.valmedex.service.core.view.OneIdWebViewActivity;
import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.core.view.viewgroup.BaseViewGroup;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.appguideance.presentation.ui.activity.AppGuidanceMainActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.RemoteConfigManager;
import org.valmedex.service.nci.helpandsupport.model.HelpAndSupport;
import org.valmedex.service.nci.profile.model.PhoneNumberVerification;

/**
 * <h1>Help and Support page
 *
 */
public class HelpAndSupportViewGroup extends BaseViewGroup implements PermissionActivityView {

    /**
     * Compared ignoring case with the bound record's country code; a match keeps the VIN out of
     * the online booking URL.
     */
    private final String defaultCountryCode = "GB";
    /**
     * Both region codes are lowercase and matched with contains against codes that the callers
     * shown here lowercase with Locale.ROOT, so a model code "TH" matches once lowercased.
     */
    private final String thailandCode= "th";
    private final String philippinesCode= "ph";
    /**
     * Holds the last Philippines or Thailand code passed to updateCountryNotice; other codes leave
     * it unchanged, and openCountryApp chooses which app to open from it.
     */
    private String countryCode="";
    /**
     * Raw, not lowercased, code of the selected country, written at the end of bindHelpAndSupport
     * and copied into the session cache.
     */
    private String selectedCountryCode="";
    private MaterialTextView faqText;
    private MaterialTextView appGuidanceText;
    private MaterialTextView onlineContactText;
    private MaterialTextView countryText;
    private AppMaterialButton actionButton;
    private MaterialTextView emailText;
    private MaterialTextView localPhoneText;
    private MaterialTextView internationalPhoneText;
    private MaterialTextView rsaPhoneText;
    private ViewGroup localPhoneContainer;
    private ViewGroup internationalPhoneContainer;
    private ViewGroup rsaPhoneContainer;
    private ViewGroup maintenanceContainer;
    private ViewGroup contactContainer;
    private MaterialTextView driverManualText ;
    private View divider;
    private MaterialTextView sectionHeader;
    private MaterialTextView contactsLabel;
    private MaterialTextView countryNoticeText;
    private MaterialTextView subscriptionText;
    private ViewGroup onlineServiceBookingContainer;
    private ViewGroup countrySelector;
    /**
     * Picker entries built by setCountries from records with a non-null code; openCountryPicker
     * indexes it with the model's selected index.
     */
    private List countries;
    /**
     * Null until setParentActivity runs; every launcher starts its intent from this Activity, so
     * it must be set before any click handler fires.
     */
    private Activity activity = null;
    /**
     * Number waiting on the call permission answer; a second request before the answer overwrites
     * it, so only the latest number is dialled.
     */
    private String pendingPhoneNumber;
    /**
     * Created on the first attach only and reused after later attaches; stopped on detach.
     */
    private IndeterminateStateWidgetDecorator loadingDecorator = null;
    private MaterialCardView supportCard;
    /**
     * Last record given to bindHelpAndSupport, read again by the contact and booking handlers.
     */
    HelpAndSupport support;
    public HelpAndSupportViewGroup(Context context) {
        super(context);
    }

    public HelpAndSupportViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpAndSupportViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * In a GCC region with an Arabic locale, the name is built from the country code's display
     * name in the default locale. When the server name contains the Dubai or Abu Dhabi name, that
     * city's label is appended, giving "<display country> - <city label>". Any other Arabic case
     * capitalises each word of the display name. Non-Arabic locales and non-GCC regions return the
     * server name unchanged.
     */
    private String resolveCountryName(HelpAndSupport country) {
        if (BrandRegion.INSTANCE.isGcc()) {
            if (LocaleHelper.isArabic() && country.getCountryName().contains(LocaleHelper.INSTANCE.getDubaiName())){
                return Locale.getDefault().getDisplayLanguage().equals("ar")
                        ? new Locale("", country.getCountryCode()).getDisplayCountry()+" - "+getResources().getString(R.string.dubai_label)
                        :  new Locale("", country.getCountryCode()).getDisplayCountry()+" - "+getResources().getString(R.string.dubai_label);
            } else if (LocaleHelper.isArabic() && country.getCountryName().contains(LocaleHelper.INSTANCE.getAbuDhabiName())) {
                return Locale.getDefault().getDisplayLanguage().equals("ar")
                        ? new Locale("", country.getCountryCode()).getDisplayCountry()+" - "+getResources().getString(R.string.abu_dhabi_label)
                        :  new Locale("", country.getCountryCode()).getDisplayCountry()+" - "+getResources().getString(R.string.abu_dhabi_label);
            }else if (LocaleHelper.isArabic()){
                // An empty Locale language with only the country code makes getDisplayCountry
                // return the country's name in the current default locale.
                return StringFormatter.INSTANCE.capitalizeWords(new Locale("",country.getCountryCode()).getDisplayCountry());
        }
            else return country.getCountryName();
        } else {
            return country.getCountryName();
        }
    }

    /**
     * Open Country Picker activity
     */

    private void openCountryPicker() {
        // Taps before setCountries has filled the list do nothing.
        if (countries != null && !countries.isEmpty()) {
            int selectedIndex = getModel().getSelectedIndex();

            // Guards the cast and get below: with three countries, a selected index of 3 or -1 is
            // logged instead of opening the picker.
            if (selectedIndex >= 0 && selectedIndex < countries.size()) {
                Intent countryIntent = Henson
                        .with(NCIApplication.getInstance())
                        .countryPicker()
                        .currentValue(((Country) countries.get(selectedIndex)).getName())
                        .selectedIndex(selectedIndex)
                        .country(new CountryList(countries))
                        .build();
                // Started for a result with HelpAndSupportActivity's request code, so the picked
                // country comes back to that activity; the picker's enter animation replaces the
                // default transition.
                this.activity.startActivityForResult(countryIntent, HelpAndSupportActivity.requestCode);
                this.activity.overridePendingTransition(R.anim.picker_enter, 0);
            } else {
                NciLog.error("HelpSupport", "Invalid selected country index: " + selectedIndex);
            }
        }
    }
    /**
     * Open a Contact channel page
     */
    private void openContactChannel() {
        // Does nothing until a record has been bound.
        if(support != null) {
            String url = "";
            // A null pattern is sent as an empty string, so the contact screen always gets a
            // value.
            String channelType = support.getCountryPattern() != null ?
                    support.getCountryPattern() : "";
            // Pattern "a" passes the local phone number and "b" the online contact URL, both under
            // the same contactNumber extra; any other pattern sends an empty string.
            if (support.getCountryPattern() != null) {
                if (support.getCountryPattern().equals("a")) {
                    url = support.getLocalContactNumber();
                } else if (support.getCountryPattern().equals("b")) {
                    url = support.getOnlineContactUrl();
                }
            }
            Intent channelIntent = Henson.with(NCIApplication.getInstance())
                    .gotoContactActivity()
                    .countryPattern(channelType)
                    .contactNumber(url)
                    .build();
            this.activity.startActivity(channelIntent);
        }
    }

    /**
     * Every listener uses a field found in initializeViews, so this must run after it; the tags
     * these handlers read are set later, by bindHelpAndSupport.
     */
    private void bindClickListeners() {

        countrySelector.setOnClickListener(this::onCountryClicked);
        maintenanceContainer.setOnClickListener(this::onServiceBookingClicked);
        faqText.setOnClickListener(this::onFaqClicked);
        appGuidanceText.setOnClickListener(this::onAppGuidanceClicked);
        subscriptionText.setOnClickListener(this::onSubscriptionClicked);
        onlineContactText.setOnClickListener(this::onOnlineContactClicked);
        emailText.setOnClickListener(this::onEmailClicked);
        localPhoneContainer.setOnClickListener(this::onLocalPhoneClicked);
        internationalPhoneContainer.setOnClickListener(this::onInternationalPhoneClicked);
        rsaPhoneContainer.setOnClickListener(this::onRsaPhoneClicked);
        driverManualText.setOnClickListener(this::onDriverManualClicked) ;
        countryNoticeText.setOnClickListener(this::onCountryAppClicked);
        onlineServiceBookingContainer.setOnClickListener(this::onOnlineServiceBookingClicked);
        actionButton.setOnClickListener(this::onContactClicked);
    }



    /**
     * An empty URL returns without launching. URLs accepted by the model's isWhatsAppLink go to
     * the system as ACTION_VIEW so an installed app can take them, while all others open in the
     * in-app web view under the online contact title.
     */
    private void openLink(String url) {
        if (url.isEmpty()) {
            return;
        }

        if (getModel().isWhatsAppLink(url)) {
            // Handle the WhatsApp link directly
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else {
            // Open other links in the in-app browser
            Intent intent = Henson.with(NCIApplication.getInstance()).gotoWebViewActivity()
                    .title(getResources().getString(R.string.online_contact_title)).url(url).build();
            this.activity.startActivity(intent);
        }
    }
    /**
     * App settings for the action denied
     */
    private void openAppSettings(View view) {
        // Opens the system app-details screen for the fixed package name given below, where the
        // user can grant the denied permission; NEW_TASK lets the settings screen start as its own
        // task.
        Intent myAppSettings = new Intent();
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.setData(Uri.fromParts(
                "package",
                "eu.nissan.nissanconnect.services",
                null));
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(myAppSettings);
    }
    /**
     * Country Picker
     */
    private void onCountryClicked(View view) {
       // Opens the picker only once a valid selected index and a non-empty country list exist.
       openCountryPicker();
    }

    /**
     * Open Faq page
     */
    private void openFaq(String url) {
        // The URL is the FAQ row's tag, set in bindHelpAndSupport.
        Intent intent = Henson.with(NCIApplication.getInstance()).gotoWebViewActivity()
                .title(getResources().getString(R.string.faq_title)).url(url)
                .build();
        this.activity.startActivity(intent);
    }

    /**
     * Vehicle recovery
     */
    private void onServiceBookingClicked(View view) {
        // When phone verification is enabled and not skipped, the settings request waits on
        // verification; otherwise the model is asked for the settings directly. The tap is logged
        // in both cases.
        if (NCIApplication.isPhoneVerificationEnabled() && !NCIApplication.isPhoneVerificationSkipped()) {
            verifyPhoneThenCall();
        } else {
            getModel().onSvtSettingsRequested();
        }
        SupportAnalytics.INSTANCE.logRalraTecTap(AnalyticsScreen.HELP_SUPPORT);
    }

    /**
     * Open the driver manual app
     */
    private void onDriverManualClicked(View view){
        // Launches the guide app or falls back to its store page.
        openDriverGuideApp();
    }

    /**
     * Open Service Booking URL
     */
    private void openServiceBookingUrl(String url) {
        Intent intent = Henson.with(NCIApplication.getInstance()).gotoWebViewActivity()
                .title(getResources().getString(R.string.service_booking_title)).url(url)
                .build();
        this.activity.startActivity(intent);
    }

    /**
     * Open Subscription status URL
     */
    private void openSubscriptionUrl(String url) {
        Intent intent = Henson.with(NCIApplication.getInstance()).gotoWebViewActivity()
                .title(getResources().getString(R.string.subscription_status_title)).url(url)
                .build();
        this.activity.startActivity(intent);
    }

    /**
     * Open the companion app of the selected country
     */
    private void onCountryAppClicked(View view){
        openCountryApp();
    }

    private void onOnlineServiceBookingClicked(View view) {
        // The tag holds the booking URL set in bindHelpAndSupport; a null tag opens nothing and
        // logs no tap.
        String url = (String) view.getTag();
        if (url != null) {
            // The VIN is added only when a current vehicle with a VIN exists and the record's
            // country is not GB; a record coded "gb" matches ignoring case and gets a URL with
            // only the cid parameter.
            if (NCIApplication.getInstance().getCurrentVehicle() != null && NCIApplication.getInstance().getCurrentVehicle().getVin() != null && !defaultCountryCode.equalsIgnoreCase(support.getCountryCode())) {
                openServiceBookingUrl(buildTrackedUrl(url,NCIApplication.getInstance().getCurrentVehicle().getVin()));
            }else{
                openServiceBookingUrl(buildTrackedUrl(url,null));
            }
            SupportAnalytics.INSTANCE.logOnlineServiceBookingTap(AnalyticsScreen.HELP_SUPPORT);
        }
    }
    //Contact us
    private void onContactClicked(View view) {
            // Uses the bound record's country pattern to choose what the contact screen receives.
            openContactChannel();
    }

    private void onConfirmClicked() {
        openOneIdWebView();
    }

    private void onFaqClicked(View view) {
        String url = (String) view.getTag();
        openFaq(url);
        SupportAnalytics.INSTANCE.logFaqTap(AnalyticsScreen.HELP_SUPPORT);
    }

    private void sendEmail(String email) {
        // ACTION_SENDTO with a bare mailto: URI narrows the chooser to apps that send email; the
        // address goes in EXTRA_EMAIL as a one-element array.
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
         emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
        this.activity.startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.email_chooser_title)));
    }

    private void onAppGuidanceClicked(View view) {
        openAppGuidance();
    }

    private void onSubscriptionClicked(View view) {
        // The tag is the subscription status URL, set in bindHelpAndSupport only when that row is
        // shown.
        openSubscriptionUrl((String) view.getTag());
        SupportAnalytics.INSTANCE.logSubscriptionStatusTap(AnalyticsScreen.HELP_SUPPORT);
    }

    private void showPhoneVerificationDialog() {

        AlertDialog.Builder builder = getDialogBuilder();
        builder.setMessage(R.string.phone_verification_text);
        builder.setPositiveButton(getContext().getString(R.string.phone_verification_confirm), (dialogInterface, which) -> onVerifyPhoneConfirmed(dialogInterface, which));
        builder.setNegativeButton(getContext().getString(android.R.string.cancel), (dialogInterface, which) -> onDialogCancelled(dialogInterface, which));

        Dialog dialog = builder.create();
        // Not cancelable, so back presses and outside taps do nothing and the user must pick a
        // button: confirm opens the profile web view, cancel only logs and closes.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onOnlineContactClicked(View view) {
        // The tag is the online contact URL set in bindHelpAndSupport.
        String url = (String) view.getTag();
        openLink(url);
        SupportAnalytics.INSTANCE.logContactUsTap(AnalyticsScreen.HELP_SUPPORT);
    }

    private void onEmailClicked(View view) {
        // The tag is the support email address set in bindHelpAndSupport.
        String emailId = (String) view.getTag();
        sendEmail(emailId);
        SupportAnalytics.INSTANCE.logEmailTap(AnalyticsScreen.HELP_SUPPORT);
    }

    private void onLocalPhoneClicked(View view) {
        // Reads the number shown in the row rather than the record, so a row whose text was never
        // filled does nothing.
        if (!TextUtils.isEmpty(localPhoneText.getText())) {
            callPhoneNumber(localPhoneText.getText().toString());
            SupportAnalytics.INSTANCE.logLocalCallTap(AnalyticsScreen.HELP_SUPPORT);
        }
    }

    private void onInternationalPhoneClicked(View view) {
        if (!TextUtils.isEmpty(internationalPhoneText.getText())) {
            callPhoneNumber(internationalPhoneText.getText().toString());
            SupportAnalytics.INSTANCE.logAboardCallTap(AnalyticsScreen.HELP_SUPPORT);
        }
    }

    private void onRsaPhoneClicked(View view) {
        if (!TextUtils.isEmpty(rsaPhoneText.getText())) {
            callPhoneNumber(rsaPhoneText.getText().toString());
            // Logged with the same abroad-call event as the international row.
            SupportAnalytics.INSTANCE.logAboardCallTap(AnalyticsScreen.HELP_SUPPORT);
        }
    }

    private void onVerifyPhoneConfirmed(DialogInterface dialogInterface, int which) {
        // Logs the confirmation before the profile page opens.
        EventTracker.INSTANCE.logSystemDialogGo();
        onConfirmClicked();
    }


    private AlertDialog.Builder getDialogBuilder() {
        return new AlertDialog.Builder(getContext(), R.style.dialog_theme);
    }

    /**
     * Casts the base view model to the contract; getCardViewModelClass names the presenter class.
     */
    private HelpAndSupportContract getModel() {
        return (HelpAndSupportContract) getViewModel();
    }

    /**
     * Static because it needs only the dialog: logs the cancel event, then cancels the dialog.
     */
    private static void onDialogCancelled(DialogInterface dialogInterface, int which) {
        EventTracker.INSTANCE.logSystemDialogCancel();
        dialogInterface.cancel();
    }

    private void initializeViews() {
        countryText = findViewById(R.id.country_text);
        countrySelector = findViewById(R.id.country_selector);
        faqText = findViewById(R.id.faq_text);
        appGuidanceText = findViewById(R.id.app_guidance_text);
        onlineContactText = findViewById(R.id.online_contact_text);
        emailText = findViewById(R.id.email_text);
        localPhoneContainer = findViewById(R.id.local_phone_container);
        internationalPhoneContainer = findViewById(R.id.international_phone_container);
        rsaPhoneContainer = findViewById(R.id.rsa_phone_container);
        maintenanceContainer = findViewById(R.id.maintenance_container);
        contactContainer = findViewById(R.id.contact_container);
        driverManualText= findViewById(R.id.driver_manual_text);
        divider = findViewById(R.id.divider);
        sectionHeader = findViewById(R.id.section_header);
        contactsLabel = findViewById(R.id.contacts_label);
        countryNoticeText = findViewById(R.id.country_notice_text);
        subscriptionText = findViewById(R.id.subscription_text);
        onlineServiceBookingContainer = findViewById(R.id.online_service_booking_container);
        actionButton = findViewById(R.id.action_button);
        // Disabled until setCountries enables it, so the contact button can't be used before the
        // country list arrives.
        actionButton.setEnabled(false);

         localPhoneText = findViewById(R.id.local_phone_text);
         internationalPhoneText = findViewById(R.id.international_phone_text);
         rsaPhoneText = findViewById(R.id.rsa_phone_text);

        // Forced left-to-right so phone numbers keep their digit order under right-to-left locales
        // such as Arabic.
        internationalPhoneText.setTextDirection(View.TEXT_DIRECTION_LTR);
        localPhoneText.setTextDirection(View.TEXT_DIRECTION_LTR);
        rsaPhoneText.setTextDirection(View.TEXT_DIRECTION_LTR);
        supportCard = findViewById(R.id.support_card);
        // Keeps a single decorator across repeated attaches.
        if (loadingDecorator == null) {
            loadingDecorator = new IndeterminateStateWidgetDecorator(findViewById(R.id.loading_indicator), 0);
        }
    }
    /**
     * Open the companion app of the selected country, or its download page when it is missing
     */
    private void openCountryApp() {
        // Starts from one fixed package's launch intent, which stays in use when the code matches
        // neither region or a Philippines code has neither region flag; getLaunchIntentForPackage
        // returns null when that package isn't installed or has no launcher activity.
        Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage("jp.co.nissan.philippines.nissanassist");
         if(countryCode !=null){
             // For a Philippines code the region flags choose the package: isJapanGom takes one
             // package and isJapanConnect another; with neither flag the default intent stays.
             if (countryCode.contains(philippinesCode)) {
                 launchIntent = BrandRegion.INSTANCE.isJapanGom() ? this.activity.getPackageManager().getLaunchIntentForPackage("com.nccph.customer.uat"):
                         BrandRegion.INSTANCE.isJapanConnect() ? this.activity.getPackageManager().getLaunchIntentForPackage("jp.co.nissan.philippines.nissanassist"): launchIntent;
             }
             else if (countryCode.contains(thailandCode))  {
                 launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage("jp.co.nissan.mynissan.thailand");
             }
         }

        // An installed app is launched in its own task.
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(launchIntent);
        } else {
            // With no installed app, the same choice decides which download or store page opens; a
            // Philippines code with neither region flag, or any code outside both regions, starts
            // nothing.
            if(countryCode !=null){
                if (this.countryCode.contains(philippinesCode)) {
                    if(BrandRegion.INSTANCE.isJapanGom()) {
                        this.activity.startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri.parse("https://downloads.example/app-test-build")));
                    } else if(BrandRegion.INSTANCE.isJapanConnect()) {
                        this.activity.startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "jp.co.nissan.philippines.nissanassist")));
                    }
                } else if (this.countryCode.contains(thailandCode)) {
                    this.activity.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "jp.co.nissan.mynissan.thailand")));
                }
            }

        }
    }

    /**
     * Open the driver guide app, or its store page when it is missing
     */
    private void openDriverGuideApp() {
        // A missing app opens its store page; if no activity can handle that view intent either,
        // ActivityNotFoundException is caught and an error snackbar is shown instead.
        try {
            Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage("com.nissan.alldriverguide");

            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(launchIntent);
            } else {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "com.nissan.alldriverguide")));
            }
        } catch (ActivityNotFoundException exception) {
            SnackBarUtil.getInstance().showResMessage(false, R.string.driver_guide_error);
        }
    }
    /**
     * Check the phone number when it is verified, else ask for verification
     */
    private void verifyPhoneThenCall() {
        // If the session cache marks the phone as verified, the model is asked to check
        // verification; otherwise the user is first asked to verify.
        if (NCIApplication.getInstance2().getSessionCache().isPhoneVerified()) {
            getModel().onPhoneVerificationRequested();
        } else {
            showPhoneVerificationDialog();
        }
    }
    /**
     * Open OneID
     */
    private void openOneIdWebView() {
        // Launched through HelpAndSupportActivity's resultLauncher, so this view's context must be
        // that activity for the cast to succeed.
        Intent intent = new Intent(NCIApplication.getInstance(), OneIdWebViewActivity.class);
        intent.putExtra("EXTRA_URL", OneIdUtils.INSTANCE.getProfileUrl());
        intent.putExtra("EXTRA_INCLUDE_HEADER", true);
        ((HelpAndSupportActivity) getContext()).resultLauncher.launch(intent);

    }

    /**
     * Call a phone number
     */
    private void callPhoneNumber(String phoneNumber) {
        // Without CALL_PHONE the number is kept in pendingPhoneNumber and permission is requested
        // with code 12, the same code onRequestPermissionsResult checks before dialling; with
        // permission the call starts at once.
        if (!PermissionUtils.hasPermission(activity, Manifest.permission.CALL_PHONE)) {
            pendingPhoneNumber = phoneNumber;
            PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 12);
        } else {
            startCall(phoneNumber);
        }
    }

    private void showPermissionDeniedDialog() {
        SnackBarUtil.getInstance().showResActionSnackBar(Boolean.FALSE, R.string.permission_denied_message, R.string.open_settings, view -> openAppSettings(view));
    }

    private void startCall(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL places the call directly, without the dialer's confirmation step, which is
        // why CALL_PHONE is required.
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        this.activity.startActivity(callIntent);
    }

    /**
     * In-app Tutorial guidance
     */
    private void openAppGuidance() {
        // Opens the in-app tutorial activity with no extras.
        Intent intent = new Intent(NCIApplication.getInstance(), AppGuidanceMainActivity.class);
        this.activity.startActivity(intent);
    }

    /**
     *Tracking URL for online service booking
     */
  public String buildTrackedUrl(String baseUrl, String vin) {
        // Parses the base with OkHttp and appends vin, when given, then cid. For a base whose
        // query is a=1 and a VIN of V1, the result ends in ?a=1&vin=V1&cid=app_ncs_; without a VIN
        // it ends in ?a=1&cid=app_ncs_.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(baseUrl).newBuilder();
        String tracked;
        if (vin != null) {
             tracked = urlBuilder
                    .addQueryParameter("vin", vin)
                    .addQueryParameter("cid", "app_ncs_")
                    .build()
                    .toString();
        } else {
             tracked = urlBuilder
                    .addQueryParameter("cid", "app_ncs_")
                    .build()
                    .toString();
        }
        // HttpUrl percent-encodes the added values; URLDecoder turns those escapes back, and also
        // turns any plus sign in the URL into a space, so the returned string carries decoded
        // text.
        return URLDecoder.decode(tracked);
    }

    /**
     * Show snackbar error
     */
    public void showErrorSnackbar() {
        // Shown only when the builder returns a snackbar.
        Snackbar snackbar = SnackBarUtil.getInstance().buildLongSnackBar(Boolean.FALSE, NCIApplication.getStringResource(R.string.error_message));
        if (snackbar != null) {
            snackbar.show();
        }
    }
    /**
     *Show generic error
     */
    public void showGenericError(){
        // Shows the generic error text through the shared snackbar helper.
        SnackBarUtil.getInstance().showTextMessage(false,getContext().getString(R.string.generic_error_message));
    }

    /**
     * Update country notice based on country code
     */
    public void updateCountryNotice(String countryCode) {
        // A code containing "ph" or "th" shows the matching notice and is stored in countryCode
        // for openCountryApp. Any other code hides the notice and leaves countryCode holding its
        // previous value.
        if (countryCode.contains(philippinesCode)) {
            if(countryNoticeText != null) {
                countryNoticeText.setVisibility(View.VISIBLE);
                countryNoticeText.setText(getResources().getString(R.string.philippines_app_notice));
            }
            this.countryCode = countryCode;
        } else if (countryCode.contains(thailandCode)) {
            if(countryNoticeText != null) {
                countryNoticeText.setVisibility(View.VISIBLE);
                countryNoticeText.setText(getResources().getString(R.string.thailand_app_notice));
            }
            this.countryCode = countryCode;

        } else {
            if(countryNoticeText != null) {
                countryNoticeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bind Help and Support variant fields
     */
    public void bindHelpAndSupport(HelpAndSupport support) {
        // Needs the views from initializeViews and a selected index inside the model's country
        // list, because the name, notice and stored code below all read that entry.
        this.support = support;

        countryText.setVisibility(View.VISIBLE);
        countryText.setText(resolveCountryName(getModel().getCountries().get(getModel().getSelectedIndex())));
        updateCountryNotice(getModel().getCountries().get(getModel().getSelectedIndex()).getCountryCode().toLowerCase(Locale.ROOT));

        // The service-visit row needs both the bridge's SVT switch and the current vehicle's SVT
        // feature.
        if (!NCIApplication.getInstance().getBridge().isSvtEnabled() ||  !NCIApplication.getInstance().getCurrentVehicle().hasFeatureSVT()){
            maintenanceContainer.setVisibility(View.GONE);
        } else {
            maintenanceContainer.setVisibility(View.VISIBLE);
        }

        // Runs after the SVT check and can only hide: maintenance mode or a disabled support card
        // hides that row and the whole support card, even when SVT is available.
        if (RemoteConfigManager.INSTANCE.isMaintenanceActive() || ! NCIApplication.getInstance().getSessionCache().isSupportCardEnabled()){
            maintenanceContainer.setVisibility(View.GONE);
            supportCard.setVisibility(View.GONE);
        } else {
            supportCard.setVisibility(View.VISIBLE);
        }
        // The booking URL is stored as the row's tag for onOnlineServiceBookingClicked.
        if (!getModel().isOnlineBookingAvailable(support)) {
            onlineServiceBookingContainer.setVisibility(View.GONE);
        } else {
            onlineServiceBookingContainer.setVisibility(View.VISIBLE);
            onlineServiceBookingContainer.setTag(support.getOnlineServiceBooking());
        }
        // The contact block shows when there is an online contact URL or an email. With only an
        // email, it is hidden here and shown again below, with the online contact row hidden.
        if (!TextUtils.isEmpty(support.getOnlineContactUrl())) {
            onlineContactText.setTag(support.getOnlineContactUrl());
            onlineContactText.setVisibility(View.VISIBLE);
            contactContainer.setVisibility(View.VISIBLE);
            contactsLabel.setVisibility(View.VISIBLE);
        } else {
            contactContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(support.getEmail())) {
            emailText.setTag(support.getEmail());
            contactContainer.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(support.getOnlineContactUrl()))
                onlineContactText.setVisibility(View.GONE);

        } else {
            emailText.setVisibility(View.GONE);
        }

        // Takes the first matching case, from all three numbers down to one; each branch fills and
        // shows the rows that have numbers and hides the rest. For example, local and RSA present
        // with an empty international number takes the third branch. With no numbers, all three
        // rows are hidden.
        if (!TextUtils.isEmpty(support.getLocalContactNumber()) && !TextUtils.isEmpty(support.getInternationalContactNumber()) && !TextUtils.isEmpty(support.getRsaContactNumber())) {
            localPhoneText.setText(support.getLocalContactNumber());
            internationalPhoneText.setText(support.getInternationalContactNumber());
            rsaPhoneText.setText(support.getRsaContactNumber());
            localPhoneContainer.setVisibility(View.VISIBLE);
            internationalPhoneContainer.setVisibility(View.VISIBLE);
            rsaPhoneContainer.setVisibility(View.VISIBLE);
            contactsLabel.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(support.getLocalContactNumber()) && !TextUtils.isEmpty(support.getInternationalContactNumber())) {
            localPhoneText.setText(support.getLocalContactNumber());
            internationalPhoneText.setText(support.getInternationalContactNumber());
            localPhoneContainer.setVisibility(View.VISIBLE);
            internationalPhoneContainer.setVisibility(View.VISIBLE);
            rsaPhoneContainer.setVisibility(View.GONE);
            contactsLabel.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(support.getLocalContactNumber()) && !TextUtils.isEmpty(support.getRsaContactNumber())) {
            localPhoneText.setText(support.getLocalContactNumber());
            rsaPhoneText.setText(support.getRsaContactNumber());
            localPhoneContainer.setVisibility(View.VISIBLE);
            rsaPhoneContainer.setVisibility(View.VISIBLE);
            internationalPhoneContainer.setVisibility(View.GONE);
            contactsLabel.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(support.getInternationalContactNumber()) && !TextUtils.isEmpty(support.getRsaContactNumber())) {
            internationalPhoneText.setText(support.getInternationalContactNumber());
            rsaPhoneText.setText(support.getRsaContactNumber());
            internationalPhoneContainer.setVisibility(View.VISIBLE);
            rsaPhoneContainer.setVisibility(View.VISIBLE);
            localPhoneContainer.setVisibility(View.GONE);
            contactsLabel.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(support.getLocalContactNumber())) {
            localPhoneText.setText(support.getLocalContactNumber());
            localPhoneContainer.setVisibility(View.VISIBLE);
            internationalPhoneContainer.setVisibility(View.GONE);
            rsaPhoneContainer.setVisibility(View.GONE);
            contactsLabel.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(support.getInternationalContactNumber())) {
            internationalPhoneText.setText(support.getInternationalContactNumber());
            internationalPhoneContainer.setVisibility(View.VISIBLE);
            localPhoneContainer.setVisibility(View.GONE);
            rsaPhoneContainer.setVisibility(View.GONE);
            contactsLabel.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(support.getRsaContactNumber())) {
            rsaPhoneText.setText(support.getRsaContactNumber());
            internationalPhoneContainer.setVisibility(View.GONE);
            localPhoneContainer.setVisibility(View.GONE);
            rsaPhoneContainer.setVisibility(View.VISIBLE);
            contactsLabel.setVisibility(View.VISIBLE);
        } else {
            localPhoneContainer.setVisibility(View.GONE);
            internationalPhoneContainer.setVisibility(View.GONE);
            rsaPhoneContainer.setVisibility(View.GONE);
        }

        // A null or false flag hides the driver manual row.
        if (support.isDriverManual() != null && Boolean.TRUE.equals(support.isDriverManual()) ){
            driverManualText.setVisibility(View.VISIBLE);
        }
        else{
            driverManualText.setVisibility(View.GONE);
        }
        // The section header and divider show whenever at least one of the driver manual, FAQ or
        // app guidance rows shows.
        if ((support.isDriverManual() != null && Boolean.TRUE.equals(support.isDriverManual())) || !TextUtils.isEmpty(support.getFaqUrl()) || support.shouldDisplayAppGuidance()) {
            sectionHeader.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            sectionHeader.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(support.getFaqUrl())) {
            faqText.setVisibility(View.VISIBLE);
            faqText.setTag(support.getFaqUrl());
        } else {
            faqText.setVisibility(View.GONE);
        }
        if (support.shouldDisplayAppGuidance()) {
            appGuidanceText.setVisibility(View.VISIBLE);
        } else {
            appGuidanceText.setVisibility(View.GONE);
        }
        // Needs the Japan region or the subscription-status switch, and a non-empty status URL.
        if ((BrandRegion.INSTANCE.isJapan() || NCIApplication.isSubscriptionStatusEnabled()) && (support.getSubscriptionStatus() != null && !TextUtils.isEmpty(support.getSubscriptionStatus()))
        ) {
            subscriptionText.setTag(support.getSubscriptionStatus());
            subscriptionText.setVisibility(View.VISIBLE);
        } else {
            subscriptionText.setVisibility(View.GONE);
        }
        // The raw code goes into the session cache only when the resolved name is not null.
        selectedCountryCode= getModel().getCountries().get(getModel().getSelectedIndex()).getCountryCode();
        if(resolveCountryName(getModel().getCountries().get(getModel().getSelectedIndex())) != null) {
            NCIApplication.getInstance().getSessionCache().setCountryCode(selectedCountryCode);
        }

    }

    public void setLoading(boolean isLoading){
        // While loading, the decorator shows its indeterminate state and the country selector is
        // disabled so no new country can be picked until loading ends.
        if (isLoading){
            loadingDecorator.setIndeterminate();
            countryText.setEnabled(false);
            countrySelector.setEnabled(false);
        } else {
            loadingDecorator.setDeterminate();
            countryText.setEnabled(true);
            countrySelector.setEnabled(true);

        }
    }

    public void onPhoneVerificationResult(PhoneNumberVerification phoneNumberVerification) {
        // VERIFIED moves on to the settings request; any other result shows the verification
        // dialog again.
        if(phoneNumberVerification.equals(PhoneNumberVerification.VERIFIED)) {
            getModel().onSvtSettingsRequested();
        } else {
            showPhoneVerificationDialog();
        }
    }

    @Override
    public Class getCardViewModelClass() {
        return HelpAndSupportPresenter.class;
    }

    @Override
    public void refresh() {
        // Returns before a selection exists or before the model has any countries.
        if (getModel().getSelectedIndex() < 0 || getModel().getCountries() == null) {
            return;
        }
        if (countryText != null) {
            countryText.setText(resolveCountryName(getModel().getCountries().get(getModel().getSelectedIndex())));
        }
        // Re-selects the current country in the model, passing true, then refreshes the notice
        // from its lowercased code.
        getModel().selectCountry(getModel().getSelectedIndex(), true);
        updateCountryNotice(getModel().getCountries().
                get(getModel().getSelectedIndex()).getCountryCode().toLowerCase(Locale.ROOT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are found first, then the listeners that use them are bound, and only then is the
        // model asked for countries.
        initializeViews();
        bindClickListeners();
        getModel().onCountriesRequested();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the decorator when the view leaves the window; the object stays and is reused on
        // the next attach.
        if (loadingDecorator != null) {
            loadingDecorator.onStop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code used in callPhoneNumber is handled here. An empty result array, as
        // when the request is interrupted, counts as denied and shows the snackbar that links to
        // app settings.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCall(pendingPhoneNumber);
            } else {
                showPermissionDeniedDialog();
            }
        }
    }

    public void openUserSettings(){
        // Opens user settings marked as not configured and logs the SVT toggle as false;
        // openConnectedServicesSettings logs it as true.
        Intent intent = Henson.with(NCIApplication.getInstance()).gotoUserSettingsActivity()
                .isUserSettingsConfigured(false)
                .build();
        this.activity.startActivity(intent);
        SupportAnalytics.INSTANCE.logSvtSettingsToggle(AnalyticsScreen.HELP_SUPPORT, false);
    }

    @Override
    public void setParentActivity(Activity activity) {
        this.activity = activity;
    }

    public void openConnectedServicesSettings(){
        Intent intent = Henson.with(NCIApplication.getInstance()).gotoSvt().build();
        this.activity.startActivity(intent);
        SupportAnalytics.INSTANCE.logSvtSettingsToggle(AnalyticsScreen.HELP_SUPPORT, true);
    }

    /**
     * Enables the contact button, then builds picker entries from records with a non-null code, so
     * this list can be shorter than the model's. A selected index of -1 becomes 0. The name and
     * notice are read from the model's own list, and the country text stays INVISIBLE until
     * bindHelpAndSupport makes it visible.
     */
    public void setCountries(List countries) {
        actionButton.setEnabled(true);
        List<Country> countryList = new ArrayList<>();

        if (countries != null) {
            for (HelpAndSupport country : (List<HelpAndSupport>) countries) {
                if (country.getCountryCode() != null) {
                    countryList.add(new Country(country.getCountryName(), country.getCountryCode()));
                }
            }
        }

        int selectedIndex = getModel().getSelectedIndex() == -1 ? 0 : getModel().getSelectedIndex();
        this.countries = countryList;

        if (!countryList.isEmpty()) {
            countryText.setText(resolveCountryName(getModel().getCountries().get(selectedIndex)));
            updateCountryNotice(getModel().getCountries().get(selectedIndex).getCountryCode().toLowerCase(Locale.ROOT));
        }

        countryText.setVisibility(View.INVISIBLE);
    }
}
