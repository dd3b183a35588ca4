/*
 * Backs the profile screen by holding the current user's profile, turning it into an ordered list
 * of account rows and pushing that list to the attached IProfileActivity. The profile comes from
 * the current user context or from config-service fetches. Their results return as GetDataEvent
 * posts, which the two @Subscribe handlers match by tag on the main thread. On RCI builds outside
 * the RCI package, rows are built only once the global phone-verification state leaves
 * NOT_SPECIFIED. Account operations run through the API client, and their outcome is posted to the
 * restriction LiveData.
 */
package app.phoneverification;

import android.text.TextUtils;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.model.country.CountriesFactory;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.model.AccountItem;
import org.valmedex.service.nci.profile.model.PhoneNumberVerification;
import org.valmedex.service.nci.profile.model.PhoneVerificationStatus;
import org.valmedex.service.nci.profile.model.UserProfile;
import org.valmedex.service.nci.profile.view.IProfileActivity;

import account.ops.AccountOperation;
import analytics3.AnalyticsScreen;
import api.text.ApiClientModule;
import app.analytics.EventTracker;
import app.analytics12.AnalyticsLogger;
import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import app.freeze.FreezeState;
import app.freeze.ProfileEditEvent;
import org.greenrobot.eventbus.Subscribe;
import resources.R;

public class ProfileViewModel extends CoreViewModel implements ProfileContract {

  /**
   * Writable handle on the same object exposed read-only as resultLiveData; only
   * handleProfileEditResult posts to it.
   */
  private final MutableLiveData resultData;
  private final LiveData resultLiveData;
  private UserProfile profile;
  /**
   * Stays null until the first updateUi. initView and refreshProfileState treat null as "rows not
   * built yet", so they load the profile instead of only rebuilding.
   */
  private ArrayList items;
  public ProfileViewModel() {
    MutableLiveData liveData = new MutableLiveData();
    this.resultData = liveData;
    this.resultLiveData = liveData;
  }

  @Override
  public void onViewCreated(Object view) {
    // A view that is not an IProfileActivity fails here with ClassCastException.
    IProfileActivity activity = (IProfileActivity) view;
    initView(activity);
  }

  @Override
  public void onViewCreated(ScreenContract screenContract) {
    IProfileActivity activity = (IProfileActivity) screenContract;
    initView(activity);
  }

  @Override
  public LiveData getRestrictionLiveData() {
    return resultLiveData;
  }

  @Override
  public UserProfile getProfile() {
    return profile;
  }

  /**
   * Adds nothing unless both profile and items are set; updateUi clears items first, so rows never
   * duplicate. Row order is first name, last name, email, password, phone, country. Each row is
   * skipped when its value is null or empty, except password, which is always added, and phone,
   * which is shown with a placeholder when the number is empty.
   */
  private void buildAccountItems() {
    if (profile != null && items != null) {
      if (profile.getFirstName() != null && !profile.getFirstName().isEmpty()) {
        // The last AccountItem argument is false on RCI builds for both name rows.
        items.add(
            new AccountItem(
                "firstName",
                R.string.firstNameLabel,
                profile.getFirstName(),
                !NCIApplication.getRciBuild()));
      }
      if (profile.getLastName() != null && !profile.getLastName().isEmpty()) {
        items.add(
            new AccountItem(
                "lastName",
                R.string.lastNameLabel,
                profile.getLastName(),
                !NCIApplication.getRciBuild()));
      }
      if (profile.getEmail() != null && !profile.getEmail().isEmpty()) {
        items.add(
            new AccountItem(
                "email", R.string.emailLabel, profile.getEmail(), true));
      }
      items.add(
          new AccountItem(
              "password",
              R.string.passwordLabel,
              NCIApplication.getStringResource(R.string.changePasswordLabel),
              true));
      if (profile.getPhoneNumber() != null) {
        items.add(
            new AccountItem(
                "phoneNumber",
                R.string.phoneNumberLabel,
                getPhoneDisplayText(),
                true));
      }

      // True only when the app's secure API key equals the RU OAuth instance key; TextUtils.equals
      // also counts two nulls as equal.
      boolean oAuthRU = false;
      if (TextUtils.equals(NCIApplication.getSecureApiKey(),
          SecureAPIKeyUtil.getOAuthInstanceRu())) {
        oAuthRU = true;
      }
      String loggedInCountryName;
      if (profile.getCountry() != null && !profile.getCountry().isEmpty()) {
        loggedInCountryName = CountriesFactory.getInstance().getCountryByCode(profile.getCountry()).getName();
        // The country row's last argument is false on any RCI build, and otherwise false only when
        // oAuthRU holds. For example, a non-RCI build with the RU key gives false.
        items.add(
            new AccountItem(
                "country",
                R.string.countryLabel,
                loggedInCountryName,
                NCIApplication.getRciBuild() ? false : !oAuthRU));
      }
    }
  }

