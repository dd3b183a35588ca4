package app.profile2;

import org.valmedex.service.nci.profile.model.GenerateOtp;
import org.valmedex.service.nci.profile.model.NewEmail;
import org.valmedex.service.nci.profile.model.UserPasswords;
import org.valmedex.service.nci.profile.model.UserProfile;
import org.valmedex.service.nci.profile.model.ValidateOtp;

import org.valmedex.service.core.service.common.Shutdownable;

/**
 * Profile operations. Each one takes as its first argument the id it acts on. Also Shutdownable.
 */
public interface ProfileUpdateView extends Shutdownable {


    void fetchProfile(String id);

    void updateProfile(String id, UserProfile profile, String etag);

    void updatePhone(String id, String phone);


    void requestOtp(String id, GenerateOtp data, String language);

    void validateOtp(String id, ValidateOtp data);


    void requestAccountDeletion(String id);

    void changePassword(String id, UserPasswords data);


     void updateEmail(String id, NewEmail email);

    void fetchAccountData(String id);



}
