/*
 * Base activity for the vehicle screens that share a toolbar header: lock status, badge, store
 * button, loading icon and invitation banner. onCreate binds every view field and sets their first
 * visibility, and it asks for the notification permission on newer Android. After that, subclasses
 * drive the header through the protected update methods. Those methods read the fields onCreate
 * assigns, so they depend on it having run first. The store button's visibility and the
 * storeEnabled flag are always set together in updateStoreButton, while openStore chooses the
 * store destination based on the build type.
 */
package org.valmedex.service.nci.garritix.view;

import analytics3.AnalyticsScreen;
import app.base.BaseApplication;
import app.logging.NciLog;
import resources.R;
import app.analytics.EventTracker;
import app.util.DateTimeUtils;
import app.util.LocaleHelper;
import app.util.PermissionUtils;
import app.util.ThemeMode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.ccs2.model.Invitation;
import org.valmedex.service.nci.ccs2.model.InvitationAttributes;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.vehicle.view.VehicleActivityNotificationPermission;

public abstract class VehicleToolbarActivity extends BaseToolBarActivity {

    private MaterialToolbar toolbar;
    public MaterialTextView lockStatusText;
    private AppCompatTextView badgeText;
    private LinearLayout headerLayout;
    private FrameLayout storeButtonContainer;
    private AppCompatImageView statusIcon;
    private LottieAnimationView loadingAnimation;
    public LinearLayout invitationBanner;
    private MaterialTextView invitationText;
    public View invitationIndicator;
    public ConstraintLayout contentLayout;
    public AnimatedCompoundsButton animatedButton;
    /**
     * Request code passed with the notification permission request and matched again in
     * onRequestPermissionsResult to recognise its answer.
     */
    private static final int NOTIFICATION_PERMISSION_CODE = 36;
    /**
     * Mirrors whether updateStoreButton last made the store button visible; updateStoreButton is
     * the only method that changes it.
     */
    protected boolean storeEnabled = false;
    private static final String TAG = "VehicleToolbarActivity";

    /**
     * The view is made visible before the asset is set, so the animation shows as soon as playback
     * starts. The theme name is compared case-insensitively against the dark theme value; any
     * other value gets the light asset.
     */
    private void applyStoreIconAnimation(LottieAnimationView storeIconAnimatedView) {
        storeIconAnimatedView.setVisibility(View.VISIBLE);
        if (BaseApplication.getInstance().getBridge().getAppTheme().equalsIgnoreCase(ThemeMode.DARK_THEME.getValue())) {
            storeIconAnimatedView.setAnimation("storeicon_dark.json");
        } else {
            storeIconAnimatedView.setAnimation("storeicon_light.json");
        }
        storeIconAnimatedView.playAnimation();
    }

    private boolean isStoreCountry() {
        // Each link of the user context, profile and country code chain is checked for null; if
        // any is missing, the store is treated as unavailable.
        if (NCIApplication.getCurrentUserContext() != null
                && NCIApplication.getCurrentUserContext().getProfile() != null
                && NCIApplication.getCurrentUserContext().getProfile().getCountryCode() != null) {
            String currentCountryCode = NCIApplication.getCurrentUserContext().getProfile().getCountryCode();
            // Uses an exact, case-sensitive list match against the storeCountries string array
            // resource.
            return Arrays.asList(BaseApplication.getInstance().getResources().getStringArray(R.array.storeCountries)).contains(currentCountryCode);
        }
        return false;
    }

    private boolean isStoreVehicleSupported() {
        Vehicle currentVehicle = NCIApplication.getCurrentUserContext().getCurrentVehicle();
        NciLog.warn("VehicleToolbarActivity", "STORE AVAILABLE _ VEHICLE CHECK : " + (NCIApplication.hasVehicleVin() && currentVehicle != null && currentVehicle.getModelCode() != null && TextUtils.equals(currentVehicle.getModelCode().toUpperCase(Locale.ROOT), "F16")));

        // The model code is upper-cased with Locale.ROOT before comparing, so a lowercase code
        // such as "j12" still matches "J12", and the result does not depend on the device
        // language. A VIN and a non-null model code are also required.
        return NCIApplication.hasVehicleVin() && currentVehicle != null && currentVehicle.getModelCode() != null &&
                (TextUtils.equals(currentVehicle.getModelCode().toUpperCase(Locale.ROOT), "F16") ||
                        TextUtils.equals(currentVehicle.getModelCode().toUpperCase(Locale.ROOT), "J12") ||
                        TextUtils.equals(currentVehicle.getModelCode().toUpperCase(Locale.ROOT), "ZE1-P"));
    }