  /**
   * Only called from buildAccountItems after its null check, so profile and number are non-null
   * here. An empty number gives a placeholder, with the RCI wording used only on RCI builds
   * outside the RCI package.
   */
  private String getPhoneDisplayText() {
    String phoneNumber = profile.getPhoneNumber();
    if (phoneNumber.isEmpty()) {
      return NCIApplication.getStringResource(
          (NCIApplication.getRciBuild() && !NCIApplication.getRciPackage())
              ? R.string.emptyPhoneNumberRci
              : R.string.emptyPhoneNumber);
    }
    return formatPhoneNumber(phoneNumber);
  }

  // In right-to-left locales the first character is moved to the end of the number.
  private String formatPhoneNumber(String phoneNumber) {
    // Example in a right-to-left locale: "+15551234" becomes "15551234+". The caller passes only
    // non-empty numbers, so charAt(0) always has a character.
    int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    return layoutDirection == View.LAYOUT_DIRECTION_RTL
        ? phoneNumber.substring(1) + phoneNumber.charAt(0)
        : phoneNumber;
  }

  /**
   * initView must call this before refreshProfileState. With no number it sets
   * MISSING_PHONE_NUMBER at once, so the state check proceeds without waiting. With a number it
   * starts an asynchronous fetch that subscribeToPhoneVerificationStatus answers.
   */
  private void refreshPhoneVerification() {
    if (BaseApplication.getInstance().getBridge().hasPhoneNumber()) {
      requestPhoneVerificationStatus();
    } else {
      NCIApplication.getInstance2().phoneVerification = PhoneNumberVerification.MISSING_PHONE_NUMBER;
    }
  }

  /**
   * Completion callback for bindRestrictionState. postValue hands the event to observers on the
   * main thread, and the progress bar shown before the request is hidden. Returns null as the Unit
   * the Kotlin callback expects.
   */
  private Unit handleProfileEditResult(AccountOperation operation, FreezeState freezeState) {
    resultData.postValue(new ProfileEditEvent(operation, freezeState));
    if (mView != null) {
      IProfileActivity profileActivity = (IProfileActivity) mView;
      profileActivity.displayProgressBar(false);
    }
    return null;
  }

  public void requestPhoneVerificationStatus() {
    // Does nothing without a logged-in user. The tag must match the filter in
    // subscribeToPhoneVerificationStatus, or the reply is ignored.
    if (NCIApplication.hasLoggedInUser()) {
      ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getConfigService().fetchPhoneVerificationStatus(NCIApplication.getCurrentUserContext().getUser().getUserId(), "EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_PROFILE");
    }
  }

  private void updatePhoneVerifiedState(String phoneNo) {
    // Its one caller passes a non-empty number, so there it always sets true.
    BaseApplication.getInstance().getBridge().setHasPhoneNumber(!phoneNo.isEmpty());
  }

  /**
   * Prefers the profile cached in the current user context. If no profile is held afterwards,
   * refreshView fetches one and onRetrieveUserProfile builds the rows when it arrives. Without a
   * user context, an earlier profile stays in use.
   */
  public void loadUserProfile() {
    if (NCIApplication.getCurrentUserContext() != null) {
      profile = NCIApplication.getCurrentUserContext().getProfile();
    }
    if (profile != null) {
      updateUi();
    } else {
      refreshView();
    }
  }

