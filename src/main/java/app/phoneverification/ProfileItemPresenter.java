/*
 * Applies one edited field to the current user's profile, sends it to the config service, then
 * reports the result to the edit-item view. setProfileValue maps the item key to a setter and a
 * patch tag. Email is the exception: it goes through its own patchUserEmail request and does not
 * touch the profile. Results come back as EventBus events. onEmailEvent handles the email patch,
 * and onProfileEvent handles profile fetches and patches, storing a returned profile in the
 * current user context. Both handlers end with setState(true) for their tags and cast mView to
 * IEditProfileItemActivity.
 */
package app.phoneverification;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.profile.model.NewEmail;
import org.valmedex.service.nci.profile.model.UserProfile;
import org.valmedex.service.nci.profile.view.IEditProfileItemActivity;

public class ProfileItemPresenter extends CoreViewModel implements ProfileItemEditor {
    private void updateEmail(String email) {
        ServiceRegistry registry = (ServiceRegistry) NCIApplication.getNciInstance().getAppComponent();
        // Wraps the address in NewEmail; onEmailEvent is the handler that listens for
        // EVENT_PATCH_USER_EMAIL.
        registry.getConfigService().patchUserEmail(NCIApplication.getCurrentUserContext().getUser().getUserId(), new NewEmail(email));
    }

    @Override
    public void setProfileValue(String itemId, String value) {
        UserProfile profile = NCIApplication.getCurrentUserContext().getProfile();
        // With no profile in the user context, nothing is set or sent and no exception is thrown,
        // even for an unknown itemId.
        if (profile != null) {
            // Default tag, kept for timezone, language and login; the other profile fields replace
            // it with their own.
            String patchTag = "patch_user_details";
            // itemId must not be null, because a switch on a null String throws NullPointerException.
            // Unknown keys leave -1 and reach the default throw below.
            int itemIndex = -1;
            switch (itemId) {
                case "timezone":
                    itemIndex = 0;
                    break;
                case "language":
                    itemIndex = 1;
                    break;
                case "lastName":
                    itemIndex = 2;
                    break;
                case "phoneNumber":
                    itemIndex = 3;
                    break;
                case "email":
                    itemIndex = 4;
                    break;
                case "login":
                    itemIndex = 5;
                    break;
                case "firstName":
                    itemIndex = 6;
                    break;
                case "country":
                    itemIndex = 7;
                    break;
                default:
                    break;
            }
            // Example: "lastName" maps to 2 above, so this sets the last name and the tag becomes
            // patch_user_last_name.
            switch (itemIndex) {
                case 0:
                    profile.setTimezone(value);
                    break;
                case 1:
                    profile.setLanguage(value);
                    break;
                case 2:
                    profile.setLastName(value);
                    patchTag = "patch_user_last_name";
                    break;
                case 3:
                    profile.setMobileNumber(value);
                    // true ^ isEmpty() equals !isEmpty(), so "" gives false and "0123" gives true;
                    // value must not be null here.
                    BaseApplication.getInstance().getBridge().setPhoneNumberValid(true ^ value.isEmpty());
                    patchTag = "patch_user_phone_number";
                    break;
                case 4:
                    // Returns before the profile patch, so an email change never sends
                    // patchUserProfile.
                    updateEmail(value);
                    return;
                case 5:
                    profile.setLogin(value);
                    break;
                case 6:
                    profile.setFirstName(value);
                    patchTag = "patch_user_first_name";
                    break;
                case 7:
                    profile.setCountry(value);
                    patchTag = "patch_user_country";
                    break;
                default:
                    throw new IllegalArgumentException("illegal itemId with value " + itemId
                            + " when trying to set profile value");
            }
            ServiceRegistry registry = (ServiceRegistry) NCIApplication.getNciInstance().getAppComponent();
            registry.getConfigService().patchUserProfile(NCIApplication.getCurrentUserContext().getUser().getUserId(), profile, patchTag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmailEvent(GetDataEvent getDataEvent) {
        String tag = "EVENT_PATCH_USER_EMAIL";
        if (getDataEvent.matchesTag(tag)) {
            if (getDataEvent.isSuccess()) {
                ((IEditProfileItemActivity) mView).onSuccessProfile();
            } else {
                ((IEditProfileItemActivity) mView).onFailedProfile();
            }
            ((IEditProfileItemActivity) mView).setState(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileEvent(GetDataEvent getDataEvent) {
        String getProfileTag = "EVENT_GET_USER_PROFILE";
        String patchProfileTag = "EVENT_PATCH_USER_PROFILE";
        // On a failed or empty result the profile is kept and onFailedProfile is not called here;
        // only the setState(true) step below still runs.
        if ((getDataEvent.matchesTag(getProfileTag) || getDataEvent.matchesTag(patchProfileTag)) && getDataEvent.isSuccess() && getDataEvent.getData() != null) {
            if (NCIApplication.getCurrentUserContext() != null) {
                NCIApplication.getCurrentUserContext().setProfile((UserProfile) getDataEvent.getData());
                ((IEditProfileItemActivity) mView).onSuccessProfile();
            }
        }
        if (getDataEvent.matchesTag(getProfileTag) || getDataEvent.matchesTag(patchProfileTag)) {
            ((IEditProfileItemActivity) mView).setState(true);
        }
    }
}