    private void openFirstScreen() {
        startActivity(Henson.with(NCIApplication.getInstance2())
                .gotoInvitationListActivity()
                .build());
    }

    private void openAlternateScreen() {
        startActivity(Henson.with(NCIApplication.getInstance2())
                .navigateToStoreEuropeView()
                .build());
        // Called right after startActivity so the store opens with the enter animation and no exit
        // animation for this screen.
        overridePendingTransition(R.anim.enterAnimation, 0);
    }

    private void requestNotificationPermission() {
        PermissionUtils.requestPermissions(
                this,
                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                NOTIFICATION_PERMISSION_CODE
        );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = findViewById(R.id.toolbar);
        lockStatusText = findViewById(R.id.lockStatusText);
        badgeText = findViewById(R.id.badgeText);
        headerLayout = findViewById(R.id.headerLayout);
        statusIcon = findViewById(R.id.statusIcon);
        invitationBanner = findViewById(R.id.invitationBanner);
        invitationText = findViewById(R.id.invitationText);
        invitationIndicator = findViewById(R.id.invitationIndicator);
        loadingAnimation = findViewById(R.id.loadingAnimation);
        storeButtonContainer = findViewById(R.id.storeButtonContainer);
        contentLayout = findViewById(R.id.contentLayout);
        animatedButton = findViewById(R.id.animatedButton);

        // The lock status text keeps its icon only when there is a VIN and the vehicle both
        // supports lock status and is ready for API calls. Without a VIN, the lock text, badge and
        // whole header are removed from the layout.
        if (NCIApplication.hasVehicleVin()) {
            if (NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureLockStatus()
                    && NCIApplication.getInstance2().getCurrentVehicle2()
                    .isVehicleReadyForApiCall()) {
                // In Arabic, the icon goes in the right-hand drawable slot instead of the left
                // one; updateLockIcon follows the same rule.
                if (LocaleHelper.isArabic()) {
                    lockStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lockStatusIcon, 0);
                } else {
                    lockStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lockStatusIcon, 0, 0, 0);
                }
            } else {
                lockStatusText.setVisibility(View.GONE);
            }
        } else {
            lockStatusText.setVisibility(View.GONE);
            badgeText.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }

        storeButtonContainer.setOnClickListener(view -> {
            openStore();
            EventTracker.INSTANCE.logStoreScreenTap(AnalyticsScreen.DASHBOARD);
        });

        invitationText.setOnClickListener(v -> openFirstScreen());

        // The store button starts INVISIBLE, keeping its layout space, until updateStoreButton
        // decides whether to show it.
        storeButtonContainer.setVisibility(View.INVISIBLE);

        // The POST_NOTIFICATIONS runtime permission exists only from API 33 (Tiramisu), so older
        // devices skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPostNotificationsPermission(this)) {
                requestNotificationPermission();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == NOTIFICATION_PERMISSION_CODE) {
            // Only the first result is read because the request asks for a single permission. An
            // empty result array matches neither branch, so nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NciLog.error(TAG, "Notification Permission Granted");
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                NciLog.error(TAG, "Storage Permission Denied");
                // When the denial comes with no rationale to show, a dedicated screen is opened
                // instead of asking again.
                if (!PermissionUtils.shouldShowPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    startActivity(new Intent(this, VehicleActivityNotificationPermission.class));
                }
            }
        }
    }


    protected void updateStoreButton(Boolean isOwnerBrand) {
        Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        // Rci builds show the store button with no country or model checks. Other builds also
        // require a store country and a supported model. Both require a VIN, an owner-brand
        // vehicle that is ready for API calls and the exact role string "OWNER". isOwnerBrand is
        // unboxed, so a null value throws once the checks before it pass.
        if (NCIApplication.getRciBuild()) {
            if (NCIApplication.hasVehicleVin() && isOwnerBrand && vehicle != null &&
                    vehicle.isVehicleReadyForApiCall() && NCIApplication.getInstance2().getBridge().getUserRole().equals("OWNER")) {
                storeButtonContainer.setVisibility(View.VISIBLE);
                storeEnabled = true;
            } else {
                storeButtonContainer.setVisibility(View.INVISIBLE);
                storeEnabled = false;
            }
        } else if (isStoreCountry() && isStoreVehicleSupported() && isOwnerBrand && vehicle != null &&
                vehicle.isVehicleReadyForApiCall() && NCIApplication.getInstance2().getBridge().getUserRole().equals("OWNER")) {
            storeButtonContainer.setVisibility(View.VISIBLE);
            storeEnabled = true;
        } else {
            storeButtonContainer.setVisibility(View.INVISIBLE);
            storeEnabled = false;
        }
    }

    protected void updateBadgeVisibility(Boolean isVisible) {
        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        if (isVisible) {
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeText.setVisibility(View.GONE);
        }
    }

    protected void setLoadingState(boolean isLoading) {
        // While loading, the animated store icon replaces the static status icon; otherwise the
        // reverse. Exactly one of the two is visible after each call.
        if (isLoading) {
            applyStoreIconAnimation(loadingAnimation);
            statusIcon.setVisibility(View.GONE);
        } else if (!isLoading) {
            loadingAnimation.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
        }
    }

    protected void updateLockIcon(boolean isLocked) {
        // Lock icon changes are ignored unless the vehicle has feature Uid886, so without it the
        // text keeps the icon or visibility set in onCreate.
        if (NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureUid886()) {
            NciLog.warn("VehicleToolbarActivity", "updateLockStatus is lock : " + isLocked);
            if (isLocked) {
                if (LocaleHelper.isArabic()) {
                    lockStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lockedIcon, 0);
                } else {
                    lockStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lockedIcon, 0, 0, 0);
                }
            } else if (!isLocked) {
                if (LocaleHelper.isArabic()) {
                    lockStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unlockedIcon, 0);
                } else {
                    lockStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlockedIcon, 0, 0, 0);
                }
            }
        }
    }

    public void openStore() {
        // In an Rci build with the service store available, the click time is saved before opening
        // the store, and the loading state is reset afterward. Without the service store,
        // openAlternateScreen opens the same store view with no SINGLE_TOP flag and no timestamp.
        if (NCIApplication.getRciBuild()) {
            if (NCIApplication.isServiceStoreAvailable()) {
                // The pattern produces a UTC timestamp in which the T and the trailing Z are
                // literal characters.
                String date = DateTimeUtils.formatDateUtc(DateTimeUtils.currentDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                NCIApplication.getInstance2().getBridge().setStoreLastClickedTime(date);
                Intent storeIntent = Henson.with(NCIApplication.getInstance2())
                        .navigateToStoreEuropeView()
                        .build();
                // SINGLE_TOP reuses a store activity already at the top of the stack instead of
                // stacking a second copy.
                storeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(storeIntent);
                overridePendingTransition(R.anim.enterAnimation, 0);
                setLoadingState(false);
            } else {
                openAlternateScreen();
            }
        } else {
            Intent storeIntent = Henson.with(NCIApplication.getInstance2())
                    .navigateToStoreEuropeView()
                    .build();
            storeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(storeIntent);
            overridePendingTransition(R.anim.enterAnimation, 0);
        }
    }

    protected void updateInvitationBanner(java.util.List invitationList) {
        List<InvitationAttributes> invitationAttributes = new ArrayList<>();
        // The raw list is cast without a check, so every element must be an Invitation, or the
        // loop throws ClassCastException.
        for (Invitation invitation : (List<Invitation>) invitationList) {
            invitationAttributes.add(invitation.getAttributes());
        }
        // The banner is shown only when shouldDisplayInvitation returns at least one; otherwise
        // both the banner and the indicator are hidden.
        if (Invitation.shouldDisplayInvitation(invitationAttributes) >= 1) {
            int colorRes = R.color.defaultText;
            // Any invitation still awaiting acceptance switches text and icon to the alert color
            // and shows the indicator dot.
            if (Invitation.hasAwaitingAcceptance(invitationAttributes)) {
                colorRes = R.color.alertText;
                invitationIndicator.setVisibility(View.VISIBLE);
            } else {
                invitationIndicator.setVisibility(View.GONE);
                colorRes = R.color.defaultText;
            }
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.invitationIcon);
            if (drawable != null) {
                // SRC_IN keeps the icon's shape but fills it with the chosen color, so the icon
                // always matches the text color. A null drawable is still set below and leaves the
                // text with no icon.
                drawable.setColorFilter(ContextCompat.getColor(this, colorRes), PorterDuff.Mode.SRC_IN);
            }
            invitationText.setTextColor(ContextCompat.getColor(this, colorRes));
            invitationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            invitationBanner.setVisibility(View.VISIBLE);
        } else {
            invitationIndicator.setVisibility(View.GONE);
            invitationBanner.setVisibility(View.GONE);
        }
    }

}