  @Override
  public void bindRestrictionState(AccountOperation accountOperation) {
    // The progress shown here is hidden in handleProfileEditResult when the operation reports
    // back.
    if (mView != null) {
      IProfileActivity profileActivity = (IProfileActivity) mView;
      profileActivity.displayProgressBar(true);
    }
    EventTracker eventTracker = EventTracker.INSTANCE;
    eventTracker.logButtonClickScreen(AnalyticsScreen.EDIT_PROFILE);
    ApiClientModule.INSTANCE.provideApiClient().execute(
        accountOperation,
        freezeState -> handleProfileEditResult(accountOperation, (FreezeState) freezeState));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRetrieveUserProfile(GetDataEvent getDataEvent) {
    // Handles both the fetch and the patch replies. The indeterminate indicator stops on failure
    // too, but only success rebuilds the rows.
    if (getDataEvent.matchesTag("EVENT_GET_USER_PROFILE") || getDataEvent.matchesTag("EVENT_PATCH_USER_PROFILE")) {

      if (mView != null) {
        IProfileActivity profileActivity = (IProfileActivity) mView;
        profileActivity.setIndeterminateState(false);
      }
      if (getDataEvent.isSuccess()) {

        // Only non-empty fields overwrite the held profile, so blank response fields never erase
        // known values. When no profile is held, the response becomes the held profile.
        if (profile != null) {
          if (((UserProfile) getDataEvent.getData()).getFirstName() != null
              && !((UserProfile) getDataEvent.getData()).getFirstName().isEmpty()) {
            profile.setFirstName(((UserProfile) getDataEvent.getData()).getFirstName());
          }
          if (((UserProfile) getDataEvent.getData()).getLastName() != null
              && !((UserProfile) getDataEvent.getData()).getLastName().isEmpty()) {
            profile.setLastName(((UserProfile) getDataEvent.getData()).getLastName());
          }
          if (((UserProfile) getDataEvent.getData()).getEmail() != null
              && !((UserProfile) getDataEvent.getData()).getEmail().isEmpty()) {
            profile.setEmail(((UserProfile) getDataEvent.getData()).getEmail());
          }
          if (((UserProfile) getDataEvent.getData()).getPhoneNumber() != null
              && !((UserProfile) getDataEvent.getData()).getPhoneNumber().isEmpty()) {
            profile.setPhoneNumber(((UserProfile) getDataEvent.getData()).getPhoneNumber());
            // Keeps the bridge's phone flag in step with the number just stored.
            updatePhoneVerifiedState(((UserProfile) getDataEvent.getData()).getPhoneNumber());
          }
          if (((UserProfile) getDataEvent.getData()).getCountry() != null
              && !((UserProfile) getDataEvent.getData()).getCountry().isEmpty()) {
            profile.setCountry(((UserProfile) getDataEvent.getData()).getCountry());
          }
        } else {
          profile = (UserProfile) getDataEvent.getData();
        }

        updateUi();
      }
    }
  }

  @Override
  public void refreshView() {
    // Without a logged-in user nothing is fetched and the indicator is left as it was.
    if (NCIApplication.hasLoggedInUser()) {
      if (mView != null) {
        IProfileActivity profileActivity = (IProfileActivity) mView;
        profileActivity.setIndeterminateState(true);
      }
      ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getConfigService().fetchUserProfile(NCIApplication.getCurrentUserContext().getUser().getUserId());
    }
  }

  public void initView(IProfileActivity profileActivity) {
    super.onViewCreated(profileActivity);
    // RCI builds outside the RCI package wait on phone-verification state. Other builds load the
    // profile once and, on later view creation, only rebuild rows from the held profile.
    if (NCIApplication.getRciBuild()&&!NCIApplication.getRciPackage()) {
      refreshPhoneVerification();
      refreshProfileState();
    } else if (items == null) {
      loadUserProfile();
    } else {
      updateUi();
    }
  }

  public void refreshProfileState() {
    // NOT_SPECIFIED means the status is not known yet. The indicator spins until
    // subscribeToPhoneVerificationStatus sets a state and calls back here.
    if (NCIApplication.getPhoneVerification() != PhoneNumberVerification.NOT_SPECIFIED) {

      if (mView != null) {
        IProfileActivity profileActivity = (IProfileActivity) mView;
        profileActivity.setIndeterminateState(false);
      }
      if (items == null) {
        loadUserProfile();
      } else {
        updateUi();
      }
    } else {
      if (mView != null) {

        IProfileActivity profileActivity = (IProfileActivity) mView;
        profileActivity.setIndeterminateState(true);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void subscribeToPhoneVerificationStatus(GetDataEvent getDataEvent) {
    if (getDataEvent.matchesTag("EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_PROFILE")) {
      if (getDataEvent.isSuccess()) {
        // The match ignores case, so "verified" also counts. Any other status becomes NOT_VERIFIED
        // and logs the verify prompt, and a failed request becomes MISSING_PHONE_NUMBER. Each
        // outcome sets a value other than NOT_SPECIFIED before refreshProfileState runs.
        if (((PhoneVerificationStatus) getDataEvent.getData()).getVerifyStatus().equalsIgnoreCase("VERIFIED")) {
          NCIApplication.getInstance2().phoneVerification = PhoneNumberVerification.VERIFIED;
        } else {
          AnalyticsLogger.INSTANCE.logVerifyPrompt();
          NCIApplication.getInstance2().phoneVerification = PhoneNumberVerification.NOT_VERIFIED;
        }
      } else {
        NCIApplication.getInstance2().phoneVerification = PhoneNumberVerification.MISSING_PHONE_NUMBER;
      }
      // Runs only for the verification tag.
      refreshProfileState();
    }
  }

  public void updateUi() {
    // Created lazily and cleared before each rebuild, so repeated updateUi calls replace rows
    // rather than append. Nothing in this class sets items back to null.
    if (items == null) {
      items = new ArrayList<>();
    }
    items.clear();
    buildAccountItems();
    if (mView != null) {

      IProfileActivity profileActivity = (IProfileActivity) mView;
      profileActivity.updateUIForUserProfile(items);
    }
  }
}
